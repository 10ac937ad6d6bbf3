/*
 * Full view of one teacher's serial prototype: the teacher, the prototype, price, description
 * text, image ids, offered options and terms. Each term is a SerialPrototypeTerm with its own list
 * of serials for sale. serialCount is stored as received, separate from those lists.
 */
package com.vallenix.tutor.common.data.serial;

import com.vallenix.tutor.common.data.Teacher;

import java.util.List;

import unnamed.BaseModel;

public class TeacherSerialPrototypeDetail extends BaseModel {

    public Teacher getTeacher() {
        return this.teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public SerialPrototype getPrototype() {
        return this.prototype;
    }

    public void setPrototype(SerialPrototype prototype) {
        this.prototype = prototype;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored count, which nothing here keeps in step with the serials inside terms.
     */
    public int getSerialCount() {
        return this.serialCount;
    }

    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }

    /**
     * Returns the stored list itself, not a copy, so callers who change it change this object.
     */
    public List<String> getImageIds() {
        return this.imageIds;
    }

    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
    }

    /**
     * Each SerialOption pairs a grade with its textbook suites.
     */
    public List<SerialOption> getOptions() {
        return this.options;
    }

    public void setOptions(List<SerialOption> options) {
        this.options = options;
    }

    /**
     * Uses the SerialPrototypeTerm subtype, so each term brings its SerialSaleItem list, unlike
     * the plain PrototypeTerm list in TeachingSerialPrototype.
     */
    public List<SerialPrototypeTerm> getTerms() {
        return this.terms;
    }

    public void setTerms(List<SerialPrototypeTerm> terms) {
        this.terms = terms;
    }


    //
    // data members
    // -----------------------------------------------------------------------------------

    /**
     * 老师信息
     */
    private Teacher teacher;

    /**
     * 系列的原型信息
     */
    private SerialPrototype prototype;

    /**
     * 价格
     */
    private double price;

    /**
     * 描述
     */
    private String content;

    /**
     * 系列课的数目
     */
    private int serialCount;

    /**
     * 描述相关图片
     */
    private List<String> imageIds;

    /**
     * 老师可提供的选项, 比如年级
     */
    private List<SerialOption> options;

    /**
     * 季节列表
     */
    private List<SerialPrototypeTerm> terms;
}
