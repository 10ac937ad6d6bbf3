/*
 * Plain user record with id, nickname, phone, grade, school and a first-episode flag. Only id and
 * nickname have setters; the other fields can only be read through their getters and keep their
 * defaults unless set some other way.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.Teacher.Grade;

import unnamed.BaseData;

/**
 * 用户信息.
 */
public class UserInfo extends BaseData
{
    private int id;

    private String nickname;

    private String phone;

    private Grade grade;

    private IdName school;
    
    /**是否第一节课*/
    private boolean firstEpisode;
    
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public Grade getGrade()
    {
        return grade;
    }

    public boolean isFirstEpisode()
    {
        return firstEpisode;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public IdName getSchool()
    {
        return school;
    }

    public String getPhone()
    {
        return phone;
    }
}
