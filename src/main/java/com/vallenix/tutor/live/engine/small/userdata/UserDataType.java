/*
 * Maps the integer codes of live user-data events to enum constants, and each constant to the
 * UserData subclass it is built as. A caller holding a received code can call fromInt to get the
 * constant and then newUserData on it to get a fresh, empty instance of the matching class. toInt
 * gives the code back for the other direction. INT2VALUE backs fromInt; the static block builds it
 * once from values() when the enum is loaded, and nothing changes it afterwards.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import java.util.HashMap;
import java.util.Map;

import unnamed.BallotCardStatisticsUpdated;
import unnamed.CancelHandsUp;
import unnamed.CloseRewardRank;
import unnamed.EndBallotCard;
import unnamed.EndSpeaking;
import unnamed.GiveReward;
import unnamed.HandsUp;
import unnamed.UserData;
import unnamed.OpenRewardRank;
import unnamed.Point;
import unnamed.PublishBallotCard;
import unnamed.RemoveMic;
import unnamed.RewardState;
import unnamed.Section;
import unnamed.SpeakingState;
import unnamed.StartBallotCard;
import unnamed.StartSpeaking;
import unnamed.StopBallotCard;
import unnamed.StudentEnterResult;
import unnamed.StudentInfo;
import unnamed.StudentState;
import unnamed.TeacherInfo;
import unnamed.UserRewardEvent;

/**
 * Type codes for live user-data events. Each constant pairs the int code used on the wire with the
 * UserData class to create for it. Codes must be unique: INT2VALUE keeps only the last constant
 * for a repeated code, so fromInt would never return the earlier one.
 */
public enum UserDataType
{
    /**
     * Codes are not contiguous: values such as 1006, 1009 to 1012 or 1054 have no constant, so
     * fromInt returns null for them. Several constants, such as STROKE with LiveMessage, are built
     * as a class whose name differs from the constant's.
     */
    ROOM_SNAPSHOT(1001, RoomSnapshot.class),                     // 房间状态机快照RoomSnapshot
    ROOM_INFO(1002, RoomInfo.class),                         // 房间信息RoomInfo
    PAGE_STATE(1003, PageState.class),                      // 翻页状态，PageState
    TEACHER_INFO(1004, TeacherInfo.class),                     // 老师信息，TeacherInfo
    STUDENT_ENTER_RESULT(1005, StudentEnterResult.class),             // 添加学生结果（通知老师和自己)，StudentEnterResult
    STUDENT_STATE(1007, StudentState.class),                   // 学生状态变更（通知老师），StudentState
    MEMBERSHIP(1008, Membership.class),                      // 观察员变更，Membership
    SEND_MESSAGE(1013, SendMessage.class),                     // 学生发送消息（点赞、文字聊天）
    SEND_MESSAGE_RESULT(1014, SendMessageResult.class),            // 发送消息结果ACK
    PAGE(1017, Page.class),                             // 完整的页
    INSERT_PAGE_AFTER(1018, InsertPageAfter.class),                // 在当前页之后添加新页
    POINT(1020, Point.class),                              // 白板输入点
    STROKE(1021, LiveMessage.class),                         // 白板笔画
    STROKE_INFO(1022, StrokeInfo.class),                        // 白板尺寸信息
    SECTION(1023, Section.class),                            // 节分割线
    KEYNOTE_INFO(1026, KeynoteInfo.class),               // keynote状态(post)
    START_RECEIVE(1027, StartReceive.class),                  // 发给助教老师，学生开始讲题了，可以开始听学生说话
    STOP_RECEIVE(1028, StopReceive.class),                   // 停止接收学生音频
    START_SEND(1029, StartSend.class),                     // 发给学生说话，开始上麦，开始往服务端发音频流
    STOP_SEND(1030, StopSend.class),                      // 停止发送音频
    BAN(1031, Ban.class),
    UNBAN(1033, Unban.class),
    BAN_INFO(1035, BanInfo.class),                         // ban状态信息：学生被ban信息数组（例如有哪些学生被ban）
    BAN_SNAPSHOT(1036, BanSnapshot.class),                    // ban状态操作结果（例如谁被ban了)
    USER_ENTRY(1037, UserEntry.class),                       // user出入场消息通知
    HANDS_UP(1038, HandsUp.class),
    CANCEL_HANDS_UP(1039, CancelHandsUp.class),
    ROOM_MIC_STATE(1040, RoomMicState.class),                   // 麦序信息
    APPROVE_MIC(1041, ApproveMic.class),                      // 同意上麦
    REMOVE_MIC(1042, RemoveMic.class),                       // 下麦
    CANCEL_ALL_MIC(1043, CancelAllMic.class),                   // 清空麦序
    STAGE(1044, Stage.class),
    STAGE_INFO(1045, StageInfo.class),
    UPDATE_STAGE(1046, UpdateStage.class),
    ACTIVE_STAGE(1047, ActiveStage.class),
    SERVER_NOTIFY(1049, ServerNotify.class),
    REAL_TIME_STROKE_HEADER(1050, RealTimeStrokeHeader.class),
    REAL_TIME_STROKE(1051, RealTimeStroke.class),
    UPDATE_USER_INFO(1052, UpdateUserInfo.class),
    STUDENT_INFO(1053, StudentInfo.class),
    SPEAKING_STATE(1055, SpeakingState.class),
    START_SPEAKING(1057, StartSpeaking.class),
    END_SPEAKING(1059, EndSpeaking.class),
    USER_REWARD_UPDATED(1061, UserRewardEvent.class),
    GIVE_REWARD(1062, GiveReward.class),
    OPEN_REWARD_RANK(1063, OpenRewardRank.class),
    CLOSE_REWARD_RANK(1064, CloseRewardRank.class),
    REWARD_STATE(1065, RewardState.class),
    BALLOT_CARD_STATE(1066, BallotCardState.class),
    BALLOT_CARD_STATISTICS_UPDATED(1067, BallotCardStatisticsUpdated.class),
    START_BALLOT_CARD(1068, StartBallotCard.class),
    STOP_BALLOT_CARD(1069, StopBallotCard.class),
    PUBLISH_BALLOT_CARD(1070, PublishBallotCard.class),
    END_BALLOT_CARD(1071, EndBallotCard.class),
    ;


