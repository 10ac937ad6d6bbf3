/*
 * Sends the member ids as an int count followed by that many ints, each written in
 * DataOutputStream's big-endian form; readBody reads the same layout back into a new list.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user ids of the members now in the tutorial room.
 */
public class MembershipMessage extends LiveMessage {
    private List<Integer> members = new ArrayList<Integer>();

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.MEMBERSHIP;
    }

    public List<Integer> getMembers() {
        return members;
    }

    public void setMembers(List<Integer> members) {
        // The list is stored as given, so changes made to it later show up in what writeBody
        // sends.
        this.members = members;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        int count = in.readInt();
        members = new ArrayList<Integer>();
        // A count of zero or below leaves the list empty.
        for (int i = 0; i < count; i++) {
            members.add(in.readInt());
        }
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(members.size());
        for (int member : members) {
            out.writeInt(member);
        }
    }
}
