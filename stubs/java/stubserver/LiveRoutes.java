// Stub server routes of the live rooms' HTTP APIs (live/network/api, live/engine/api): the engine
// server assigner, live episodes with their students and teams, replay info and chunks, in-class
// exercises, ballots, ballot cards, rewards and speaking results. Seed data: stubs/data/live.json;
// recorded replays: stubs/data/replays.json. Every call needs a logged-in session.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

class LiveRoutes {
    static final String DATA = "stubs/data/live.json";
    static final String REPLAYS = "stubs/data/replays.json";
    /** Recorded userdata frames per replay chunk. */
    static final int FRAMES_PER_CHUNK = 4;

    private final StubServer s;
    private final JsonObject data;
    private final JsonObject replays;
    private final JsonArray votes = new JsonArray();
    private final JsonArray cardAnswers = new JsonArray();
    private final JsonArray exercises = new JsonArray();
    private final JsonArray answers = new JsonArray();
    private final AtomicLong ids = new AtomicLong(1000);
    private final java.util.Set<String> follows = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    private LiveRoutes(StubServer s) {
        this.s = s;
        this.data = read(DATA);
        this.replays = read(REPLAYS);
    }

    static JsonObject read(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return new JsonObject();
        }
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    interface LoggedIn {
        StubServer.Response handle(StubServer.Request req, StubServer.Teacher t) throws Exception;
    }

