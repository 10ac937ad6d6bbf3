/*
 * Mirrors SingleQuestionAnswerProto with one optional answer string. mergeFrom overwrites the
 * answer only when the proto has the field and keeps any earlier answer otherwise. toProto leaves
 * the field unset while the answer is null.
 */
package unnamed;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

/**
 * A student's answer to a lecture single-question quiz.
 */
public class SingleQuestionAnswer {
    private String answer;

    public SingleQuestionAnswer mergeFrom(UserDatasProto.SingleQuestionAnswerProto proto) {
        if (proto.hasAnswer()) {
            answer = proto.getAnswer();
        }
        return this;
    }

    public UserDatasProto.SingleQuestionAnswerProto toProto() {
        UserDatasProto.SingleQuestionAnswerProto.Builder builder = UserDatasProto.SingleQuestionAnswerProto.newBuilder();
        if (answer != null) {
            builder.setAnswer(answer);
        }
        return builder.build();
    }
}
