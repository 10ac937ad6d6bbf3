/*
 * Extends a question with the solution text, the user's answer, a source, solution accessories and
 * keypoint, tag and flag arrays. exerciseId is transient, so Gson and Java serialization skip it
 * and it must be set after loading. isCorrect and isWrong judge the user's Answer against the
 * inherited correctAnswer. Both return false when either answer is missing, so an unanswered
 * question is neither correct nor wrong. isGiantAnswered checks specifically for submitted images.
 */
package com.vallenix.tutor.live.data.question.solution;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.live.data.question.Accessory;
import com.vallenix.tutor.live.data.question.Answer;
import com.vallenix.tutor.live.data.question.Image;
import com.vallenix.tutor.live.data.question.ImageAnswer;
import com.vallenix.tutor.live.data.question.Question;
import com.vallenix.tutor.live.data.question.UserAnswer;

import java.util.List;

import java.util.Objects;

public class QuestionWithSolution extends Question {
    private String solution;
    private UserAnswer userAnswer;
    private String source;
    /**
     * Transient, so it is lost on serialization and reads 0 after deserialization until
     * setExerciseId is called.
     */
    private transient long exerciseId;

    /**
     * Elements are deserialized through Accessory's adapter, so each becomes the concrete subclass
     * chosen by its type code.
     */
    private Accessory[] solutionAccessories;

    private IdName keypoints[];
    private IdName tags[];
    private IdName flags[];

    public QuestionWithSolution() {
        super();
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * @return 用户答案
     */
    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * 判断题目是否做对
     */
    public boolean isCorrect() {
        // Each guard short-circuits before the delegate call. Example: a user ChoiceAnswer "1"
        // against a correct ChoiceAnswer "1" returns true; a null correctAnswer returns false.
        return correctAnswer != null
                && Objects.nonNull(userAnswer)
                && userAnswer.getAnswer() != null
                && userAnswer.getAnswer().isCorrect(correctAnswer);
    }

    /**
     * 判断题目是否做错
     */
    public boolean isWrong() {
        // Not simply !isCorrect(): with a missing answer both methods return false.
        return correctAnswer != null
                && Objects.nonNull(userAnswer)
                && userAnswer.getAnswer() != null
                && userAnswer.getAnswer().isWrong(correctAnswer);
    }

    /**
     * 判断用户是否提交了图片答案
     */
    public boolean isGiantAnswered() {
        // True only for an ImageAnswer with at least one image, the same test as
        // ImageAnswer.isDone; other answer types always give false.
        boolean result = false;
        if (userAnswer != null) {
            Answer answer = userAnswer.getAnswer();
            if (answer instanceof ImageAnswer) {
                List<Image> images = ((ImageAnswer) answer).getImages();
                result = images != null && !images.isEmpty();
            }
        }
        return result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public IdName[] getKeypoints() {
        return keypoints;
    }

    public void setKeypoints(IdName[] keypoints) {
        this.keypoints = keypoints;
    }

    public IdName[] getTags() {
        return tags;
    }

    public void setTags(IdName[] tags) {
        this.tags = tags;
    }

    public IdName[] getFlags() {
        return flags;
    }

    public void setFlags(IdName[] flags) {
        this.flags = flags;
    }

    public Accessory[] getSolutionAccessories() {
        return solutionAccessories;
    }

    public void setSolutionAccessories(Accessory[] solutionAccessories) {
        this.solutionAccessories = solutionAccessories;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }
}
