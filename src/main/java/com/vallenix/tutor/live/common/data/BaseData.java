package com.vallenix.tutor.live.common.data;

import com.vallenix.tutor.live.common.interfaces.UnProguard;

/**
 * Common base for data classes. toString only defers to Object's default.
 */
public class BaseData implements UnProguard {
    @Override
    public String toString() {
        return super.toString();
    }
}
