package unnamed;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

/**
 * The quiz that a small-class single-question quiz state is about.
 */
public class QuizDetail {
    private long quizId;

    public QuizDetail fromProto(UserDatasProto.QuizDetailProto proto) {
        quizId = proto.getQuizId();
        return this;
    }

    public UserDatasProto.QuizDetailProto toProto() {
        return UserDatasProto.QuizDetailProto.newBuilder().setQuizId(quizId).build();
    }
}
