package unnamed;

import java.io.File;

/**
 * Caches the avatar of the student answered.
 */
public class StudentAvatarCallback extends EpisodeAvatarCallback {

    public StudentAvatarCallback(File avatarDir) {
        super(avatarDir);
    }
}
