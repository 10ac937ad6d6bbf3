/*
 * Base for the course step helpers. Subclasses fill the protected fields in their constructors,
 * callers read them through the getters, and the static span builders turn string resources into
 * two-colored text. isActionable stays false unless a subclass overrides it.
 */
package com.vallenix.tutor.helper;

import android.text.Spanned;
import android.view.View;

import unnamed.ResourceUtils;
import unnamed.TextStyler;

public abstract class CourseStatusHelper {

    public enum CourseStepStatus {
        disable, todo, done
    }

    protected int order;
    protected String label;
    protected CourseStepStatus status;
    protected boolean current;
    protected boolean pending;
    protected boolean startable; // 你是貌似可以干这个的人.比如一切都准备得妥妥当当的, 所以意味着可以开课了
    protected  boolean ready; // 你已经干完这个了, 比如教材也有了,presen也有了,所以意味着可以到下一个了

    protected CharSequence desc;

    public int getOrder() {
        return order;
    }

    public String getLabel() {
        return label;
    }

    public CharSequence getDesc() {
        return desc;
    }

    public CourseStepStatus getStatus() {
        return status;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isStartable() {
        return startable;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActionable() {
        return false;
    }
    public abstract void CustomStepViewRendering(View convertView);

    /**
     * Looks up both strings, then colors desc with the darker #666666 and ps with the lighter
     * #999999.
     */
    protected static Spanned buildResSpan(int desc, int ps) {
        return buildSpan(ResourceUtils.getString(desc), ResourceUtils.getString(ps));
    }

    protected static Spanned buildMutedResSpan(int desc, int ps) {
        return buildMutedSpan(ResourceUtils.getString(desc), ResourceUtils.getString(ps));
    }

    protected static Spanned buildSpan(String desc, String ps) {
        return TextStyler.buildColoredSpan(desc, "#666666", ps, "#999999");
    }

    /**
     * Muted variant: both parts use #999999.
     */
    protected static Spanned buildMutedSpan(String desc, String ps) {
        return TextStyler.buildColoredSpan(desc, "#999999", ps, "#999999");
    }
}
