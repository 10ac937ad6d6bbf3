/*
 * Builds a one-row bar inside the given root (page up, position title, option buttons, submit,
 * page down) and handles every click itself. showQuestion rebuilds the option buttons and clears
 * the choice. choose keeps the selected indexes, as a single or multiple choice, and reports them
 * through Callback. reset clears the bar and hides it. Listener hears paging, submit, the bar
 * being shown or hidden, and every change; ExerciseBarListener hears only submit. Both listeners
 * may be set, and a submit reaches each.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.data.question.Accessory;
import com.vallenix.tutor.live.data.question.OptionAccessory;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bar under an exercise page: which question of how many, the question's options to choose
 * from, submit, and paging. Its views are built inside the container it is given.
 */
public class ExerciseBar implements View.OnClickListener {

    /** The tutorial room's exercise pages. */
    public interface Listener {
        void onPageUp();

        void onPageDown();

        void onExerciseStart();

        void onExerciseStop();

        void onSubmitQuestion();

        void onExerciseBarChanged();
    }

    /** The lecture room's single-question exercise. */
    public interface ExerciseBarListener {
        void onSubmitExercise();
    }

    /** Told of every change of the chosen options. */
    public interface Callback {
        void onAnswerChanged(List<Integer> answers);
    }

    /**
     * Question type value that allows several options to be chosen; any other type keeps a single
     * choice.
     */
    private static final int MULTIPLE_CHOICE = 2;

    private final View root;
    private TextView titleView;
    private LinearLayout optionsView;
    private Button submitView;
    private Listener listener;
    private ExerciseBarListener exerciseBarListener;
    private Callback callback;

    private QuestionWithSolution question;
    /**
     * When false, option taps do nothing and the option and submit buttons are disabled.
     */
    private boolean canEdit = true;
    /**
     * Chosen option indexes, kept in tap order; getAnswers returns them sorted.
     */
    private final List<Integer> selected = new ArrayList<>();

    public ExerciseBar(View root, int episodeId) {
        this.root = root;
        // When root isn't a ViewGroup no views are built and the view fields stay null, so
        // showQuestion stops early.
        if (root instanceof ViewGroup) {
            Context context = root.getContext();
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.addView(button(context, R.id.live_exercise_page_up, "上一题"));
            titleView = new TextView(context);
            titleView.setId(R.id.live_exercise_title);
            bar.addView(titleView);
            optionsView = new LinearLayout(context);
            optionsView.setId(R.id.live_exercise_options);
            bar.addView(optionsView);
            submitView = button(context, R.id.live_exercise_submit, "提交");
            bar.addView(submitView);
            bar.addView(button(context, R.id.live_exercise_page_down, "下一题"));
            ((ViewGroup) root).addView(bar);
            // Hidden until the first showQuestion, which is what lets that call report
            // onExerciseStart.
            root.setVisibility(View.GONE);
        }
    }

