/*
 * Subject model that reuses IdName unchanged; SubjectType.fromSubject maps it by id.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.IdName;

public class Subject extends IdName {
}
