/*
 * A collapsible section: a header row with a checkbox and title sits above a body that holds the
 * section's content. The constructor reads the title, body color and two cascade flags from XML
 * attributes and inflates the section layout, but only onFinishInflate attaches it, after moving
 * each XML-declared child into the body. The first onLayout hides the body and sets laidOut, after
 * which addView calls go into the body, while the remove methods always act on the body. Header
 * clicks and checkbox changes both call expand or collapse, which can cascade into nested
 * ExpandableView children.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

public class ExpandableView extends LinearLayout {
    /**
     * False until the first onLayout; it decides whether addView targets this layout itself or the
     * body.
     */
    private boolean laidOut;
    private LinearLayout bodyLayout;
    private CheckBox checkBox;
    private View dividerTop;
    private View dividerBottom;
    /**
     * When set, collapse hides a non-empty body and collapses nested sections; when clear,
     * collapse only unchecks the box.
     */
    private boolean shouldCloseChild;
    private boolean shouldOpenChild;
    private String title;
    private TextView titleView;
    private View rootView;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public ExpandableView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        View head;
        // Body background when no color attribute is given.
        int bodyColor = Color.WHITE;
        this.laidOut = false;
        this.shouldCloseChild = false;
        this.shouldOpenChild = false;
        // Without attributes, as in code construction, the title stays null and the flags and
        // white background keep their defaults.
        if (set != null) {
            TypedArray attributes = context.obtainStyledAttributes(set, R.styleable.expandable_view);
            if (attributes != null) {
                this.title = attributes.getString(R.styleable.expandable_view_expandTitle);
                bodyColor = attributes.getColor(R.styleable.expandable_view_expandBodyColor, Color.WHITE);
                this.shouldCloseChild = attributes.getBoolean(R.styleable.expandable_view_expandCloseChild, false);
                this.shouldOpenChild = attributes.getBoolean(R.styleable.expandable_view_expandOpenChild, false);
                attributes.recycle();
            } else {
                // A null typed array ends construction here: no layout is inflated, so rootView,
                // body and checkbox stay null and the remaining methods skip their header and body
                // work through null checks.
                return;
            }
        }
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            // Inflated without a parent, so it only becomes part of this layout in
            // onFinishInflate.
            this.rootView = inflater.inflate(R.layout.view_expandable, null);
            if (this.rootView != null) {
                head = this.rootView.findViewById(R.id.expandable_head);
                this.bodyLayout = (LinearLayout) this.rootView.findViewById(R.id.expandable_body);
                this.dividerTop = this.rootView.findViewById(R.id.divider_top);
                this.dividerBottom = this.rootView.findViewById(R.id.divider_bottom);
            } else {
                head = null;
            }
            if (head != null) {
                this.checkBox = (CheckBox) head.findViewById(R.id.checkbox);
                this.titleView = (TextView) head.findViewById(R.id.expandable_head_title);
                String title = this.title;
                // A missing title attribute shows as empty text.
                if (title == null) {
                    title = "";
                }
                this.titleView.setText(title);
                head.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // A click toggles on the body's current visibility, not on the checkbox
                        // state.
                        if (ExpandableView.this.bodyLayout.getVisibility() == View.GONE) {
                            ExpandableView.this.expand();
                        } else {
                            ExpandableView.this.collapse();
                        }
                    }
                });
            }
            if (this.bodyLayout != null) {
                this.bodyLayout.setBackgroundColor(bodyColor);
            }
            if (this.checkBox != null) {
                // setChecked notifies this listener only on an actual change, so when collapse or
                // expand flips the box the listener re-enters it once, and the inner call's own
                // setChecked is then a no-op, which ends the recursion.
                this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            ExpandableView.this.expand();
                        } else {
                            ExpandableView.this.collapse();
                        }
                    }
                });
            }
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once: the body is hidden on the first layout pass, after onFinishInflate has filled
        // it, so sections start collapsed; later layouts leave visibility to expand and collapse.
        if (!this.laidOut) {
            if (this.bodyLayout != null) {
                this.bodyLayout.setVisibility(View.GONE);
            }
            this.laidOut = true;
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Move the inflated children into the body, then attach the expandable layout itself.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Index 0 is read on each pass because removing the first child shifts the rest down;
            // childCount is captured before the loop, so three children take exactly three passes.
            View child = getChildAt(0);
            if (child != null) {
                // super.removeView is needed because this class's own removeView acts on the body,
                // not on direct children.
                super.removeView(child);
                if (this.bodyLayout != null) {
                    this.bodyLayout.addView(child);
                }
            }
        }
        if (this.rootView != null) {
            // Added after the loop has emptied this layout, so the section becomes its only direct
            // child.
            super.addView(this.rootView);
        }
    }

    public void setShouldCloseChild(boolean shouldCloseChild) {
        this.shouldCloseChild = shouldCloseChild;
    }

    public void setShouldOpenChild(boolean shouldOpenChild) {
        this.shouldOpenChild = shouldOpenChild;
    }

    public void collapse() {
        if (this.checkBox != null) {
            this.checkBox.setChecked(false);
        }
        // The body is hidden only when shouldCloseChild is set and the body holds children;
        // otherwise the call just unchecks the box and leaves the body's visibility as it was.
        if (this.shouldCloseChild && this.bodyLayout != null && this.bodyLayout.getChildCount() > 0) {
            this.bodyLayout.setVisibility(View.GONE);
            int childCount = this.bodyLayout.getChildCount();
            // Only direct children that are ExpandableView cascade, and each applies its own
            // shouldCloseChild, so deeper levels stop wherever that flag is clear.
            for (int i = 0; i < childCount; i++) {
                if (!(this.bodyLayout.getChildAt(i) == null || !(this.bodyLayout.getChildAt(i) instanceof ExpandableView))) {
                    ((ExpandableView) this.bodyLayout.getChildAt(i)).collapse();
                }
            }
        }
    }

    /**
     * Mirror of collapse: the body is shown only when shouldOpenChild is set and the body is
     * non-empty; otherwise only the checkbox changes.
     */
    public void expand() {
        if (this.checkBox != null) {
            this.checkBox.setChecked(true);
        }
        if (this.shouldOpenChild && this.bodyLayout != null && this.bodyLayout.getChildCount() > 0) {
            this.bodyLayout.setVisibility(View.VISIBLE);
            int childCount = this.bodyLayout.getChildCount();
            // Nested sections each check their own shouldOpenChild, so the cascade stops at any
            // level where it is clear.
            for (int i = 0; i < childCount; i++) {
                if (!(this.bodyLayout.getChildAt(i) == null || !(this.bodyLayout.getChildAt(i) instanceof ExpandableView))) {
                    ((ExpandableView) this.bodyLayout.getChildAt(i)).expand();
                }
            }
        }
    }

    public void setTitle(String title) {
        // A null title is ignored rather than clearing the text.
        if (title != null && this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void addView(View view) {
        if (view == null) {
            return;
        }
        // Before the first layout, views land on this layout itself, which is how XML children
        // arrive before onFinishInflate moves them; afterwards they go to the body, and are
        // dropped if the body was never inflated.
        if (this.laidOut && this.bodyLayout != null) {
            this.bodyLayout.addView(view);
        } else if (!this.laidOut) {
            super.addView(view);
        }
    }

    public void addView(View view, int index) {
        if (view == null) {
            return;
        }
        // Same routing as addView(View), with the index applied to whichever layout receives the
        // view.
        if (this.laidOut && this.bodyLayout != null) {
            this.bodyLayout.addView(view, index);
        } else if (!this.laidOut) {
            super.addView(view, index);
        }
    }

    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        if (view == null) {
            return;
        }
        if (this.laidOut && this.bodyLayout != null) {
            this.bodyLayout.addView(view, index, layoutParams);
        } else if (!this.laidOut) {
            super.addView(view, index, layoutParams);
        }
    }

    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        if (view == null) {
            return;
        }
        if (this.laidOut && this.bodyLayout != null) {
            this.bodyLayout.addView(view, layoutParams);
        } else if (!this.laidOut) {
            super.addView(view, layoutParams);
        }
    }

    public void addView(View view, int width, int height) {
        if (view == null) {
            return;
        }
        if (this.laidOut && this.bodyLayout != null) {
            this.bodyLayout.addView(view, width, height);
        } else if (!this.laidOut) {
            super.addView(view, width, height);
        }
    }

    public void removeAllViews() {
        // Only the body is cleared, so the header row stays in place.
        if (this.bodyLayout != null) {
            this.bodyLayout.removeAllViews();
        }
    }

    public void removeAllViewsInLayout() {
        if (this.bodyLayout != null) {
            this.bodyLayout.removeAllViewsInLayout();
        }
    }

    /**
     * Views outside the body, including the section root, cannot be removed through this method.
     */
    public void removeView(View view) {
        if (this.bodyLayout != null) {
            this.bodyLayout.removeView(view);
        }
    }

    public void removeViewAt(int index) {
        if (this.bodyLayout != null) {
            this.bodyLayout.removeViewAt(index);
        }
    }

    public void removeViewInLayout(View view) {
        if (this.bodyLayout != null) {
            this.bodyLayout.removeViewInLayout(view);
        }
    }

    public void removeViews(int start, int count) {
        if (this.bodyLayout != null) {
            this.bodyLayout.removeViews(start, count);
        }
    }

    public void removeViewsInLayout(int start, int count) {
        if (this.bodyLayout != null) {
            this.bodyLayout.removeViewsInLayout(start, count);
        }
    }
}
