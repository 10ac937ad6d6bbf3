/*
 * An UnderlineSpan whose updateDrawState turns underlining off, so the text it covers is drawn
 * without an underline. It keeps a reference to the ClassFeeFragment it was built with.
 */
package com.vallenix.tutor.fragment.userCenter;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import unnamed.ClassFeeFragment;

public class MyClassFeeFragment$1 extends UnderlineSpan
{
    final ClassFeeFragment fragment;

    public MyClassFeeFragment$1(ClassFeeFragment this$0)
    {
        super();
        this.fragment = this$0;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setUnderlineText(false);
    }
}
