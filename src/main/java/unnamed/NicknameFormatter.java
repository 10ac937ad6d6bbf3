package unnamed;

import java.util.Locale;

/**
 * The name shown for a user without a nickname: "学生" and the last four digits of the id, e.g.
 * 1234567 gives "学生 4567".
 */
public class NicknameFormatter {

    public static String getDefaultNickname(int userId) {
        return "学生 " + String.format(Locale.ROOT, "%04d", userId % 10000);
    }

    public static String format(int userId) {
        return getDefaultNickname(userId);
    }
}
