/*
 * Process-wide singleton holding two int indexes, both zero at start, read and overwritten through
 * plain getters and setters.
 */
package ma.my.m9.mq.common;

public class ViewIndexState {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ViewIndexState INSTANCE = new ViewIndexState();
    private int searchPrefillIndex = 0;
    private int showVipIndex = 0;

    public static ViewIndexState getInstance() {
        return INSTANCE;
    }

    public int getShowVipIndex(){
        return showVipIndex;
    }

    public int getSearchPrefillIndex() {
        return searchPrefillIndex;
    }

    public void setSearchPrefillIndex(int searchPrefillIndex) {
        this.searchPrefillIndex = searchPrefillIndex;
    }

    public void setShowVipIndex(int showVipIndex) {
        this.showVipIndex = showVipIndex;
    }
}
