/*
 * Carries a list of sections as a message body. Reading replaces the whole list with what
 * Section.readList yields, and writing hands the current list to Section.writeList. Subclasses
 * supply only the message type.
 */
package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.Section;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A message whose body is a list of keynote sections.
 */
public abstract class SectionListMessage extends LiveMessage {
    private List<Section> sections = new ArrayList<Section>();

    public List<Section> getSections() {
        return sections;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        sections = Section.readList(in);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        Section.writeList(out, sections);
    }
}
