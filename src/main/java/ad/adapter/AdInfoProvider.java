/*
 * Supplies a CategoryInfo whose overridden getters all return null; AdSdkProvider passes a new
 * instance to the SDK configuration as its custom controller, so each of these fields the SDK
 * reads through it comes back null.
 */
package ad.adapter;

import app.category.CategoryInfo;

public class AdInfoProvider extends CategoryInfo {
    @Override
    public String getIndex() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getClassify() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getCover() {
        return null;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getStatus() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }
}
