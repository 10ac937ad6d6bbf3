/*
 * Sends an episode's in-class exercise answers and uploads solution images through a Retrofit
 * service created from the shared client. Each public method only builds the request and returns
 * an unexecuted Call, so the caller decides whether to execute it synchronously or enqueue it.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.tutorial.AnswerManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import unnamed.BaseApi;
import unnamed.HttpClient;

public class TutorialExerciseApi extends BaseApi {

    private ExerciseService exerciseService = HttpClient.getRetrofit().create(ExerciseService.class);

    public Call<ResponseBody> submitExercise(int episodeId, AnswerManager.InClassExercise inClassExercise) {
        return exerciseService.submitQuestions(episodeId, inClassExercise);
    }

    public Call<ResponseBody> uploadSolutionImage(int episodeId, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        return exerciseService.uploadImage(episodeId, body);
    }

    interface ExerciseService {

        @POST("tutor-episode-keynote/android/episodes/{id}/inclass-exercise-sections")
        Call<ResponseBody> submitQuestions(
                @Path("id") int episodeId,
                @Body AnswerManager.InClassExercise inClassExercise);

        @Multipart
        @POST("tutor-episode-keynote/android/episodes/{id}/solution/user-images")
        Call<ResponseBody> uploadImage(
                @Path("id") int episodeId,
                @Part MultipartBody.Part file);
    }
}
