package com.vallenix.tutor.common.data.course;

import unnamed.BaseModel;

/**
 * Present on an episode once a keynote is attached to it.
 */
public class EpisodeKeynoteInfo extends BaseModel {
}
