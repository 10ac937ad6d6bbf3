package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

/**
 * A tutorial keynote section that holds other sections (question sets, exercises).
 */
public class KeynoteSectionContainer extends KeynoteSection {
    public KeynoteSectionContainer(CommonEnum.KeynoteSectionType type) {
        super(type);
    }
}
