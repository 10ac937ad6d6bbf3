package unnamed;

import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;

/**
 * A keynote section in the lecture room, with the id of its parent section (0 at top level).
 */
public class SectionData {
    public LectureSectionVO section;
    public int parentId;
}
