package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

/**
 * A section of a tutorial keynote, of one of CommonEnum's section types.
 */
public class KeynoteSection {
    private final CommonEnum.KeynoteSectionType type;

    public KeynoteSection(CommonEnum.KeynoteSectionType type) {
        this.type = type;
    }

    public CommonEnum.KeynoteSectionType getType() {
        return type;
    }
}
