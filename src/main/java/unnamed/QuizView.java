package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * The replay's ballot card line: what the card was doing at this point of the class, and how the
 * student answered it.
 */
public class QuizView {
    private TextView quizView;

    public void setup(View root) {
        quizView = (TextView) root.findViewById(R.id.live_quiz_state);
    }

    public void show(String text) {
        quizView.setText(text);
        quizView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        quizView.setVisibility(View.GONE);
    }
}
