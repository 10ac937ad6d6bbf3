package com.vallenix.tutor.live.common.data;

/**
 * A user of the live room (student or teacher) as the live APIs return it.
 */
public class User extends BaseData {
    public int id;
    public String nickname;
    public String avatarId;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
