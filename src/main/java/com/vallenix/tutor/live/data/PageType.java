/*
 * Numeric page kinds, with a static int-to-constant table built from values() when the enum loads.
 */
package com.vallenix.tutor.live.data;

import java.util.HashMap;
import java.util.Map;

public enum PageType
{
    UNKNOWN(0),
    // 空白页
    BLANK(1),
    // 图片页
    IMAGE(2),
    PDF(3);
    private static final Map<Integer, PageType> INT2VALUE;

    static
    {
        INT2VALUE = new HashMap<Integer, PageType>();
        for(PageType t: values()){
            INT2VALUE.put(t.toInt(), t);
        }
    }
    private final int value;

    private PageType(int value)
    {
        this.value = value;
    }

    public int toInt()
    {
        return value;
    }

    /**
     * Unmapped codes fall back to UNKNOWN, so the result is never null; for example 3 gives PDF
     * and 9 gives UNKNOWN.
     */
    public static PageType fromInt(int i)
    {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }
}
