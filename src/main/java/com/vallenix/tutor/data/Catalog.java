/*
 * Catalog entry model stored as raw strings, with getters that convert major, phase and type into
 * typed values on each call.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.serial.Major;

import unnamed.BaseModel;

public class Catalog extends BaseModel {
    private String id;
    private String major;
    private String name;
    private String phase;
    private String region;
    private String suiteName;
    private String type;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuiteName() {
        return this.suiteName;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    /**
     * Conversion happens on every read through Major.fromName; the setter stores whatever string
     * it receives without checking it.
     */
    public Major getMajor() {
        return Major.fromName(this.major);
    }

    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * StudyPhase.fromString parses the raw phase string each time; what it returns for an
     * unmatched value is decided there.
     */
    public StudyPhase getPhase() {
        return StudyPhase.fromString(this.phase);
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * setType takes a string but this getter returns a CatalogType; a null or unmatched string
     * comes back as CatalogType.unknown.
     */
    public CatalogType getType() {
        return CatalogType.fromString(this.type);
    }
}
