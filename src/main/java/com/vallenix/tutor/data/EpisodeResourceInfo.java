/*
 * Model with a flag for whether episode content is settled and a status string.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class EpisodeResourceInfo extends BaseModel {
    public boolean episodeContentSettled;
    public String episodeStatus;
}
