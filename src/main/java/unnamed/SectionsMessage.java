package unnamed;

/**
 * Keynote sections whose state the teacher updated.
 */
public class SectionsMessage extends SectionListMessage {

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.UPDATE_SECTION;
    }
}
