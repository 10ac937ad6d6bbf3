/*
 * A keynote section whose type is always QUESTION, with a question role that stays null until
 * setRole is called.
 */
package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

/**
 * A tutorial keynote section of type QUESTION.
 */
public class QuestionSection extends KeynoteSection {
    private CommonEnum.QuestionRole role;

    public QuestionSection() {
        super(CommonEnum.KeynoteSectionType.QUESTION);
    }

    public CommonEnum.QuestionRole getRole() {
        return role;
    }

    public void setRole(CommonEnum.QuestionRole role) {
        this.role = role;
    }
}
