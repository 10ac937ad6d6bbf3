/*
 * Records a student's answers to in-class questions for one episode and persists them to
 * preferences under a key built from the episode id. create loads any saved answers. startQuestion
 * sets the current question and starts its timer. submitAnswer accepts only that question,
 * replaces any earlier answer with the same questionId, saves, and returns a submission.
 * buildExercise exposes the collected list.
 */
package com.vallenix.tutor.live.tutorial;

import android.text.TextUtils;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.course.Episode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.PrefsHelper;
import unnamed.AnswerSubmission;
import unnamed.Question;
import unnamed.AnswerListType;

/**
 * 问题答案管理
 */
public class AnswerManager {

    private List<QuestionAnswer> answers = new ArrayList<>();
    private Question currentQuestion;

    private Episode episode;
    private long startTime;

    /**
     * The constructor is private so that loading always follows construction.
     */
    public static AnswerManager create(Episode episode) {
        AnswerManager manager = new AnswerManager(episode);
        manager.loadAnswers();
        return manager;
    }

    private AnswerManager(Episode episode) {
        this.episode = episode;
    }

    public void startQuestion(Question question) {
        startTime = System.currentTimeMillis();
        currentQuestion = question;
    }

    public AnswerSubmission submitAnswer(Question question, List<Integer> selects) {
        AnswerSubmission result = null;
        // Returns null when no question has been started or the exercise ids differ.
        if (currentQuestion != null && currentQuestion.getExerciseId() == question.getExerciseId()) {
            // Sorts the caller's list in place, so [2, 0] becomes "0,2". An empty list gives an
            // empty answer string.
            Collections.sort(selects);
            StringBuilder builder = new StringBuilder();
            for (Integer answer : selects) {
                builder.append(answer).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            result = new AnswerSubmission();
            result.setQuestionId(question.getQuestionId());
            result.setAnswer(builder.toString());
            QuestionAnswer answer = new QuestionAnswer();
            answer.answer = builder.toString();
            answer.questionId = question.getQuestionId();
            //取整
            answer.elapsedTime = (int) ((System.currentTimeMillis() - startTime) / 1000);

            // equals compares only questionId, so an earlier answer to the same question is
            // dropped and the new one is appended at the end.
            answers.remove(answer);
            answers.add(answer);
            saveAnswers();
            result.setElapsedTime(answer.elapsedTime);
        }

        return result;
    }

    public InClassExercise buildExercise() {
        InClassExercise exercise = new InClassExercise();
        // The exercise holds the same list object, so later submissions or clearAnswers change it.
        exercise.questions = answers;
        return exercise;
    }

    /**
     * Clears memory only; the stored copy stays until the next save overwrites it.
     */
    public void clearAnswers() {
        answers.clear();
    }

    private void saveAnswers() {
        PrefsHelper.of("answer_pref").putString("answer_pref" + episode.id, JsonUtils.toJson(answers));
    }

    private void loadAnswers() {
        String content = PrefsHelper.of("answer_pref").getString("answer_pref" + episode.id, null);
        if (!TextUtils.isEmpty(content)) {
            // If parsing yields null, the empty list from construction is kept.
            List<QuestionAnswer> answers = (List<QuestionAnswer>) JsonUtils.fromJson(content, new AnswerListType(this).getType());
            if (answers != null) {
                this.answers = answers;
            }
        }
    }

    public static class QuestionAnswer extends BaseData {
        public int questionId;
        public String answer;
        public int elapsedTime; //单位：秒

        /**
         * Equality and the hash use only questionId, which is what lets remove replace earlier
         * answers.
         */
        @Override
        public boolean equals(Object o) {
            return questionId == ((QuestionAnswer)o).questionId;
        }

        @Override
        public int hashCode() {
            return questionId;
        }
    }

    public static class InClassExercise extends BaseData {
        public List<QuestionAnswer> questions;
    }
}
