package com.vallenix.tutor.data;

/**
 * 集的数据格式。
 */
public class Episode extends com.vallenix.tutor.common.data.course.Episode {
}
