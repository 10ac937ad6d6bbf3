/*
 * Maps the integer type code of each lecture user data message to the UserData subclass that
 * represents it, so a decoder can go from a code to a fresh empty message object. fromInt looks a
 * code up in a map built once from all constants, and newUserData creates an instance of that
 * constant's class by reflection. The codes are all distinct but not declared in numeric order,
 * and the map lookup does not depend on that order.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActiveStage;
import unnamed.ActiveStageResult;
import unnamed.AllBan;
import unnamed.AllBanResult;
import unnamed.ApplyMicResult;
import unnamed.CancelMic;
import unnamed.CancelMicResult;
import unnamed.CloseDevice;
import unnamed.EndClass;
import unnamed.EndClassResult;
import unnamed.EndExercise;
import unnamed.ExerciseStatistics;
import unnamed.UserData;
import unnamed.InsertPageAfter;
import unnamed.InsertPageResult;
import unnamed.InsertSection;
import unnamed.KeynoteInfo;
import unnamed.Membership;
import unnamed.OpenDevice;
import unnamed.PageState;
import unnamed.PageTo;
import unnamed.RealTimeStroke;
import unnamed.RealTimeStrokeHeader;
import unnamed.RoomApplyMicState;
import unnamed.RoomInfo;
import unnamed.SendMessage;
import unnamed.ServerNotify;
import unnamed.StageInfo;
import unnamed.StartClass;
import unnamed.StartClassResult;
import unnamed.StartExercise;
import unnamed.StrokeData;
import unnamed.StrokeInfo;
import unnamed.TeamInfo;
import unnamed.UpdateSection;
import unnamed.UserMicState;
import unnamed.BallotStatistics;
import unnamed.EndBallot;
import unnamed.EndBallotResult;
import unnamed.StartBallot;
import unnamed.StartBallotResult;
import unnamed.EndLiveQuiz;
import unnamed.LiveQuizRankUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizState;
import unnamed.LiveQuizStatisticsUpdated;
import unnamed.StartLiveQuiz;
import unnamed.ExerciseRank;
import unnamed.FoldExerciseRank;
import unnamed.FoldExerciseRankResult;
import unnamed.UnfoldExerciseRank;
import unnamed.UnfoldExerciseRankResult;

/**
 * Each constant pairs a wire code with its message class; the codes between 128 and 245 have gaps
 * (162, 178 and 194 among others are absent), and fromInt returns null for those.
 */
