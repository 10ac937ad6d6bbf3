/*
 * A Gson TypeToken for List<AnswerManager.QuestionAnswer>, so the element type survives erasure
 * during deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.tutor.live.tutorial.AnswerManager;

import java.util.List;

/**
 * The stored type of AnswerManager's answers.
 */
public class AnswerListType extends TypeToken<List<AnswerManager.QuestionAnswer>> {
    public AnswerListType(AnswerManager manager) {
    }
}
