package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Lecture-room userdata 158, kept as the room sends it: the room starts an exercise, whose id is
 * the body's field 1.
 */
public class StartExercise extends RawUserData {
    public StartExercise() {
        super(158);
    }

    /** The id of the exercise started, 0 when the body has none. */
    public long getExerciseId() {
        try {
            CodedInputStream in = CodedInputStream.newInstance(body);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    return in.readInt64();
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            AppLogger.error("start exercise", e);
        }
        return 0L;
    }
}
