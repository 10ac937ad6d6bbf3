package com.vallenix.tutor.common.data.season;

import com.vallenix.tutor.common.data.IdName;

/**
 * One item of a season's outline.
 */
public class OutlineItem extends IdName {
}
