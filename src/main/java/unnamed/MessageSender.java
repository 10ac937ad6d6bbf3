package unnamed;

import java.io.IOException;

/**
 * Sends one userdata message into the room the sender is connected to.
 */
public interface MessageSender {

    void send(UserData message) throws IOException;
}
