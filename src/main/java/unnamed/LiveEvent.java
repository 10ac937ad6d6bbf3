package unnamed;

import com.vallenix.tutor.live.engine.small.userdata.UserDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * A small-class room event: a userdata message, read by its small-class type. The type is found
 * by the message's class, since some message classes serve the lecture protocol too under other
 * type ids; a class the small protocol does not name is read by its type id.
 */
public interface LiveEvent extends UserData {

    default UserDataType getEventType() {
        UserDataType type = Types.BY_CLASS.get(getClass());
        return type != null ? type : UserDataType.fromInt(getTypeId());
    }

    final class Types {
        static final Map<Class<?>, UserDataType> BY_CLASS = new HashMap<>();

        static {
            for (UserDataType type : UserDataType.values()) {
                UserData userData = type.newUserData();
                if (userData != null) {
                    BY_CLASS.put(userData.getClass(), type);
                }
            }
        }

        private Types() {
        }
    }
}
