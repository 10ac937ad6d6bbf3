/*
 * A student comment on an episode with its rating, replies and course context; it exposes the
 * first reply and a localized name for the episode's category.
 */
package com.vallenix.tutor.common.data;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.common.data.season.OutlineItem;
import com.vallenix.tutor.data.Catalog;
import com.zensazo.tutor.teacher.R;

import java.util.List;

import unnamed.BaseModel;
import unnamed.ResourceUtils;

public class EpisodeComment extends BaseModel {
    public int id;
    public User user;
    public String rate;
    public String comment;
    public long createdTime;
    public Episode episode;
    public boolean complained;
    public OutlineItem outlineItem;
    public Catalog catalog;
    public List<CommentReply> replies;
    private String episodeDesc;

    public CommentReply getFirstReply() {
        // Null when there are no replies, whether the list is null or empty.
        if (replies != null && !replies.isEmpty()) {
            return replies.get(0);
        }
        return null;
    }

    public String getTypeName() {
        // Maps each category to its string resource; with no episode, or a category outside the
        // five cases, the name is empty.
        if (episode != null) {
            EpisodeCategory type = episode.getEpisodeCategory();
            switch (type) {
                case lecture:
                    return ResourceUtils.getString(R.string.lecture);
                case tutorial:
                    return ResourceUtils.getString(R.string.tutorial);
                case lesson:
                    return ResourceUtils.getString(R.string.lesson);
                case season:
                    return ResourceUtils.getString(R.string.season);
                case serial:
                    return ResourceUtils.getString(R.string.serial);
            }
        }
        return "";
    }

    public String getEpisodeDesc() {
        return episodeDesc;
    }
}
