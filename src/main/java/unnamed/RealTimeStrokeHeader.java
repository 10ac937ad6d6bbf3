package unnamed;

/**
 * Room userdata (lecture 220, small 1050): the start of a stroke being drawn, kept as the room sends it.
 */
public class RealTimeStrokeHeader extends RawUserData {
    public RealTimeStrokeHeader() {
        super(220);
    }

    protected RealTimeStrokeHeader(int typeId) {
        super(typeId);
    }
}
