/*
 * Read-only part of the post-class learning report: a finish time, finished and unmastered
 * knowledge-point counts, and the per-point list, readable only through the getters below.
 */
package com.vallenix.tutor.data.season;

import com.vallenix.tutor.data.KnowledgeReport;

import java.util.List;

import unnamed.BaseModel;

/**
 * 课后学习报告 知识点部分
 */
public class SeasonPostClassReport extends BaseModel {
    private long lastestFinishedTime;// 课后测完成时间
    private int finishedCount;// 知识点完成数量
    private int unfinishedCount;// 知识点未掌握数量
    private List<KnowledgeReport> knowledgeReport;// 知识点列表

    public long getLastFinishedTime() {
        return lastestFinishedTime;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    /**
     * Returns the field itself rather than a copy, so callers share the same list object; it is
     * null whenever the field was never assigned.
     */
    public List<KnowledgeReport> getKnowledgeReportlist() {
        return knowledgeReport;
    }
}
