// Stands in for the live room server that the native media engine talks to. A userdata frame is
// a 4-byte big-endian type id followed by the message; the room keeps the latest frame of each
// type as its state and hands every frame it takes to all members, the sender included.
package stubserver.engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Room {
    static final Map<Integer, Room> rooms = new HashMap<>();

    final int id;
    final Map<Integer, byte[]> state = new LinkedHashMap<>();
    final List<ShadowLiveEngine> members = new ArrayList<>();

    Room(int id) {
        this.id = id;
    }

    static Room of(int id) {
        return rooms.computeIfAbsent(id, Room::new);
    }

    static int typeOf(byte[] frame) {
        return frame.length >= 4 ? ByteBuffer.wrap(frame, 0, 4).getInt() : -1;
    }

    List<byte[]> snapshot() {
        return new ArrayList<>(state.values());
    }

    void apply(byte[] frame) {
        state.remove(typeOf(frame));
        state.put(typeOf(frame), frame);
        for (ShadowLiveEngine member : new ArrayList<>(members)) {
            member.deliverUserData(frame);
        }
    }
}
