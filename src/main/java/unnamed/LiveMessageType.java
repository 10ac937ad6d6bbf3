/*
 * Maps each tutorial-room type id to the LiveMessage class that reads its body. LiveMessage.parse
 * reads the id, finds the constant with fromInt and gets an empty message from newMessage, and
 * toByteArray writes toInt back in front of the body.
 */
package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Type ids of the tutorial room's messages, each with the class that reads it.
 */
public enum LiveMessageType {
    ROOM_INFO(128, RoomInfo.class),
    MEMBERSHIP(130, MembershipMessage.class),
    START_CLASS(134, SignalMessage.class),
    END_CLASS(138, SignalMessage.class),
    PAGE_TO(148, PageMessage.class),
    INSERT_PAGE_AFTER(150, InsertPageMessage.class),
    STROKE(154, StrokeMessage.class),
    START_EXERCISE(158, SignalMessage.class),
    END_EXERCISE(160, SignalMessage.class),
    EXERCISE_ANSWER(162, ExerciseAnswer.class),
    OPEN_DEVICE(164, SignalMessage.class),
    CLOSE_DEVICE(166, SignalMessage.class),
    START_SEND(172, SignalMessage.class),
    STOP_SEND(174, SignalMessage.class),
    UPDATE_SECTION(202, SectionsMessage.class),
    REAL_TIME_STROKE_HEADER(220, com.vallenix.tutor.live.engine.tutorial.userdata.RealTimeStrokeHeader.class),
    REAL_TIME_STROKE(222, com.vallenix.tutor.live.engine.tutorial.userdata.RealTimeStroke.class),
    UPDATE_SECTION_RESULT(203, SectionMessage.class),
    MEDIA_STATUS(250, MediaStatusMessage.class);

    /**
     * Filled once, in declaration order; a repeated id would replace the earlier constant here.
     */
    private static final Map<Integer, LiveMessageType> INT2VALUE = new HashMap<Integer, LiveMessageType>();

    static {
        for (LiveMessageType type : values()) {
            INT2VALUE.put(type.value, type);
        }
    }

    private final int value;
    private final Class<? extends LiveMessage> messageClass;

    LiveMessageType(int value, Class<? extends LiveMessage> messageClass) {
        this.value = value;
        this.messageClass = messageClass;
    }

    public int toInt() {
        return value;
    }

    /**
     * Null for an id no constant has, which parse treats as a message this room does not know.
     */
    public static LiveMessageType fromInt(int value) {
        return INT2VALUE.get(value);
    }

    public LiveMessage newMessage() {
        // One class serves many signal types, so it is given the constant to know which one it is;
        // every other class needs a no-argument constructor for newInstance.
        if (messageClass == SignalMessage.class) {
            return new SignalMessage(this);
        }
        try {
            return messageClass.newInstance();
        } catch (Exception e) {
            // A reflection failure leaves unchecked, so parse's IOException catch does not stop
            // it.
            throw new IllegalStateException(e);
        }
    }
}