    void route(String spec, LoggedIn handler) {
        s.route(spec, req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            return handler.handle(req, t);
        });
    }

    static LiveRoutes register(StubServer s) {
        LiveRoutes live = new LiveRoutes(s);
        live.routes();
        return live;
    }

    private void routes() {
        route("GET /tutor-live-assigner/android/dispatch/query", (req, t) -> assign(req, t));
        route("GET /tutor-live-traffic-scheduler/android/assign/all", (req, t) -> assign(req, t));
        route("GET /tutor-live-assigner/android/diagnose/servers", (req, t) -> {
            JsonObject servers = new JsonObject();
            servers.add("serverItems", data.getAsJsonArray("diagnoseServers"));
            return ok(servers);
        });

        route("GET /tutor-student-episode/android/episodes/{id}", (req, t) -> {
            JsonObject e = episode(req.pathVars.get("id"));
            return e == null ? StubServer.error(404, 0, "no such episode") : ok(episodeView(e));
        });
        route("GET /tutor-student-episode/android/episodes/{id}/students", (req, t) -> {
            JsonObject e = episode(req.pathVars.get("id"));
            if (e == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            JsonArray users = new JsonArray();
            for (JsonElement id : e.getAsJsonArray("students")) {
                users.add(byId("users", id.getAsInt()));
            }
            return ok(users);
        });
        route("GET /tutor-student-episode/android/episodes/{id}/teams", (req, t) -> {
            JsonObject e = episode(req.pathVars.get("id"));
            if (e == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            // the teams that have a student of this episode
            JsonArray teams = new JsonArray();
            for (JsonElement team : data.getAsJsonArray("teams")) {
                for (JsonElement member : team.getAsJsonObject().getAsJsonArray("members")) {
                    if (e.getAsJsonArray("students").contains(member)) {
                        teams.add(team);
                        break;
                    }
                }
            }
            return ok(teams);
        });

        route("GET /tutor-student-profile/android/users", (req, t) -> {
            JsonArray users = new JsonArray();
            for (String id : req.params.getOrDefault("userIds", "").split(",")) {
                JsonObject user = id.isEmpty() ? null : byId("users", Integer.parseInt(id));
                if (user != null) {
                    users.add(user);
                }
            }
            return ok(users);
        });
        route("GET /tutor-student-profile/android/users/current/favorites/teachers/{teacherId}", (req, t) ->
                ok(follows.contains(follow(req, t))));
        route("POST /tutor-student-profile/android/users/current/favorites/teachers/{teacherId}", (req, t) -> {
            if (s.teacher(Integer.parseInt(req.pathVars.get("teacherId"))) == null) {
                return StubServer.error(404, 0, "no such teacher");
            }
            follows.add(follow(req, t));
            return ok(new JsonObject());
        });
        route("DELETE /tutor-student-profile/android/users/current/favorites/teachers/{teacherId}", (req, t) -> {
            follows.remove(follow(req, t));
            return ok(new JsonObject());
        });

        route("GET /tutor-replay/android/episodes/{id}/versional-replay/compatible-info", (req, t) -> {
            JsonObject replay = replay(req.pathVars.get("id"));
            if (replay == null) {
                return StubServer.error(404, 0, "no replay of this episode");
            }
            int client = Integer.parseInt(req.params.getOrDefault("replayClientVersion", "0"));
            JsonArray versions = new JsonArray();
            // a replay recorded only in newer data versions ("minDataVersion") has none for an older client
            for (int v = replay.has("minDataVersion") ? replay.get("minDataVersion").getAsInt() : 1; v <= dataVersion(replay) && v <= client; v++) {
                versions.add(v);
            }
            JsonObject info = new JsonObject();
            info.add("compatibleVersions", versions);
            return ok(info);
        });
        route("GET /tutor-replay/android/episodes/{id}/versional-replay", (req, t) -> {
            JsonObject replay = replay(req.pathVars.get("id"));
            int version = Integer.parseInt(req.params.getOrDefault("dataVersion", "0"));
            if (replay == null || version < 1 || version > dataVersion(replay)) {
                return StubServer.error(404, 0, "no replay of this episode at this version");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", Integer.parseInt(req.pathVars.get("id")));
            info.addProperty("dataVersion", version);
            info.addProperty("durationMs", replay.get("duration").getAsLong());
            info.addProperty("livecastTimestamp", replay.has("livecastTimestamp") ? replay.get("livecastTimestamp").getAsLong() : 0L);
            int frames = replay.getAsJsonArray("userdata").size();
            info.addProperty("userDataChunkCount", (frames + FRAMES_PER_CHUNK - 1) / FRAMES_PER_CHUNK);
            ReplayRoutes.addOfflineFields(info, replay);
            return ok(info);
        });
        route("GET /tutor-replay/android/episodes/{id}/versional-replay/{type}/{index}", (req, t) -> {
            JsonObject replay = replay(req.pathVars.get("id"));
            if (replay == null || !"user-data-chunks".equals(req.pathVars.get("type"))) {
                return StubServer.error(404, 0, "no such replay data");
            }
            int index = Integer.parseInt(req.pathVars.get("index"));
            if (index < 0 || index * FRAMES_PER_CHUNK >= replay.getAsJsonArray("userdata").size()) {
                return StubServer.error(404, 0, "no such chunk");
            }
            return new StubServer.Response(200, ReplayRoutes.chunk(replay, index))
                    .header("Content-Type", "application/octet-stream");
        });

        route("POST /tutor-exercise/android/episodes/{id}/exercises/{type}", (req, t) -> {
            if (episode(req.pathVars.get("id")) == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            JsonObject exercise = new JsonObject();
            exercise.addProperty("id", ids.incrementAndGet());
            exercise.addProperty("episodeId", Integer.parseInt(req.pathVars.get("id")));
            exercise.addProperty("type", req.pathVars.get("type"));
            JsonArray questionIds = new JsonArray();
            for (JsonElement q : data.getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("episodeId").getAsString().equals(req.pathVars.get("id"))) {
                    questionIds.add(q.getAsJsonObject().get("id"));
                }
            }
            JsonObject sheet = new JsonObject();
            sheet.add("questionIds", questionIds);
            exercise.add("sheet", sheet);
            synchronized (exercises) {
                exercises.add(exercise);
            }
            return ok(exercise);
        });
        route("POST /tutor-exercise/android/episodes/{id}/lecture-exercises/{exeId}/answers/{quesId}", (req, t) -> {
            JsonObject question = byId("questions", Integer.parseInt(req.pathVars.get("quesId")));
            if (question == null) {
                return StubServer.error(404, 0, "no such question");
            }
            // the body is the app's UserAnswer: {questionId, time, answer: {type, choice}}
            JsonObject body = new JsonParser().parse(req.body).getAsJsonObject();
            JsonObject given = body.has("answer") && body.get("answer").isJsonObject() ? body.getAsJsonObject("answer") : new JsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("episodeId", Integer.parseInt(req.pathVars.get("id")));
            answer.addProperty("exerciseId", Long.parseLong(req.pathVars.get("exeId")));
            answer.addProperty("questionId", question.get("id").getAsInt());
            answer.addProperty("userId", t.id);
            answer.addProperty("nickname", t.nickname);
            answer.addProperty("choice", given.has("choice") ? given.get("choice").getAsString() : "");
            answer.addProperty("elapsedTime", body.has("time") ? body.get("time").getAsInt() : 0);
            answer.addProperty("correct", question.getAsJsonObject("correctAnswer").get("choice").getAsString().equals(answer.get("choice").getAsString()));
            synchronized (answers) {
                answers.add(answer);
            }
            JsonObject report = questionReport(answer.get("exerciseId").getAsLong(), question.get("id").getAsInt());
            // this answer's place among the exercise's answers to the question, in the order they came
            JsonObject rank = new JsonObject();
            rank.addProperty("questionId", question.get("id").getAsInt());
            rank.addProperty("elapsedTime", answer.get("elapsedTime").getAsInt());
            rank.addProperty("correct", answer.get("correct").getAsBoolean());
            rank.addProperty("rank", report.get("answerCount").getAsInt());
            rank.addProperty("submittedTime", System.currentTimeMillis());
            report.add("submittedTimeRank", rank);
            return ok(report);
        });
        route("GET /tutor-question/android/episodes/{id}/question-solutions", (req, t) -> {
            JsonArray questions = new JsonArray();
            for (String id : req.params.getOrDefault("questionIds", "").split(",")) {
                JsonObject question = id.isEmpty() ? null : byId("questions", Integer.parseInt(id));
                if (question != null && question.get("episodeId").getAsString().equals(req.pathVars.get("id"))) {
                    questions.add(question);
                }
            }
            return ok(questions);
        });
        route("GET /tutor-exercise/android/episodes/{id}/in-class-ranks/latest", (req, t) -> {
            long latest = -1;
            for (JsonElement e : answers) {
                if (e.getAsJsonObject().get("episodeId").getAsString().equals(req.pathVars.get("id"))) {
                    latest = Math.max(latest, e.getAsJsonObject().get("exerciseId").getAsLong());
                }
            }
            return latest < 0 ? StubServer.error(404, 0, "no exercise answered yet") : ok(rank(latest));
        });
        route("GET /tutor-exercise/android/episodes/{id}/in-class-ranks/{rankId}", (req, t) ->
                ok(rank(Long.parseLong(req.pathVars.get("rankId")))));
        route("GET /tutor-exercise/android/episodes/{id}/in-class-ranks", (req, t) -> {
            JsonArray ranks = new JsonArray();
            for (String id : req.params.getOrDefault("rankIds", "").split(",")) {
                if (!id.isEmpty()) {
                    ranks.add(rank(Long.parseLong(id)));
                }
            }
            return ok(ranks);
        });

        route("POST /tutor-live-ballot/android/episodes/{episodeId}/ballots/{ballotId}/vote", (req, t) -> {
            JsonObject vote = new JsonObject();
            vote.addProperty("episodeId", Integer.parseInt(req.pathVars.get("episodeId")));
            vote.addProperty("ballotId", Long.parseLong(req.pathVars.get("ballotId")));
            vote.addProperty("userId", t.id);
            vote.add("choice", new JsonParser().parse(req.body));
            synchronized (votes) {
                if (find(votes, req, "ballotId", "ballotId", t.id) != null) {
                    return StubServer.error(409, 0, "already voted");
                }
                votes.add(vote);
            }
            return ok(vote);
        });
        route("GET /tutor-live-ballot/android/episodes/{episodeId}/ballots/{ballotId}/vote", (req, t) -> {
            JsonObject vote = find(votes, req, "ballotId", "ballotId", t.id);
            return vote == null ? StubServer.error(404, 0, "not voted") : ok(vote);
        });
        route("GET /tutor-live-ballot/android/episodes/{episodeId}/all-vote", (req, t) -> {
            // per ballot, how many votes each choice got
            JsonObject counts = new JsonObject();
            for (JsonElement e : votes) {
                JsonObject v = e.getAsJsonObject();
                if (!v.get("episodeId").getAsString().equals(req.pathVars.get("episodeId"))) {
                    continue;
                }
                String ballot = v.get("ballotId").getAsString();
                if (!counts.has(ballot)) {
                    counts.add(ballot, new JsonObject());
                }
                String choice = v.get("choice").toString();
                JsonObject c = counts.getAsJsonObject(ballot);
                c.addProperty(choice, c.has(choice) ? c.get(choice).getAsInt() + 1 : 1);
            }
            JsonObject info = new JsonObject();
            info.addProperty("episodeId", Integer.parseInt(req.pathVars.get("episodeId")));
            info.add("votes", counts);
            return ok(info);
        });

        route("POST /tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/{cardId}/answers", (req, t) -> {
            JsonObject card = byId("ballotCards", Integer.parseInt(req.pathVars.get("cardId")));
            if (card == null || !card.get("episodeId").getAsString().equals(req.pathVars.get("episodeId"))) {
                return StubServer.error(404, 0, "no such ballot card");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("episodeId", Integer.parseInt(req.pathVars.get("episodeId")));
            answer.addProperty("ballotCardId", Long.parseLong(req.pathVars.get("cardId")));
            answer.addProperty("userId", t.id);
            answer.addProperty("answeredOptionIndex", Integer.parseInt(req.params.get("choiceOptionIndex")));
            synchronized (cardAnswers) {
                if (find(cardAnswers, req, "cardId", "ballotCardId", t.id) != null) {
                    return StubServer.error(409, 0, "already answered");
                }
                cardAnswers.add(answer);
            }
            return ok(cardAnswer(card, answer));
        });
        route("GET /tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/{cardId}/answer-with-statistic", (req, t) ->
                ok(cardStatistic(req.pathVars.get("episodeId"), Long.parseLong(req.pathVars.get("cardId")), t.id)));
        route("GET /tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/answers", (req, t) -> {
            List<Long> cards = new ArrayList<Long>();
            for (JsonElement e : cardAnswers) {
                JsonObject a = e.getAsJsonObject();
                long card = a.get("ballotCardId").getAsLong();
                if (a.get("episodeId").getAsString().equals(req.pathVars.get("episodeId")) && !cards.contains(card)) {
                    cards.add(card);
                }
            }
            JsonArray list = new JsonArray();
            for (long card : cards) {
                list.add(cardStatistic(req.pathVars.get("episodeId"), card, t.id));
            }
            return ok(list);
        });

        route("GET /tutor-student-reward/android/rewards/episodes/{episodeId}/latest", (req, t) -> {
            int total = 0;
            for (JsonElement e : rewards(req.pathVars.get("episodeId"))) {
                total += e.getAsJsonObject().get("score").getAsInt();
            }
            JsonObject score = new JsonObject();
            score.addProperty("episodeId", Integer.parseInt(req.pathVars.get("episodeId")));
            score.addProperty("score", total);
            return ok(score);
        });
        route("GET /tutor-student-reward/android/rewards/rankings/episodes/{episodeId}", (req, t) -> {
            JsonArray list = new JsonArray();
            if (!rewards(req.pathVars.get("episodeId")).isEmpty()) {
                list.add(ranking(req.pathVars.get("episodeId")));
            }
            return ok(list);
        });
        // one ranking per episode; its id is the episode's
        route("GET /tutor-student-reward/android/rewards/rankings/{rankId}", (req, t) ->
                rewards(req.pathVars.get("rankId")).isEmpty() ? StubServer.error(404, 0, "no such ranking")
                        : ok(ranking(req.pathVars.get("rankId"))));

        route("GET /tutor-student-speaking/android/speaking-cards/{cardId}/speaking", (req, t) -> {
            for (JsonElement e : data.getAsJsonArray("speaking")) {
                JsonObject card = e.getAsJsonObject();
                if (card.get("cardId").getAsString().equals(req.pathVars.get("cardId"))) {
                    JsonObject result = copy(card);
                    int sum = 0;
                    for (JsonElement w : card.getAsJsonArray("words")) {
                        sum += w.getAsJsonObject().get("score").getAsInt();
                    }
                    result.addProperty("score", card.getAsJsonArray("words").size() == 0 ? 0 : sum / card.getAsJsonArray("words").size());
                    return ok(result);
                }
            }
            return StubServer.error(404, 0, "no speaking result for this card");
        });
    }

    /** The room's engine servers, for the teacher of the room's episode, asked with the live common params. */
    private StubServer.Response assign(StubServer.Request req, StubServer.Teacher t) {
        for (String param : new String[] {"platform", "hostProductId"}) {
            if (!req.params.containsKey(param)) {
                return StubServer.error(400, 0, "missing common param " + param);
            }
        }
        JsonObject room = data.getAsJsonObject("rooms").getAsJsonObject(String.valueOf(req.params.get("roomId")));
        if (room == null) {
            return StubServer.error(404, 0, "no such room");
        }
        JsonObject e = episode(room.get("episodeId").getAsString());
        if (e == null || e.get("teacherId").getAsInt() != t.id) {
            return StubServer.error(403, 0, "not the teacher of this room");
        }
        JsonObject servers = copy(room);
        servers.remove("episodeId");
        return ok(servers);
    }

    /** A follow is kept per user, teacher and category. */
    private static String follow(StubServer.Request req, StubServer.Teacher t) {
        return t.id + "/" + req.pathVars.get("teacherId") + "/" + req.params.get("category");
    }

    JsonObject episode(String id) {
        for (JsonElement e : data.getAsJsonArray("episodes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject episodeView(JsonObject e) {
        JsonObject view = copy(e);
        StubServer.Teacher teacher = s.teacher(e.get("teacherId").getAsInt());
        JsonObject te = new JsonObject();
        te.addProperty("id", teacher.id);
        te.addProperty("nickname", teacher.nickname);
        view.add("teacher", te);
        view.add("team", byId("teams", e.get("teamId").getAsInt()));
        view.remove("teacherId");
        view.remove("teamId");
        view.remove("students");
        return view;
    }

    private JsonObject byId(String kind, int id) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject replay(String episodeId) {
        return replays.has(episodeId) ? replays.getAsJsonObject(episodeId) : null;
    }

    private static int dataVersion(JsonObject replay) {
        return replay.has("dataVersion") ? replay.get("dataVersion").getAsInt() : 1;
    }

    private static JsonObject find(JsonArray list, StubServer.Request req, String pathVar, String field, int userId) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("episodeId").getAsString().equals(req.pathVars.get("episodeId"))
                    && o.get(field).getAsString().equals(req.pathVars.get(pathVar)) && o.get("userId").getAsInt() == userId) {
                return o;
            }
        }
        return null;
    }

    /** How the question was answered in the exercise: counts per choice and the fastest right answers. */
    private JsonObject questionReport(long exerciseId, int questionId) {
        JsonObject stats = new JsonObject();
        List<JsonObject> right = new ArrayList<JsonObject>();
        int count = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("exerciseId").getAsLong() != exerciseId || a.get("questionId").getAsInt() != questionId) {
                continue;
            }
            count++;
            String choice = a.get("choice").getAsString();
            stats.addProperty(choice, stats.has(choice) ? stats.get(choice).getAsInt() + 1 : 1);
            if (a.get("correct").getAsBoolean()) {
                right.add(a);
            }
        }
        right.sort((x, y) -> x.get("elapsedTime").getAsInt() - y.get("elapsedTime").getAsInt());
        JsonArray top = new JsonArray();
        for (int i = 0; i < right.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", right.get(i).get("userId").getAsInt());
            item.addProperty("name", right.get(i).get("nickname").getAsString());
            item.addProperty("elapsedTime", right.get(i).get("elapsedTime").getAsInt());
            item.addProperty("rank", i);
            top.add(item);
        }
        JsonObject report = new JsonObject();
        report.addProperty("questionId", questionId);
        report.addProperty("answerCount", count);
        report.add("answerStats", stats);
        report.add("topNCorrect", top);
        return report;
    }

    /** The exercise's rank: most correct answers first, then the least time spent. */
    private JsonObject rank(long exerciseId) {
        Map<Integer, JsonObject> byUser = new java.util.LinkedHashMap<Integer, JsonObject>();
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("exerciseId").getAsLong() != exerciseId) {
                continue;
            }
            JsonObject item = byUser.get(a.get("userId").getAsInt());
            if (item == null) {
                item = new JsonObject();
                item.addProperty("userId", a.get("userId").getAsInt());
                item.addProperty("nickname", a.get("nickname").getAsString());
                item.addProperty("correctCount", 0);
                item.addProperty("elapsedTime", 0);
                byUser.put(a.get("userId").getAsInt(), item);
            }
            item.addProperty("correctCount", item.get("correctCount").getAsInt() + (a.get("correct").getAsBoolean() ? 1 : 0));
            item.addProperty("elapsedTime", item.get("elapsedTime").getAsInt() + a.get("elapsedTime").getAsInt());
        }
        List<JsonObject> items = new ArrayList<JsonObject>(byUser.values());
        items.sort((a, b) -> a.get("correctCount").getAsInt() != b.get("correctCount").getAsInt()
                ? b.get("correctCount").getAsInt() - a.get("correctCount").getAsInt()
                : a.get("elapsedTime").getAsInt() - b.get("elapsedTime").getAsInt());
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).addProperty("rank", i);
            list.add(items.get(i));
        }
        JsonObject rank = new JsonObject();
        rank.addProperty("id", exerciseId);
        rank.add("items", list);
        return rank;
    }

    /** The answer as the app reads it: the option, whether it is the card's right one, and its reward. */
    private static JsonObject cardAnswer(JsonObject card, JsonObject answer) {
        JsonObject result = new JsonObject();
        result.addProperty("answered", answer != null);
        if (answer != null) {
            int option = answer.get("answeredOptionIndex").getAsInt();
            boolean right = option == card.get("correctOptionIndex").getAsInt();
            result.addProperty("answeredOptionIndex", option);
            result.addProperty("corrected", right);
            result.addProperty("rewardScore", right ? card.get("rewardScore").getAsInt() : 0);
        }
        return result;
    }

    /** The user's answer to the card with how many chose each option. */
    private JsonObject cardStatistic(String episodeId, long cardId, int userId) {
        JsonObject card = byId("ballotCards", (int) cardId);
        JsonObject mine = null;
        JsonObject counts = new JsonObject();
        for (JsonElement e : cardAnswers) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("episodeId").getAsString().equals(episodeId) || a.get("ballotCardId").getAsLong() != cardId) {
                continue;
            }
            String option = a.get("answeredOptionIndex").getAsString();
            counts.addProperty(option, counts.has(option) ? counts.get(option).getAsInt() + 1 : 1);
            if (a.get("userId").getAsInt() == userId) {
                mine = a;
            }
        }
        JsonObject result = card == null ? new JsonObject() : cardAnswer(card, mine);
        result.add("statistic", counts);
        return result;
    }

    private List<JsonObject> rewards(String episodeId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("rewards")) {
            if (e.getAsJsonObject().get("episodeId").getAsString().equals(episodeId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The episode's students by reward score, highest first. */
    private JsonObject ranking(String episodeId) {
        List<JsonObject> list = rewards(episodeId);
        list.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        JsonArray items = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = new JsonObject();
            item.add("user", byId("users", list.get(i).get("userId").getAsInt()));
            item.addProperty("score", list.get(i).get("score").getAsInt());
            item.addProperty("ranking", i);
            items.add(item);
        }
        JsonObject ranking = new JsonObject();
        ranking.addProperty("id", Long.parseLong(episodeId));
        ranking.addProperty("episodeId", Integer.parseInt(episodeId));
        ranking.add("rewardRankingItems", items);
        return ranking;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static StubServer.Response ok(Object body) {
        return new StubServer.Response(200, body);
    }
}
