/*
 * Covers in-class exercise traffic: creating an exercise of a given type, submitting one
 * question's answer, and loading questions with solutions. It also reads exercise ranks, submits a
 * live quiz, fetches the quiz report and reads a question's submitted-time rank. Public methods
 * forward to one service built from the default factory, turning enums or id collections into path
 * or query strings first. All paths start with a slash, so they resolve from the host root, and
 * the one base URL reaches several backend prefixes such as tutor-exercise, tutor-question and
 * tutor-student-exercise.
 */
package com.vallenix.tutor.live.network.api;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.ExerciseType;
import com.vallenix.tutor.live.data.question.Exercise;
import com.vallenix.tutor.live.data.question.UserAnswer;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.data.quiz.LiveQuizAnswerList;
import com.vallenix.tutor.live.data.quiz.LiveQuizStudentReport;
import com.vallenix.tutor.live.lecture.InClassExerciseRank;
import com.vallenix.tutor.live.lecture.SingleQuestionReport;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseApi;
import unnamed.RetrofitFactory;
import unnamed.StringUtils;

public class LectureExerciseApi extends BaseApi {
    private final ExerciseService exerciseService;

    public LectureExerciseApi() {
        this.exerciseService = RetrofitFactory.forDefault().create(ExerciseService.class);
    }

    public Call<Exercise> createExercise(int episodeId, ExerciseType exerciseType) {
        // The exercise type becomes the last path segment through its toUrl value.
        return exerciseService.createExercise(episodeId, exerciseType.toUrl());
    }

    public Call<SingleQuestionReport> submitLectureExercise(int episodeId, long exeId, int quesId, UserAnswer answer) {
        // Episode, exercise and question ids fill the path, and the answer is serialized as the
        // request body.
        return exerciseService.submitLectureExercise(episodeId, exeId, quesId, answer);
    }

    public Call<QuestionWithSolution[]> getQuestionsByIds(int episodeId, @NonNull int[] questionIds) {
        // The ids are joined with a comma separator into one questionIds query value.
        String questionIdsString = StringUtils.join(questionIds, ",");
        return exerciseService.getQuestionsByIds(episodeId, questionIdsString);
    }

    public Call<InClassExerciseRank> getLatestExerciseRank(int episodeId) {
        return exerciseService.getLatestExerciseRank(episodeId);
    }

    public Call<InClassExerciseRank> getExerciseRankById(int episodeId, long exerciseRankId) {
        return exerciseService.getExerciseRankById(episodeId, exerciseRankId);
    }

    public Call<List<InClassExerciseRank>> getExerciseRankByIds(int episodeId, List<Long> exerciseRankIds) {
        // The rank ids are joined with a comma separator into the single rankIds query value.
        String exerciseRankIdsString = StringUtils.join(exerciseRankIds, ",");
        return exerciseService.getExerciseRankByIds(episodeId, exerciseRankIdsString);
    }

    public Call<LiveQuizStudentReport> submitLiveQuiz(long episodeId, LiveQuizAnswerList liveQuizAnswerList) {
        // The value named episodeId here fills the live-quizzes {id} path segment, which the
        // service names liveQuizId. The answer list is serialized as the request body.
        return exerciseService.submitLiveQuiz(episodeId, liveQuizAnswerList);
    }

    public Call<LiveQuizStudentReport> getLiveQuizReport(long liveQuizId, long exerciseId) {
        // The quiz id goes in the path and the exercise id as a query parameter.
        return exerciseService.getLiveQuizReport(liveQuizId, exerciseId);
    }

    public Call<SingleQuestionReport.SubmittedTimeRank> getSubmittedTimeRank(int episodeId, long exeId, int quesId) {
        // The episode, exercise and question ids all fill path segments of the submitted-time-rank
        // endpoint.
        return exerciseService.getSubmittedTimeRank(episodeId, exeId, quesId);
    }

    interface ExerciseService {
        @POST("/tutor-exercise/android/episodes/{id}/exercises/{type}")
        Call<Exercise> createExercise(@Path("id") int episodeId, @Path("type") String type);

        @POST("/tutor-exercise/android/episodes/{id}/lecture-exercises/{exeId}/answers/{quesId}")
        Call<SingleQuestionReport> submitLectureExercise(@Path("id") int episodeId, @Path("exeId") long exeId,
                                                         @Path("quesId") int quesId,
                                                         @Body UserAnswer answer);

        @GET("/tutor-question/android/episodes/{id}/question-solutions")
        Call<QuestionWithSolution[]> getQuestionsByIds(@Path("id") int episodeId,
                                                       @Query("questionIds") String questionIds);

        @GET("/tutor-exercise/android/episodes/{id}/in-class-ranks/latest")
        Call<InClassExerciseRank> getLatestExerciseRank(@Path("id") int episodeId);

        @GET("/tutor-exercise/android/episodes/{id}/in-class-ranks/{rankId}")
        Call<InClassExerciseRank> getExerciseRankById(@Path("id") int episodeId,
                                                      @Path("rankId") long rankId);

        @GET("/tutor-exercise/android/episodes/{id}/in-class-ranks")
        Call<List<InClassExerciseRank>> getExerciseRankByIds(@Path("id") int episodeId, @Query("rankIds") String rankIds);

        @POST("/tutor-student-exercise/android/live-quizzes/{id}/answers")
        Call<LiveQuizStudentReport> submitLiveQuiz(@Path("id") long liveQuizId, @Body LiveQuizAnswerList liveQuizAnswerList);

        @GET("/tutor-student-exercise/android/live-quizzes/{id}/student-report")
        Call<LiveQuizStudentReport> getLiveQuizReport(@Path("id") long liveQuizId, @Query("exerciseId") long exerciseId);

        @GET("/tutor-exercise/android/episodes/{id}/answer-ranks/{quesId}")
        Call<SingleQuestionReport.UserAnswerRank> getUserAnswerRank(@Path("id") int episodeId, @Path("quesId") int quesId);

        @GET("/tutor-exercise/android/episodes/{id}/lecture-exercises/{exeId}/answers/{quesId}/submitted-time-rank")
        Call<SingleQuestionReport.SubmittedTimeRank> getSubmittedTimeRank(@Path("id") int episodeId, @Path("exeId") long exeId, @Path("quesId") int quesId);
    }
}
