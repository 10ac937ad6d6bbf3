/*
 * A serial course as sent to the client: its prototype, term, price, repeat-time text, raw status
 * string, student and an ordered list of SerialItem time slots. getStatus parses the stored string
 * on each call. The static compareSerial orders serials by the start of their first slot.
 */
package com.vallenix.tutor.common.data.serial;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseModel;
import unnamed.CompareUtils;
import unnamed.DateUtils;

public class Serial extends BaseModel {

    public SerialPrototype getPrototype() {
        return this.prototype;
    }

    public void setPrototype(SerialPrototype prototype) {
        this.prototype = prototype;
    }

    public PrototypeTerm getTerm() {
        return this.term;
    }

    public void setTerm(PrototypeTerm term) {
        this.term = term;
    }


    public String getRepeatTime() {
        return this.repeatTime;
    }

    public void setRepeatTime(String repeatTime) {
        this.repeatTime = repeatTime;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<SerialItem> getTimes() {
        return this.times;
    }

    public void setTimes(List<SerialItem> times) {
        this.times = times;
    }

    /**
     * Creates the list on first use, so times can start out null; a null item is dropped rather
     * than stored.
     */
    public void addTime(SerialItem item) {
        if (this.times == null) {
            this.times = new ArrayList<SerialItem>();
        }
        if (item != null) {
            this.times.add(item);
        }
    }

    /**
     * Parses the raw string each time, so a null or unrecognised status comes back as
     * SerialStatus.UNKNOWN, never null.
     */
    public SerialStatus getStatus() {
        return SerialStatus.fromString(this.status);
    }

    /**
     * Takes the raw string unchecked; validation happens only when getStatus parses it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns -1 when no term is set, so -1 stands for "no term".
     */
    public int getTermId() {
        return this.term == null ? -1 : this.term.getId();
    }

    /**
     * Uses the same -1 fallback as getTermId when term is null.
     */
    public int getTermOrdinal() {
        return this.term == null ? -1 : this.term.getOrdinal();
    }

    public Student getStudent() {
        return this.student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }


    //
    // staticCall
    // -----------------------------------------------------------------------------------

    // 按第一个环节比较: debugFlag 为 true 时只按开始时间, 否则先按星期几, 相同时再按开始时间
    public static int compareSerial(final Serial left, final Serial right, final boolean debugFlag) {
        // A null side compares as equal, so sorting leaves such serials where they are relative to
        // the others.
        if (left == null || right == null) {
            return 0;
        }
        final List<SerialItem> lt = left.getTimes();
        final List<SerialItem> rt = right.getTimes();
        // A serial with a null or empty times list is likewise treated as equal to anything.
        if (lt == null || rt == null || lt.size() <= 0 || rt.size() <= 0) {
            return 0;
        }
        // Only the first slot of each list is compared, so the lists must already be in time order
        // for this to mean the earliest slot.
        final SerialItem lt1 = lt.get(0);
        final SerialItem rt1 = rt.get(0);

        if (debugFlag) {
            // In debug mode the weekday step is skipped and the full start times are compared.
            return CompareUtils.compare(lt1.startTime, rt1.startTime);
        }

        final int lw = DateUtils.getWeekday(lt1.startTime);
        final int rw = DateUtils.getWeekday(rt1.startTime);
        // Slots on different weekdays are ordered by weekday alone, so an earlier weekday wins
        // even if its start time comes later.
        if (lw != rw) {
            return CompareUtils.compare(lw, rw);
        }
        // On the same weekday the full start times break the tie, e.g. two Monday slots are
        // ordered by their dates and times.
        return CompareUtils.compare(lt1.startTime, rt1.startTime);
    }

    //
    // data members
    // -----------------------------------------------------------------------------------

    /**
     * 序列课对应的原型
     */
    private SerialPrototype prototype;

    /**
     * 序列课对应的term
     */
    private PrototypeTerm term;

    /**
     * 价格
     */
    private double price;

    /**
     * 重复时间的字符串
     */
    private String repeatTime;

    /**
     * 具体环节的时间信息
     */
    private List<SerialItem> times;

    /**
     * id
     */
    private int id;

    /**
     * 状态
     */
    private String status;

    /**
     * 名称
     */
    private String name;

    /**
     * 参与这个序列课的学生
     */
    private Student student;

}
