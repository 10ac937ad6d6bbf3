package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The student's answer to one exercise question, sent to the teacher in the tutorial room. The
 * answer is the chosen option indexes joined by commas, "" for none.
 */
public class ExerciseAnswer extends LiveMessage {
    private int questionId;
    private String answer = "";
    private int elapsedTime;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.EXERCISE_ANSWER;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        questionId = in.readInt();
        answer = in.readUTF();
        elapsedTime = in.readInt();
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(questionId);
        writeString(out, answer);
        out.writeInt(elapsedTime);
    }
}
