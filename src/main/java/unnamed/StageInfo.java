/*
 * Holds a class's list of stages and the index of the current one, and converts them to and from
 * the StageInfoProto message. parseFrom decodes a stream and passes the message to mergeFrom,
 * which rebuilds the stage list through stageFrom and copies the index. writeTo builds the message
 * with toProto, which turns each stage back into a message through stageTo. By default both hooks
 * use Stage, and a subclass can override them to use another stage type. Nothing here checks that
 * the index falls inside the list.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Room userdata (lecture 206, small 1045): the stages of the class and the current one. The
 * stages are the room kind's own Stage objects (made by stageFrom), so the list is untyped.
 */
public class StageInfo implements UserData {
    /**
     * This is a raw list whose elements are whatever stageFrom returns, and stageTo casts them
     * back, so the two hooks must agree on one type.
     */
    private List stages = new ArrayList();
    private int currentStageIndex;

    public List getStages() {
        return stages;
    }

    public int getCurrentStageIndex() {
        return currentStageIndex;
    }

    public void setCurrentStageIndex(int currentStageIndex) {
        this.currentStageIndex = currentStageIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentStageIndex = currentIndex;
    }

    @Override
    public int getTypeId() {
        return 206;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        // Any exception that mergeFrom throws is caught here too, and the method returns null.
        // Fields are only replaced once the whole message has parsed.
        try {
            return mergeFrom(UserDatasProto.StageInfoProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.StageInfoProto proto = toProto();
        proto.writeTo(outStream);
        // The return value is the number of bytes written, which is the size of the message just
        // written.
        return proto.getSerializedSize();
    }

    public StageInfo mergeFrom(UserDatasProto.StageInfoProto proto) throws InvalidProtocolBufferException {
        // The stages are collected into a new list and assigned only after every stage has
        // converted, so a failing stageFrom leaves the previous stages in place.
        List list = new ArrayList();
        for (UserDatasProto.StageProto stage : proto.getStagesList()) {
            list.add(stageFrom(stage));
        }
        stages = list;
        currentStageIndex = proto.getCurrentStageIndex();
        return this;
    }

    public UserDatasProto.StageInfoProto toProto() throws InvalidProtocolBufferException {
        UserDatasProto.StageInfoProto.Builder builder = UserDatasProto.StageInfoProto.newBuilder().setCurrentStageIndex(currentStageIndex);
        // Stages are added in list order, so the current index still points at the same stage
        // after a round trip.
        for (Object stage : stages) {
            builder.addStages(stageTo(stage));
        }
        return builder.build();
    }

    protected Object stageFrom(UserDatasProto.StageProto proto) throws InvalidProtocolBufferException {
        return Stage.fromProto(proto);
    }

    protected UserDatasProto.StageProto stageTo(Object stage) throws InvalidProtocolBufferException {
        return ((Stage) stage).toProto();
    }

    @Override
    public String toString() {
        return "StageInfo{stages=" + stages + ", currentStageIndex=" + currentStageIndex + '}';
    }
}
