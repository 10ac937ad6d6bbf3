package com.vallenix.tutor.common.data.serial;

import com.vallenix.tutor.common.data.IdName;

/**
 * The student of an order.
 */
public class Student extends IdName {
}
