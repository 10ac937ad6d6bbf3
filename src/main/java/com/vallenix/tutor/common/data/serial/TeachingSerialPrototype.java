/*
 * Teaching-side view of a serial prototype: its prototype, price list, terms, teacher attachment
 * and concrete serials. Every accessor stores or returns the reference as given, with no copying
 * or derivation.
 */
package com.vallenix.tutor.common.data.serial;

import java.util.List;

import unnamed.BaseModel;

public class TeachingSerialPrototype extends BaseModel {

    public SerialPrototype getPrototype() {
        return this.prototype;
    }

    public void setPrototype(SerialPrototype prototype) {
        this.prototype = prototype;
    }

    /**
     * Each PrototypePrice holds a tutorial price and a serial price.
     */
    public List<PrototypePrice> getPrices() {
        return this.prices;
    }

    public void setPrices(List<PrototypePrice> prices) {
        this.prices = prices;
    }

    /**
     * Holds plain PrototypeTerm entries; serials are kept separately in the serials list, not
     * inside each term.
     */
    public List<PrototypeTerm> getTerms() {
        return this.terms;
    }

    public void setTerms(List<PrototypeTerm> terms) {
        this.terms = terms;
    }

    public TeacherSerialPrototypeAttachment getTeacherPrototype() {
        return this.teacherPrototype;
    }

    public void setTeacherPrototype(TeacherSerialPrototypeAttachment teacherPrototype) {
        this.teacherPrototype = teacherPrototype;
    }

    /**
     * Each Serial can give its term through getTermId, or -1 when it has no term.
     */
    public List<Serial> getSerials() {
        return this.serials;
    }

    public void setSerials(List<Serial> serials) {
        this.serials = serials;
    }

    /**
     * 原型信息
     */
    private SerialPrototype prototype;

    /**
     * 系列课的价格
     */
    private List<PrototypePrice> prices;

    /**
     * 季节列表
     */
    private List<PrototypeTerm> terms;

    /**
     * 老师原型详情
     */
    private TeacherSerialPrototypeAttachment teacherPrototype;

    /**
     * 系列课详情
     */
    private List<Serial> serials;
}
