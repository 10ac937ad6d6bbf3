package unnamed;

/**
 * Room userdata (lecture 222, small 1051): points of a stroke being drawn, kept as the room sends it.
 */
public class RealTimeStroke extends RawUserData {
    public RealTimeStroke() {
        super(222);
    }

    protected RealTimeStroke(int typeId) {
        super(typeId);
    }
}
