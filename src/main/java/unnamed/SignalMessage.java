package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A tutorial room message that says only what happened (class started or ended, an exercise
 * started or ended, the teacher's camera opened or closed, its stream started or stopped).
 */
public class SignalMessage extends LiveMessage {
    private final LiveMessageType type;

    public SignalMessage(LiveMessageType type) {
        this.type = type;
    }

    @Override
    public LiveMessageType getType() {
        return type;
    }

    @Override
    protected void readBody(DataInputStream in) {
    }

    @Override
    protected void writeBody(DataOutputStream out) {
    }
}
