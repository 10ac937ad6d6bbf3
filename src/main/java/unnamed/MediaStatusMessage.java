/*
 * Sends the student's current media type as a body of one int, the constant's ordinal; readBody
 * maps it back through values().
 */
package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Which media the student is receiving now.
 */
public class MediaStatusMessage extends LiveMessage {
    private CommonEnum.MediaType mediaType = CommonEnum.MediaType.AUDIO;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.MEDIA_STATUS;
    }

    public void setMediaType(CommonEnum.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        // Both ends must list MediaType in the same order; an int outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        mediaType = CommonEnum.MediaType.values()[in.readInt()];
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(mediaType.ordinal());
    }
}
