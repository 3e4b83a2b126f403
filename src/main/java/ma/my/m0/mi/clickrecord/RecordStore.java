/*
 * Contract for a holder of PlaceIndex records and a config hash, driven by ViewRecordStore's
 * static helpers.
 */
package ma.my.m0.mi.clickrecord;

import ad.placement.PlaceIndex;

import java.util.List;

public interface RecordStore {
    boolean isExpired();

    void clearHash();

    void clearRecords();

    boolean updateHash(String sortConf, List<PlaceIndex> records);

    List<PlaceIndex> getRecords();

    void setRecords(List<PlaceIndex> records);

}