public enum UserDataType { 
    ROOM_INFO (128, RoomInfo.class),
    MEMBERSHIP (130, Membership.class),
    START_CLASS (134, StartClass.class),
    START_CLASS_RESULT (136, StartClassResult.class),
    END_CLASS (138, EndClass.class),
    END_CLASS_RESULT (140, EndClassResult.class),
    SEND_MESSAGE (142, SendMessage.class),
    SEND_MESSAGE_RESULT (143, SendMessageResult.class),
    KEYNOTE_INFO (144, KeynoteInfo.class),
    STROKE_INFO (146, StrokeInfo.class),
    PAGE_TO (148, PageTo.class),
    INSERT_PAGE_AFTER (150, InsertPageAfter.class),
    INSERT_PAGE_RESULT (152, InsertPageResult.class),
    STROKE (154, StrokeData.class),
    EXERCISE_STATISTICS (156, ExerciseStatistics.class),
    START_EXERCISE (158, StartExercise.class),
    END_EXERCISE (160, EndExercise.class),
    OPEN_DEVICE (164, OpenDevice.class),
    CLOSE_DEVICE (166, CloseDevice.class),
    START_RECEIVE (168, StartReceive.class),
    STOP_RECEIVE (170, StopReceive.class),
    START_SEND (172, StartSend.class),
    STOP_SEND (174, StopSend.class),
    ROOM_SNAPSHOT (176, RoomSnapshot.class),
    BAN (180, Ban.class),
    UNBAN (182, Unban.class),
    BAN_SNAPSHOT (184, BanSnapshot.class),
    APPLY_MIC (186, ApplyMic.class),
    APPLY_MIC_RESULT (187, ApplyMicResult.class),
    CANCEL_MIC (188, CancelMic.class),
    CANCEL_MIC_RESULT (189, CancelMicResult.class),
    APPROVE_MIC (190, ApproveMic.class),
    CANCEL_ALL_MIC (192, CancelAllMic.class),
    ROOM_APPLY_MIC_STATE (196, RoomApplyMicState.class),
    BAN_INFO (198, BanInfo.class),
    UPDATE_SECTION (202, UpdateSection.class),
    INSERT_SECTION (204, InsertSection.class),
    STAGE_INFO (206, StageInfo.class),
    UPDATE_STAGE (208, UpdateStage.class),
    ACTIVE_STAGE (210, ActiveStage.class),
    ACTIVE_STAGE_RESULT (211, ActiveStageResult.class),
    SERVER_NOTIFY (212, ServerNotify.class),
    BALLOT_STATISTICS (214, BallotStatistics.class),
    START_BALLOT (216, StartBallot.class),
    START_BALLOT_RESULT (217, StartBallotResult.class),
    END_BALLOT (218, EndBallot.class),
    END_BALLOT_RESULT (219, EndBallotResult.class),
    /**
     * ALL_BAN and ALL_BAN_RESULT take 223 and 224 while the real-time stroke entries below take
     * 220 and 222, so declaration order and code order differ here; the lookup map goes by code,
     * not by position.
     */
    ALL_BAN (223, AllBan.class),
    ALL_BAN_RESULT (224, AllBanResult.class),
    REAL_TIME_STROKE_HEADER (220, RealTimeStrokeHeader.class),
    REAL_TIME_STROKE (222, RealTimeStroke.class),
    TEAM_INFO (225, TeamInfo.class),
    UNFOLD_EXERCISE_RANK (226, UnfoldExerciseRank.class),
    UNFOLD_EXERCISE_RANK_RESULT (227, UnfoldExerciseRankResult.class),
    FOLD_EXERCISE_RANK (228, FoldExerciseRank.class),
    FOLD_EXERCISE_RANK_RESULT (229, FoldExerciseRankResult.class),
    EXERCISE_RANK (230, ExerciseRank.class),
    /**
     * Code 236 is declared before 234 and 235; as above, lookups go by code, not by position.
     */
    ROOM_ON_MIC_STATE (236, RoomOnMicState.class),
    UPDATE_USER_INFO (234, UpdateUserInfo.class),
    USER_MIC_STATE (235, UserMicState.class),
    PAGE_STATE (240, PageState.class),
    START_LIVE_QUIZ (241, StartLiveQuiz.class),
    END_LIVE_QUIZ (242, EndLiveQuiz.class),
    LIVE_QUIZ_STATE(243, LiveQuizState.class),
    LIVE_QUIZ_STATISTICS_UPDATED(244, LiveQuizStatisticsUpdated.class),
    LIVE_QUIZ_RANK_UPDATED(245, LiveQuizRankUpdated.class);
    private final int value;
    /**
     * The message class that newUserData instantiates; it needs an accessible no-argument
     * constructor for instantiation to succeed.
     */
    private final Class<? extends UserData> protoType;
    
    // must after the last element
    private static final Map<Integer, UserDataType> INT2VALUE = new HashMap<Integer, UserDataType>();
    static {
        // The block runs after every constant and the map initializer are in place, so values() is
        // complete here; if two constants ever shared a code, put would keep the later one.
        for (UserDataType item: UserDataType.values()) {
            INT2VALUE.put(item.toInt(), item);
        }
    }
    
    UserDataType(int value, Class<? extends UserData> protoType) {
        this.value = value;
        this.protoType = protoType;
    }
    
    /**
     * Creates a new empty instance of protoType through its no-argument constructor, e.g. STROKE
     * yields a new StrokeData. If the class is abstract or its no-argument constructor is missing
     * or inaccessible, the exception is printed and null is returned, so callers must check the
     * result.
     */
    public UserData newUserData() {
        UserData ret = null;
        try {
            ret = protoType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            ret = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    public int toInt() {
        return value;
    }
    
    public static UserDataType fromInt(int value) {
        // Unknown codes give null instead of an exception, e.g. fromInt(154) returns STROKE and
        // fromInt(162) returns null; callers must check before calling newUserData.
        return INT2VALUE.containsKey(value) ? INT2VALUE.get(value) : null;
    }
}
