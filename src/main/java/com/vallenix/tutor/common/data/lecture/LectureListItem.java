/*
 * Lecture list entry that adds an episode id, a phase string and a top flag, plus a parser that
 * turns an API response into a list of entries.
 */
package com.vallenix.tutor.common.data.lecture;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.JsonUtils;

public class LectureListItem extends Lecture {
    private int episodeId;
    private String phase;
    private boolean top;

    public int getEpisodeId() {
        return episodeId;
    }

    public String getPhase() {
        return phase;
    }

    public boolean isRecommend() {
        return top;
    }

    /**
     * Reads the "list" member of the response's data object and parses it with a TypeToken, so the
     * elements become LectureListItem objects. A null response or null data gives a new empty
     * LinkedList. Gson's getAsJsonObject throws IllegalStateException if data is not a JSON
     * object.
     */
    public static List<LectureListItem> parseList(ApiResponse response) {
        if (response != null && response.data != null) {
            JsonElement data = response.data.getAsJsonObject().get("list");
            return (List<LectureListItem>) JsonUtils.fromJson(data, new TypeToken<List<LectureListItem>>() {}.getType());
        } else {
            return new LinkedList<>();
        }
    }
}
