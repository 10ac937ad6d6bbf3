package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.Teacher.EpisodeComment;

/**
 * Teacher视角。
 */
public class EpisodeTeacherInfo extends com.vallenix.tutor.common.data.course.Episode
{
    /** 当前上课的学生 */
    public UserInfo student;
    /** 是否准备好了keynote */
    public boolean keynotePrepared;
    /** 学生评价 */
    public EpisodeComment studentComment;
}