    private Button button(Context context, int id, String text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        // Every fixed button shares this click handler, and onClick tells them apart by id.
        button.setOnClickListener(this);
        return button;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(ExerciseBarListener listener) {
        this.exerciseBarListener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showQuestion(QuestionWithSolution question, int index, int count) {
        showQuestion(question, index, count, true, false);
    }

    /**
     * Shows question index (0-based) of count; isFinal shows count of count, the end of the
     * exercise. A null question shows the place only, until the question is loaded.
     */
    public void showQuestion(QuestionWithSolution question, int index, int count, boolean canEdit, boolean isFinal) {
        // State is stored before the view check, so a bar with no views still records the question
        // and clears the choice.
        this.question = question;
        this.canEdit = canEdit;
        selected.clear();
        if (root == null || optionsView == null) {
            return;
        }
        // Example: index 2 of count 5 shows 3/5; with isFinal it shows 5/5.
        titleView.setText((isFinal ? count : index + 1) + "/" + count);
        optionsView.removeAllViews();
        String[] options = options(question);
        for (int i = 0; i < options.length; i++) {
            Button option = new Button(root.getContext());
            option.setText(options[i]);
            // The tag holds the option index, which is how onClick tells an option from the fixed
            // buttons.
            option.setTag(i);
            option.setEnabled(canEdit);
            option.setOnClickListener(this);
            optionsView.addView(option);
        }
        // Submit stays disabled while the question is null, so a display that shows only the place
        // can't be submitted.
        submitView.setEnabled(canEdit && question != null);
        // Read before showing, so onExerciseStart fires only when the bar goes from hidden to
        // shown, while onExerciseBarChanged fires on every call.
        boolean wasShown = root.getVisibility() == View.VISIBLE;
        root.setVisibility(View.VISIBLE);
        if (listener != null) {
            if (!wasShown) {
                listener.onExerciseStart();
            }
            listener.onExerciseBarChanged();
        }
    }

    private static String[] options(QuestionWithSolution question) {
        if (question == null) {
            return new String[0];
        }
        // Judge questions get two fixed labels, whatever their accessories.
        if (QuestionUtils.isJudgeQuestion(question.getType())) {
            return new String[]{"对", "错"};
        }
        Accessory[] accessories = question.getAccessories();
        if (accessories != null) {
            for (Accessory accessory : accessories) {
                // The first option accessory with non-null options decides the labels. Only its
                // option count is used, with each option labelled by a letter: three options give
                // A, B, C.
                if (accessory instanceof OptionAccessory && ((OptionAccessory) accessory).getOptions() != null) {
                    String[] options = ((OptionAccessory) accessory).getOptions();
                    String[] labels = new String[options.length];
                    for (int i = 0; i < options.length; i++) {
                        labels[i] = String.valueOf((char) ('A' + i));
                    }
                    return labels;
                }
            }
        }
        // A question without option accessories shows no options, though submit stays enabled
        // while editing.
        return new String[0];
    }

    /** The chosen option indexes, in order. */
    public List<Integer> getAnswers() {
        // The sort runs on a copy, so the stored tap order is untouched and callers can't change
        // the selection. Taps on 2 then 0 give [0, 2].
        List<Integer> answers = new ArrayList<>(selected);
        Collections.sort(answers);
        return answers;
    }

    public List<Integer> getSelectedAnswers() {
        return getAnswers();
    }

    public void reset() {
        question = null;
        selected.clear();
        if (optionsView != null) {
            optionsView.removeAllViews();
        }
        // Stop is reported only if the bar was showing, matching the start check in showQuestion,
        // so a second reset is silent.
        if (root != null && root.getVisibility() == View.VISIBLE) {
            root.setVisibility(View.GONE);
            if (listener != null) {
                listener.onExerciseStop();
                listener.onExerciseBarChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_exercise_submit) {
            if (listener != null) {
                listener.onSubmitQuestion();
            }
            if (exerciseBarListener != null) {
                exerciseBarListener.onSubmitExercise();
            }
        } else if (id == R.id.live_exercise_page_up) {
            if (listener != null) {
                listener.onPageUp();
            }
        } else if (id == R.id.live_exercise_page_down) {
            if (listener != null) {
                listener.onPageDown();
            }
        } else if (v.getTag() instanceof Integer && canEdit) {
            choose((Integer) v.getTag());
        }
    }

    private void choose(int option) {
        if (selected.contains(option)) {
            // Integer.valueOf makes remove drop the element equal to the option rather than the
            // element at that index.
            selected.remove(Integer.valueOf(option));
        } else {
            // Tapping a chosen option deselects it. Otherwise, outside multiple choice (or with no
            // question) a new pick replaces the old one: picking 1 then 3 leaves [3], while
            // multiple choice leaves [1, 3].
            if (question == null || question.getType() != MULTIPLE_CHOICE) {
                selected.clear();
            }
            selected.add(option);
        }
        // A child's position equals its option index because options are added in index order.
        for (int i = 0; i < optionsView.getChildCount(); i++) {
            optionsView.getChildAt(i).setSelected(selected.contains(i));
        }
        if (callback != null) {
            // Called on every toggle, including a deselection that leaves the list empty.
            callback.onAnswerChanged(getAnswers());
        }
    }
}
