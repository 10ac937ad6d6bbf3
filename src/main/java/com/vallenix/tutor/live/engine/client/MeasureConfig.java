/*
 * Builds the parameter object for a native network measurement. getNowMeasureConfig snapshots the
 * current app version, engine version, network code, product id and schedule host, and getters
 * expose each value to the reader.
 */
package com.vallenix.tutor.live.engine.client;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.DeviceEngine;

import unnamed.AppConfig;
import unnamed.NetworkUtils;

public class MeasureConfig extends BaseData {

    private String appVersion;

    private String engineVersion;

    private int net;

    private int productId;

    /**
     * The role 1002, room 0 and empty server are defaults; getNowMeasureConfig keeps the role and
     * room as they are.
     */
    private int userRole = 1002;

    private int roomId = 0;

    private String scheduleServer = "";

    public int getUserRole() {
        return userRole;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getNet() {
        return net;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public int getProductId() {
        return productId;
    }

    public String getScheduleServer() {
        return scheduleServer;
    }

    public static MeasureConfig getNowMeasureConfig() {
        MeasureConfig config = new MeasureConfig();
        config.appVersion = AppConfig.get().getAppVersion();
        config.engineVersion = DeviceEngine.getEngineVersion();
        config.net = NetworkUtils.getNetworkCode();
        config.productId = AppConfig.get().getProductId();
        config.scheduleServer = AppConfig.get().getScheduleHost().replace("https://","").replace("http://","");
        return config;
    }
}
