/*
 * Team record with id, name and mentor, exposed only through getters and never set here.
 */
package com.vallenix.tutor.live.common.data;

public class Team extends BaseData {
    private int id;
    private String name;
    private Mentor mentor;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Mentor getMentor() {
        return mentor;
    }
}
