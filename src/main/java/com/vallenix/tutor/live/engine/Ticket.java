/*
 * Bundles identity and app fields, cookie and signature strings, room and audio/video edge server
 * lists, engine and room-server parameters, scheduler host, network type and connection type.
 * Getters and setters store and return values as given. setEngineServers fills the server-related
 * fields from one LiveEngineHelper.EngineServers object.
 */
package com.vallenix.tutor.live.engine;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.helper.LiveEngineHelper;

/**
 * Public fields such as id, userId and cookie can be set directly as well as through their
 * setters.
 */
public class Ticket extends BaseData {
    public int appType;
    public String appVersion;
    private EdgeServer[] audioEdgeServers;
    /**
     * Stored as the enum's int value and defaults to CONNECT_ALL (3); setConnectType accepts any
     * int without checking it against ConnectType.
     */
    private int connectType = ConnectType.CONNECT_ALL.getValue();
    public String cookie;
    private String engineParams;
    private byte[] featureSet;
    public int id;
    private int networkType;
    private RoomServerParams roomServerParams;
    private RoomServer[] roomServers;
    private String schedulerHost;
    public String signature;
    /**
     * Public with no getter or setter, so it is only reached as a field.
     */
    public int teacherId;
    private int teamId;
    private boolean useMediaClient;
    public int userId;
    public int userType;
    private EdgeServer[] videoEdgeServers;

    /**
     * Maps each choice to the int kept in connectType: TCP 1, UDP 2, ALL 3.
     */
    public enum ConnectType {
        CONNECT_TCP(1),
        CONNECT_UDP(2),
        CONNECT_ALL(3);
        
        private int value;

        private ConnectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public int getAppType() {
        return this.appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCookie() {
        return this.cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getConnectType() {
        return this.connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Arrays are stored and returned by reference, not copied, so changing an element later
     * changes this ticket; the same holds for the edge server arrays and featureSet.
     */
    public RoomServer[] getRoomServers() {
        return this.roomServers;
    }

    public void setRoomServers(RoomServer[] roomServers) {
        this.roomServers = roomServers;
    }

    public EdgeServer[] getAudioEdgeServers() {
        return this.audioEdgeServers;
    }

    public EdgeServer[] getVideoEdgeServers() {
        return this.videoEdgeServers;
    }

    public void setAudioEdgeServers(EdgeServer[] audioEdgeServers) {
        this.audioEdgeServers = audioEdgeServers;
    }

    public void setVideoEdgeServers(EdgeServer[] videoEdgeServers) {
        this.videoEdgeServers = videoEdgeServers;
    }

    /**
     * A null argument leaves the ticket unchanged; otherwise all five fields are overwritten with
     * whatever the helper returns, null included.
     */
    public void setEngineServers(LiveEngineHelper.EngineServers engineServers) {
        if (engineServers != null) {
            setAudioEdgeServers(engineServers.getAudioEdgeServers());
            setVideoEdgeServers(engineServers.getVideoEdgeServers());
            setRoomServers(engineServers.getRoomServers());
            setEngineParams(engineServers.getEngineParams());
            setRoomServerParams(engineServers.getRoomServerParams());
        }
    }

    public String getEngineParams() {
        return this.engineParams;
    }

    public void setEngineParams(String engineParams) {
        this.engineParams = engineParams;
    }

    public RoomServerParams getRoomServerParams() {
        return this.roomServerParams;
    }

    public void setRoomServerParams(RoomServerParams roomServerParams) {
        this.roomServerParams = roomServerParams;
    }

    public int getTeamId() {
        return this.teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * Returns the same array passed to setFeatureSet, or null if it was never set.
     */
    public byte[] getFeatureSet() {
        return this.featureSet;
    }

    public void setFeatureSet(byte[] featureSet) {
        this.featureSet = featureSet;
    }

    public void setUseMediaClient(boolean useMediaClient) {
        this.useMediaClient = useMediaClient;
    }

    public boolean isUseMediaClient() {
        return this.useMediaClient;
    }

    /**
     * networkType stays 0 until this is called.
     */
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public void setSchedulerHost(String schedulerHost) {
        this.schedulerHost = schedulerHost;
    }

    public String getSchedulerHost() {
        return this.schedulerHost;
    }
}
