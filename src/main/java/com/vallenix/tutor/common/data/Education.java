package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

/**
 * A teacher's education as shown on the profile.
 */
public class Education extends BaseModel {
}
