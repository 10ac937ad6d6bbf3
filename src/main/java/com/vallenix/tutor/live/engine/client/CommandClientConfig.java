/*
 * Holds the room, user, app and ticket values a native command client is created from. The static
 * factory copies most fields out of a Ticket, adds the session cookie from the app-wide config and
 * fixes the message version. Getters expose each value. A CommandClient passes the instance to
 * LiveClient.createCommandClient when it is constructed.
 */
package com.vallenix.tutor.live.engine.client;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.Ticket;

import unnamed.AppConfig;

public class CommandClientConfig extends BaseData {

    private int roomId;

    private int userId;

    private int teamId;

    private int userRole;

    private int appType;

    private String appVersion;

    /**
     * The getter returns this array itself, so writing into the returned bytes changes the config.
     */
    private byte[] features;

    private byte liveMessageVersion;

    /**
     * Groups the signature, persistent cookie and session cookie; createConfig sets its fields
     * directly.
     */
    private RoomTicket ticket;

    private String schedulerServer;

    public static CommandClientConfig createConfig(@NonNull Ticket ticket) {
        CommandClientConfig config = new CommandClientConfig();
        config.roomId = ticket.getId();
        config.userId = ticket.getUserId();
        config.teamId = ticket.getTeamId();
        config.userRole = ticket.getUserType();
        config.appType = ticket.getAppType();
        config.appVersion = ticket.getAppVersion();
        config.features = ticket.getFeatureSet();
        // The message version is fixed at 4 for every config rather than read from the ticket.
        config.liveMessageVersion = 4;
        config.ticket = new RoomTicket();
        config.ticket.signature = ticket.getSignature();
        config.ticket.persistentCookie = ticket.getCookie();
        // The session cookie is read from the app-wide config under the name "sess", not from the
        // ticket, so it reflects the cookie held at the moment the config is built.
        config.ticket.sessionCookie = AppConfig.get().getCookie("sess");
        config.schedulerServer = ticket.getSchedulerHost();
        return config;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public byte[] getFeatures() {
        return features;
    }

    public byte getLiveMessageVersion() {
        return liveMessageVersion;
    }

    public RoomTicket getTicket() {
        return ticket;
    }

    public String getSchedulerServer() {
        return schedulerServer;
    }
}
