/*
 * Models one lecture keynote section as a tree: each section has its pages, nested subsections,
 * and optional question, quiz and embedded-app data. fromProto builds the tree recursively from a
 * LectureSectionProto, and toProtoBuilder turns it back into a builder the same way. Absent
 * optional fields are held as -1 for ints, null for strings and quizType, and UNKNOWN for
 * questionRole. toProtoBuilder omits fields holding those markers, so they round-trip as absent.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.keynote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vallenix.tutor.live.engine.lecture.common.QuestionVORole;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageVO;

public class LectureSectionVO {
    private int id;
    /**
     * Must be non-null before toProtoBuilder runs, since it calls toInt on it; fromProto always
     * sets it, but the no-argument constructor leaves it null.
     */
    private CommonEnum.KeynoteSectionType type;
    private String name;
    private String imageId;
    private String resourceId;
    /**
     * Both lists start empty and are filled in message order by fromProto.
     */
    private List<PageVO> pages = new ArrayList<>();
    private List<LectureSectionVO> subSections = new ArrayList<>();
    /**
     * -1 marks "not set" here and in the other int fields below; toProtoBuilder skips any field
     * holding -1.
     */
    private int keypointId = -1;
    private QuestionVORole questionRole = QuestionVORole.UNKNOWN;
    private int questionId = -1;
    private boolean belongToQuiz;
    /**
     * Stays null for sections that are neither typed quizzes nor flagged as quiz members.
     */
    private QuizType quizType;
    private int appType = -1;
    private int appState = -1;
    private int appId = -1;
    private int appVersion = -1;
    private String appConfigId;
    private String appUrl;
    private String appConfigUrl;
    private String speakingText;

    public LectureSectionVO() {
    }

    public static LectureSectionVO fromProto(UserDatasProto.LectureSectionProto proto) {
        LectureSectionVO vo = new LectureSectionVO();
        vo.id = proto.getId();
        vo.type = CommonEnum.KeynoteSectionType.fromInt(proto.getType());
        if (proto.hasName()) {
            vo.name = proto.getName();
        }

        // Pages are converted before subsections, and each subsection recurses through fromProto,
        // so the whole tree is built depth-first.
        for (UserDatasProto.PageProto pageProto : proto.getPagesList()) {
            vo.pages.add(PageVO.fromProto(pageProto));
        }

        for (UserDatasProto.LectureSectionProto subSectionProto : proto.getSubSectionsList()) {
            LectureSectionVO subSection = fromProto(subSectionProto);
            vo.getSubSections().add(subSection);
        }

        if (proto.hasImageId()) {
            vo.imageId = proto.getImageId();
        }

        // Missing ints are set to -1 explicitly, matching the marker toProtoBuilder checks for.
        vo.keypointId = proto.hasKeypointId() ? proto.getKeypointId() : -1;
        if (proto.hasQuestionRole()) {
            vo.questionRole = QuestionVORole.fromInt(proto.getQuestionRole());
        }

        vo.questionId = proto.hasQuestionId() ? proto.getQuestionId() : -1;
        if (proto.hasResourceId()) {
            vo.resourceId = proto.getResourceId();
        }

        if (proto.hasBelongToQuiz()) {
            vo.belongToQuiz = proto.getBelongToQuiz();
        }

        // the deprecated DEFAULT quiz type and quizzes without a type count as pre-class
        if (proto.hasQuizType()) {
            // fromValue returns DEFAULT for unknown numbers, so for example a quiz type of 5
            // becomes DEFAULT and then PRE_CLASS.
            vo.quizType = QuizType.fromValue(proto.getQuizType());
            if (vo.quizType == QuizType.DEFAULT) {
                vo.quizType = QuizType.PRE_CLASS;
            }
        } else if (vo.belongToQuiz) {
            vo.quizType = QuizType.PRE_CLASS;
        }

        vo.appType = proto.hasAppType() ? proto.getAppType() : -1;
        vo.appState = proto.hasAppState() ? proto.getAppState() : -1;
        vo.appId = proto.hasAppId() ? proto.getAppId() : -1;
        vo.appVersion = proto.hasAppVersion() ? proto.getAppVersion() : -1;
        vo.appConfigId = proto.hasAppConfigId() ? proto.getAppConfigId() : null;
        vo.appUrl = proto.hasAppUrl() ? proto.getAppUrl() : null;
        vo.appConfigUrl = proto.hasAppConfigUrl() ? proto.getAppConfigUrl() : null;
        if (proto.hasSpeakingText()) {
            vo.speakingText = proto.getSpeakingText();
        }

        return vo;
    }

    public UserDatasProto.LectureSectionProto.Builder toProtoBuilder() {
        UserDatasProto.LectureSectionProto.Builder builder = UserDatasProto.LectureSectionProto.newBuilder();
        builder.setId(this.id);
        builder.setType(this.type.toInt());
        if (this.name != null) {
            builder.setName(this.name);
        }

        for (PageVO page : this.pages) {
            builder.addPages(page.toProto());
        }

        for (LectureSectionVO subSection : this.subSections) {
            // Each child is added as a builder, and the recursion mirrors fromProto.
            builder.addSubSections(subSection.toProtoBuilder());
        }

        if (this.imageId != null) {
            builder.setImageId(this.imageId);
        }

        // Because -1 means "absent", a real value of -1 cannot be sent.
        if (this.keypointId != -1) {
            builder.setKeypointId(this.keypointId);
        }

        if (this.questionRole != QuestionVORole.UNKNOWN) {
            builder.setQuestionRole(this.questionRole.toInt());
        }

        if (this.questionId != -1) {
            builder.setQuestionId(this.questionId);
        }

        if (this.resourceId != null) {
            builder.setResourceId(this.resourceId);
        }

        // false is never written, so the receiver sees the field as absent rather than explicitly
        // false.
        if (this.belongToQuiz) {
            builder.setBelongToQuiz(this.belongToQuiz);
        }

        // After fromProto, quizType is never DEFAULT, so this writes 1 or 2 for parsed sections.
        if (this.quizType != null) {
            builder.setQuizType(this.quizType.getValue());
        }

        if (this.appType != -1) {
            builder.setAppType(this.appType);
        }

        if (this.appState != -1) {
            builder.setAppState(this.appState);
        }

        if (this.appId != -1) {
            builder.setAppId(this.appId);
        }

        if (this.appVersion != -1) {
            builder.setAppVersion(this.appVersion);
        }

        if (this.appConfigId != null) {
            builder.setAppConfigId(this.appConfigId);
        }

        if (this.appUrl != null) {
            builder.setAppUrl(this.appUrl);
        }

        if (this.appConfigUrl != null) {
            builder.setAppConfigUrl(this.appConfigUrl);
        }

        // Both null and empty text are omitted, so an empty speakingText reads back as null.
        if (!TextUtils.isEmpty(this.speakingText)) {
            builder.setSpeakingText(this.speakingText);
        }

        return builder;
    }

    public int getId() {
        return this.id;
    }

    public List<PageVO> getPages() {
        return this.pages;
    }

    /**
     * Replaces the list reference; toProtoBuilder iterates it, so passing null would fail there.
     */
    public void setPages(List<PageVO> pages) {
        this.pages = pages;
    }

    /**
     * The lecture room's name for getSubSections.
     */
    public List<LectureSectionVO> getChildren() {
        // Returns the same list as getSubSections, not a copy, so changes through either one
        // affect the tree.
        return this.subSections;
    }

    /**
     * Whether the section is part of a quiz.
     */
    public boolean isQuiz() {
        return this.belongToQuiz;
    }

    public int getQuestionId() {
        return this.questionId;
    }

    public CommonEnum.KeynoteSectionType getType() {
        return this.type;
    }

    @NonNull
    public List<LectureSectionVO> getSubSections() {
        return this.subSections;
    }

    @Override
    public String toString() {
        return "Section{id=" + this.id + ", type=" + this.type + ", name='" + this.name + '\'' + ", pages=" + this.pages + ", subSections=" + this.subSections + ", imageId='" + this.imageId + '\'' + ", keypointId=" + this.keypointId + ", questionRole=" + this.questionRole + ", questionId=" + this.questionId + ", resourceId=" + this.resourceId + ", belongToQuiz=" + this.belongToQuiz + ", appId=" + this.appId + ", appVersion=" + this.appVersion + ", appConfigId=" + this.appConfigId + ", appUrl=" + this.appUrl + ", appConfigUrl=" + this.appConfigUrl + ", speakingText=" + this.speakingText + '}';
    }

    /**
     * The wire numbers are the explicit values, not ordinals; DEFAULT is the fallback for
     * unmatched numbers.
     */
    public static enum QuizType {
        @Deprecated
        DEFAULT(0),
        PRE_CLASS(1),
        POST_CLASS(2);

        private int value;

        private QuizType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * A linear scan; an unknown value yields DEFAULT, which fromProto then rewrites.
         */
        public static QuizType fromValue(int value) {
            QuizType[] types = values();
            int length = types.length;

            for (int index = 0; index < length; ++index) {
                QuizType entry = types[index];
                if (entry.getValue() == value) {
                    return entry;
                }
            }

            return DEFAULT;
        }
    }
}
