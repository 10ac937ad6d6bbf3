/*
 * Serializable base for live data models; toString keeps Object's default form.
 */
package com.vallenix.tutor.live.common.data;

import com.vallenix.tutor.common.interfaces.UnProguard;

public class BaseData implements UnProguard, java.io.Serializable {
    @Override
    public String toString() {
        return super.toString();
    }
}
