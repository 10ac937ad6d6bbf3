package unnamed;

/**
 * Question type rules.
 */
public class QuestionUtils {
    public static final int TYPE_TRUE_OR_FALSE = 5;

    /**
     * A true-or-false question, whose choices "0" and "1" are shown as true and false icons.
     */
    public static boolean isJudgeQuestion(int type) {
        return type == TYPE_TRUE_OR_FALSE;
    }
}
