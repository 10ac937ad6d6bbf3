package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswer;
import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;
import com.vallenix.tutor.live.data.reward.RewardRankingResult;
import com.vallenix.tutor.live.helper.LiveEngineHelper;
import com.vallenix.tutor.live.network.api.BallotCardApi;
import com.vallenix.tutor.live.network.api.RewardApi;
import com.vallenix.tutor.live.network.api.StudentApi;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveHttpTest {

    /** What a room's request for its engine servers delivered. */
    static class Result implements LiveEngineHelper.EngineServersCallback {
        LiveEngineHelper.EngineServers servers;
        String error;

        @Override
        public void onEngineServers(LiveEngineHelper.EngineServers data) {
            servers = data;
        }

        @Override
        public void onFailed(String error) {
            this.error = error;
        }

        boolean done() {
            return servers != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        startServer();
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = next(welcome);
        click(welcomePage, R.id.btn_login);
        Activity loginPage = next(welcomePage);
        type(loginPage, R.id.input_account, "13800000001");
        type(loginPage, R.id.input_password, "123456");
        click(loginPage, R.id.text_login);
        Activity login = next(loginPage);
        waitUntil(login::isFinishing);
    }

    private static Result requestRoomInfo(int roomId) throws Exception {
        Result result = new Result();
        LiveEngineHelper.requestRoomInfo(roomId, result);
        waitUntil(result::done);
        return result;
    }

    /**
     * The room's engine servers come through the live Retrofit client: the assigner answers only a
     * logged-in room teacher (session cookie) asking with the live common params.
     */
    @Test
    public void engineServersOfTheTeachersRoom() throws Exception {
        Result result = requestRoomInfo(501);
        assertNull(result.error);
        assertEquals(2, result.servers.getRoomServers().length);
        assertEquals(7202, result.servers.getRoomServers()[1].port);
        assertEquals("127.0.0.1", result.servers.getVideoEdgeServers()[0].ip);
        assertEquals(5000, result.servers.getRoomServerParams().heartbeatInterval);
        assertEquals("{\"bitrate\":600}", result.servers.getEngineParams());
    }

    /** An error answer reaches the callback as the ApiError kind with the status. */
    @Test
    public void unknownRoomFailsWithResponseCode() throws Exception {
        Result result = requestRoomInfo(777);
        assertNull(result.servers);
        assertEquals("RESPONSE_CODE:404", result.error);
    }

    /** Following a teacher for lessons is stored per category and undone by unfollowing. */
    @Test
    public void followTeacherIsStoredPerCategory() throws Exception {
        StudentApi api = new StudentApi();
        assertFalse(api.getFollowTeacherStatus(1, "lesson").execute().body());
        assertTrue(api.followTeacher(1, "lesson").execute().isSuccessful());
        assertTrue(api.getFollowTeacherStatus(1, "lesson").execute().body());
        assertFalse(api.getFollowTeacherStatus(1, "serial").execute().body());
        assertTrue(api.unfollowTeacher(1, "lesson").execute().isSuccessful());
        assertFalse(api.getFollowTeacherStatus(1, "lesson").execute().body());
    }

    /** A ballot card takes one answer per user, judged against the card, and counts the options chosen. */
    @Test
    public void ballotCardAnswerIsJudgedOnceAndCounted() throws Exception {
        BallotCardApi api = new BallotCardApi();
        BallotCardAnswer answer = api.submit(501, 6001, 2).execute().body();
        assertTrue(answer.isAnswered());
        assertTrue(answer.isCorrected());
        assertEquals(2, answer.getRewardScore());
        assertEquals(409, api.submit(501, 6001, 1).execute().code());

        BallotCardAnswerWithStatistic mine = api.getStudentAnswer(501, 6001).execute().body();
        assertEquals(2, mine.getAnsweredOptionIndex());
        assertEquals(Integer.valueOf(1), mine.getStatistic().get(2));
        assertNull(mine.getStatistic().get(1));
    }

    /** An episode's reward ranking lists its students by score, best first, each with its user. */
    @Test
    public void rewardRankingIsBestFirst() throws Exception {
        java.util.List<RewardRankingResult> rankings = new RewardApi().getRankingList(501).execute().body();
        assertEquals(1, rankings.size());
        RewardRankingResult ranking = rankings.get(0);
        assertEquals(3, ranking.rewardRankingItems.size());
        assertEquals("Student Two", ranking.rewardRankingItems.get(0).user.nickname);
        assertEquals(5, ranking.rewardRankingItems.get(0).score);
        assertEquals(2, ranking.rewardRankingItems.get(2).ranking);
        assertEquals(2003, ranking.rewardRankingItems.get(2).user.id);
    }
}