    /**
     * Integer code of this event type, returned by toInt and used as the key in INT2VALUE.
     */
    private final int value;
    /**
     * Class instantiated by newUserData; it needs an accessible no-argument constructor, or
     * newUserData returns null.
     */
    private final Class<? extends UserData> protoType;
    /**
     * Creates the instance reflectively through Class.newInstance. If the class is abstract, has
     * no usable no-argument constructor or is not accessible, the exception is printed and null is
     * returned, so callers must check for null. Each call returns a new object.
     */
    public UserData newUserData()
    {
        UserData newUserData = null;
        try
        {
            newUserData = protoType.newInstance();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return newUserData;
    }
    /**
     * Enum constructor, run once per constant when the class initialises and before the static
     * block below, so every constant already has its code when INT2VALUE is filled.
     */
    UserDataType(int value, Class<? extends UserData> lite)
    {
        this.value = value;
        this.protoType = lite;
    }

    public int toInt()
    {
        return value;
    }

    /**
     * Looks up the constant for a received code. An unknown code, such as 1006, gives null rather
     * than an exception. The map never holds null values, so the containsKey check gives the same
     * result as get alone.
     */
    public static UserDataType fromInt(int i)
    {
        if (INT2VALUE.containsKey(i))
        {
            return INT2VALUE.get(i);
        }
        return null;
    }

    /**
     * Declared after the constants and before the static block, so it already exists when the
     * block fills it.
     */
    private static final Map<Integer, UserDataType> INT2VALUE = new HashMap<Integer, UserDataType>();

    /**
     * Fills the map in declaration order. If two constants shared a code, the later one would
     * overwrite the earlier one here.
     */
    static
    {
        for (UserDataType up : UserDataType.values())
        {
            INT2VALUE.put(up.toInt(), up);
        }
    }
}
