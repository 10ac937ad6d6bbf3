/*
 * Carries the room's current page index as a PAGE_TO live message. The body is a single int, read
 * and written in matching order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The keynote page (its index) that the room is on.
 */
public class PageMessage extends LiveMessage {
    private int page;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.PAGE_TO;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        // DataInputStream reads four bytes big-endian. writeBody uses the same width and order, so
        // a body written here reads back the same.
        page = in.readInt();
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(page);
    }
}
