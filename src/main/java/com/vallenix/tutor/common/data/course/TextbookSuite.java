package com.vallenix.tutor.common.data.course;

import com.vallenix.tutor.common.data.IdName;

/**
 * A textbook suite (教材版本).
 */
public class TextbookSuite extends IdName {
}
