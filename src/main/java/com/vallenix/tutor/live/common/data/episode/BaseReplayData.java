/*
 * Holds the fields shared by replay data records, with plain accessors: an episode id that is also
 * the database key, a data version, offline sizes and a slim-version flag.
 */
package com.vallenix.tutor.live.common.data.episode;

import com.vallenix.tutor.live.common.data.BaseData;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class BaseReplayData extends BaseData {

    /**
     * The id is the primary key and is stored as assigned, not generated. In JSON it is read from
     * either "episodeId" or "id".
     */
    @Id
    @SerializedName(value = "episodeId", alternate = {"id"})
    @NoAutoIncrement
    private int id;
    /**
     * Starts at 1. EpisodeReplayInfo treats a version mismatch with the local copy as every chunk
     * stream being dirty.
     */
    private int dataVersion = 1;
    private double offlineSize;
    private long slimOfflineSize;
    private boolean withSlimVersion;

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

    public long getSlimOfflineSize() {
        return slimOfflineSize;
    }

    public void setSlimOfflineSize(long slimOfflineSize) {
        this.slimOfflineSize = slimOfflineSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isWithSlimVersion() {
        return withSlimVersion;
    }
}
