/*
 * Fluent helper that binds one root view and sets contents of its descendants by id, returning
 * itself so calls chain. Most instance methods do nothing when the root or target is missing.
 * Static helpers act on given views directly, mostly through ViewUtils and its own null rules. The
 * static setText(View, CharSequence) throws when the view is null or not a TextView.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewBinder: 绑定 view, 设置 view contents.
 *
 */
public class ViewBinder {
    /**
     * Root searched by id; may be null, in which case instance methods change nothing.
     */
    private View view;

    public static ViewBinder of(View view) {
        return bind(view);
    }

    public static ViewBinder bind(View view) {
        return new ViewBinder(view);
    }

    private ViewBinder(View view) {
        this.view = view;
    }

    public ViewBinder setText(int id, CharSequence content) {
        // Null content, a missing id or a non-TextView target leaves the text unchanged; an
        // EditText also gets its cursor moved to the end.
        ViewUtils.setText(view, id, content);
        return this;
    }

    public ViewBinder setTextRes(int id, int contentResId) {
        ViewUtils.setText(view, id, ResourceUtils.getString(contentResId));
        return this;
    }

    public ViewBinder setTextWithColor(int id, CharSequence content, int placeHolder) {
        // The color is applied only when the text was set, so null content also skips it;
        // placeHolder is used as a color int.
        TextView tv = ViewUtils.setText(view, id, content);
        if (tv != null) {
            tv.setTextColor(placeHolder);
        }
        return this;
    }

    public ViewBinder setTextResWithColor(int id, int contentResId, int placeHolder) {
        TextView tv = ViewUtils.setText(view, id, ResourceUtils.getString(contentResId));
        if (tv != null) {
            tv.setTextColor(placeHolder);
        }
        return this;
    }

    public ViewBinder setTextWithColorList(int id, String content, ColorStateList places) {
        TextView tv = ViewUtils.setText(view, id, content);
        // Skips the color when places is null or the text was not set.
        if (tv != null && places != null) {
            tv.setTextColor(places);
        }
        return this;
    }

    public ViewBinder setTextResWithColorList(int id, int contentResId, ColorStateList places) {
        TextView tv = ViewUtils.setText(view, id, ResourceUtils.getString(contentResId));
        if (tv != null && places != null) {
            tv.setTextColor(places);
        }
        return this;
    }

    public ViewBinder setTextColor(int id, ColorStateList colorStateList) {
        View tv = findView(id);
        // Works on any TextView found without touching its text; a null list is ignored.
        if (tv != null && tv instanceof TextView && colorStateList != null) {
            ((TextView) tv).setTextColor(colorStateList);
        }
        return this;
    }

    public ViewBinder setEnabled(int id, boolean enabled) {
        if (view != null) {
            // Enables or disables the target and all its descendants; a missing id is ignored by
            // setEnabledRecursive.
            ViewUtils.setEnabledRecursive(view.findViewById(id), enabled);
        }
        return this;
    }

    public ViewBinder setImage(int id, String url, int defaultImageResId) {
        // An empty url leaves the image untouched, so the default image is not applied either; the
        // id must name an ImageView, or the cast throws ClassCastException.
        if (!TextUtils.isEmpty(url) && view != null) {
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                ImageLoader.display(url, imageView, defaultImageResId);
            }
        }
        return this;
    }

    public ViewBinder setImage(int id, String url) {
        // Same rules as the overload above, without a default image.
        if (!TextUtils.isEmpty(url) && view != null) {
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                ImageLoader.display(url, imageView);
            }
        }
        return this;
    }

    public ViewBinder setVisibility(int id, int visibility) {
        if (view != null) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setVisibility(visibility);
            }
        }
        return this;
    }

    public ViewBinder setClickListener(int id, View.OnClickListener onClickListener) {
        if (view != null) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    public ViewBinder clearClickListener(int id) {
        if (view != null) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(null);
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: a T that does not match the found view fails with ClassCastException
        // where the result is assigned.
        return view == null ? null : (T) view.findViewById(id);
    }

    public ViewBinder setImageResource(int id, int imageResource) {
        if (view != null) {
            // The id must name an ImageView, as the cast is not checked first.
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                imageView.setImageResource(imageResource);
            }
        }
        return this;
    }

    public ViewBinder setSelected(int id, boolean selected) {
        if (view != null) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setSelected(selected);
            }
        }
        return this;
    }

    public ViewBinder setBackgroundColor(int id, int color) {
        if (view != null) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setBackgroundColor(color);
            }
        }
        return this;
    }

    public ViewBinder setBackgroundResource(int id, int resId) {
        if (view != null) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setBackgroundResource(resId);
            }
        }
        return this;
    }

    /** Sets listener as the click listener of each of the ids under root. */
    public static void bind(View root, int[] ids, View.OnClickListener listener) {
        // Same effect as bindClick and setClickListeners with an id array; a null root or null ids
        // are ignored.
        ViewUtils.setClickListeners(root, ids, listener);
    }

    public static void bindClick(View root, int[] ids, View.OnClickListener listener) {
        ViewUtils.setClickListeners(root, ids, listener);
    }

    public static void bindClick(View root, int id, View.OnClickListener listener) {
        ViewUtils.setClickListener(root, id, listener);
    }

    public static void setText(View root, int id, CharSequence text) {
        ViewUtils.setText(root, id, text);
    }

    /** VISIBLE when shown, GONE otherwise. */
    public static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public static void setText(View view, CharSequence text) {
        // Throws IllegalArgumentException for a null or non-TextView view, unlike the instance
        // setText.
        ViewUtils.setText(view, text);
    }

    public static void setClickListeners(View root, int[] ids, View.OnClickListener listener) {
        ViewUtils.setClickListeners(root, ids, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setVisible(View view, boolean visible) {
        setShown(view, visible);
    }

    public static void showView(View view, boolean animation) {
        // Fades in over ViewUtils' default duration of 200 ms when animation is true.
        ViewUtils.show(view, animation);
    }

    public static void hideView(View view, boolean animation) {
        // Sets GONE at once; with animation a 200 ms fade-out is also started.
        ViewUtils.hide(view, animation);
    }

    public static void setSize(View target, int width, int height) {
        if (target != null && target.getLayoutParams() != null) {
            target.getLayoutParams().width = width;
            target.getLayoutParams().height = height;
            // Reassigning the changed params makes the view apply the new size; width and height
            // take pixels or the LayoutParams constants. A view with no layout params yet is left
            // alone.
            target.setLayoutParams(target.getLayoutParams());
        }
    }
}
