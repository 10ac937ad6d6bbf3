package unnamed;

/**
 * The room's answer to a section update: the sections as they now are.
 */
public class SectionMessage extends SectionListMessage {

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.UPDATE_SECTION_RESULT;
    }
}
