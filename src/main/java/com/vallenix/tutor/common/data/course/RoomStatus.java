/*
 * Holds a user's room state and device as raw strings and maps them to one episode room status.
 * getEpisodeRoomStatus parses both strings through UserRoomStatus and DeviceType. The three static
 * factories store the enums' toString forms, so their output parses back to the same constants.
 */
package com.vallenix.tutor.common.data.course;

import unnamed.BaseModel;

/**
 * 用户房间状态.
 */
public class RoomStatus extends BaseModel {
    public String roomStatus;
    public String deviceType;

    /**
     * A leave state wins over any device, so the PC device set by getLeaveStatus is ignored. Any
     * other state, including UNKNOWN from an unrecognised string, is decided by device: PC gives
     * pcIn, MOBILE gives mobileIn, and anything else gives nothing.
     */
    public Episode.EpisodeRoomStatus getEpisodeRoomStatus() {
        UserRoomStatus roomStatus = UserRoomStatus.fromString(this.roomStatus);
        DeviceType deviceType = DeviceType.fromString(this.deviceType);
        return roomStatus == UserRoomStatus.LEAVE ?
                Episode.EpisodeRoomStatus.leave :
                (deviceType == DeviceType.PC ?
                        Episode.EpisodeRoomStatus.pcIn :
                        (deviceType == DeviceType.MOBILE ?
                                Episode.EpisodeRoomStatus.mobileIn : Episode.EpisodeRoomStatus.nothing));
    }

    public static RoomStatus getPCInStatus() {
        RoomStatus episodeUserRoomStatus = new RoomStatus();
        episodeUserRoomStatus.roomStatus = UserRoomStatus.IN.toString();
        episodeUserRoomStatus.deviceType = DeviceType.PC.toString();
        return episodeUserRoomStatus;
    }

    public static RoomStatus getMobileInStatus() {
        RoomStatus episodeUserRoomStatus = new RoomStatus();
        episodeUserRoomStatus.roomStatus = UserRoomStatus.IN.toString();
        episodeUserRoomStatus.deviceType = DeviceType.MOBILE.toString();
        return episodeUserRoomStatus;
    }

    public static RoomStatus getLeaveStatus() {
        RoomStatus episodeUserRoomStatus = new RoomStatus();
        episodeUserRoomStatus.roomStatus = UserRoomStatus.LEAVE.toString();
        episodeUserRoomStatus.deviceType = DeviceType.PC.toString();
        return episodeUserRoomStatus;
    }
}
