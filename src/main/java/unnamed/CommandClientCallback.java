package unnamed;

import android.os.Handler;

import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.command.ICommandClientCallback;

/**
 * The command client's callback, bound to the live engine handler of the controller that started
 * the client.
 */
public class CommandClientCallback implements ICommandClientCallback {

    private final Handler handler;
    private final CommandClient commandClient;

    public CommandClientCallback(Handler handler, CommandClient commandClient) {
        this.handler = handler;
        this.commandClient = commandClient;
    }
}
