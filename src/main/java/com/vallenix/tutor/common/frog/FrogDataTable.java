/*
 * Persistence row that holds one log string under an id. The id is marked NoAutoIncrement, so the
 * caller sets it with setId instead of having it generated on insert.
 */
package com.vallenix.tutor.common.frog;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import unnamed.BaseModel;

public final class FrogDataTable extends BaseModel
{
    public final String getLog()
    {
        return log;
    }

    public final void setLog(String log)
    {
        this.log = log;
    }

    public final long getId()
    {
        return id;
    }

    public final void setId(long id)
    {
        this.id = id;
    }

    private String log;

    @NoAutoIncrement
    private long id;

}
