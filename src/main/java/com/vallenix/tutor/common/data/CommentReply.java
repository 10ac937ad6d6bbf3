/*
 * One reply to an episode comment, linked to it by episodeCommentId.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class CommentReply extends BaseModel {
    public int id;
    public long createdTime;
    public String content;
    public int episodeCommentId;
}
