/*
 * Stores a config id, a time and a place-sort payload, all as strings in the ad_place_sort_data
 * table, with each setter and getter pair bound to the same key.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "ad_place_sort_data", lazy = true)
public interface AdPlaceSortConf {

    @Setter(name = "config_id")
    void setConfigId(String id);

    @Getter(name = "config_id")
    String getConfigId();

    @Setter(name = "time")
    void setTime(String time);

    @Getter(name = "time")
    String getTime();

    @Setter(name = "place_sort_data")
    void setPlaceSortData(String data);

    @Getter(name = "place_sort_data")
    String getPlaceSortData();
}
