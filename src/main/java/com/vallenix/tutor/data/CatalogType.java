/*
 * Catalog kinds with a parser that maps null or unmatched strings to unknown instead of throwing.
 */
package com.vallenix.tutor.data;

public enum CatalogType {
    textbook,
    syllabus,
    textbookSuite,
    unknown;

    public static CatalogType fromString(String v) {
        try {
            return valueOf(v);
        } catch (Exception e) {
            return unknown;
        }
    }
}
