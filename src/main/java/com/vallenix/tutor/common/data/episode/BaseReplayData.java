/*
 * Base record for stored episode replay data, keyed by episode id and carrying a data version and
 * an offline size.
 */
package com.vallenix.tutor.common.data.episode;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import unnamed.BaseModel;

public class BaseReplayData extends BaseModel {

    /**
     * Gson reads and writes this field under the JSON key "episodeId". The xUtils db annotations
     * make it the primary key without auto-increment, so its value comes from the caller, not the
     * database.
     */
    @SerializedName("episodeId")
    @Id
    @NoAutoIncrement
    private int id;
    /**
     * A new object starts at version 1.
     */
    private int dataVersion = 1;
    private double offlineSize;

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public double getOfflineSize() {
        return offlineSize;
    }

    public void setOfflineSize(double offlineSize) {
        this.offlineSize = offlineSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
