package app.reader.state;

import java.util.List;

/**
 * The stored table (ObjectStore) of the reading-time interstitials shown today: the date and the
 * positions already shown on it.
 */
public interface ScreenReadStore {

    String getExposeDate();

    void setExposeDate(String date);

    List<Integer> getExposedPositions();

    void setExposedPositions(List<Integer> positions);
}
