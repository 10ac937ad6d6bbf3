/*
 * Pages a ViewPager through keynote page images. Each position inflates a preview layout, adds it
 * to the container and has its keynote view load the image whose path ReplayManager builds from
 * the mode given at construction. The view itself is the page key, and destroyItem blanks the
 * keynote view before removing it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.tutor.keynote.view.FixedAspectRatioKeynoteView;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class KeynotePagerAdapter extends PagerAdapter
{
    private int mode;
    @NonNull
    private Context context;
    @NonNull
    private final List<PageImage> pages;
    @Nullable
    private KeynoteView.PageLoadListener listener;

    public KeynotePagerAdapter(@NonNull Context context, int episodMode, @NonNull List<PageImage> pages, @Nullable KeynoteView.PageLoadListener listener)
    {
        this.context = context;
        this.mode = episodMode;
        // Copied so that later edits to the caller's list do not change getCount or which pages
        // are bound here.
        this.pages = new ArrayList<PageImage>(pages);//copy课件数据
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without a parent and then added by hand, so the container holds the view before
        // its page is bound.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_keynote_preview, null);
        container.addView(view);
        bindPage(view, pages.get(position));
        return view;
    }

    private void bindPage(@NonNull View view, @NonNull PageImage image)
    {
        FixedAspectRatioKeynoteView keynoteView = (FixedAspectRatioKeynoteView) view.findViewById(R.id.keynote);
        if (keynoteView != null)
        {
            // The load listener may be null; it is passed through unchanged.
            keynoteView.loadPage(resolveUrl(image.getImageName()), listener);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Only View keys are expected; any other object is neither reset nor removed.
        if (object instanceof View)
        {
            resetKeynoteView((View) object);
            container.removeView((View) object);
        }
    }

    private void resetKeynoteView(@NonNull View pageView)
    {
        FixedAspectRatioKeynoteView keynoteView = (FixedAspectRatioKeynoteView) pageView.findViewById(R.id.keynote);
        if (keynoteView != null)
        {
            // Loading a blank page and clearing the background leaves no old page image in a view
            // that is leaving the pager.
            keynoteView.loadBlankPage(null);
            ImageView imageView = keynoteView.getInnerImageView();
            if (imageView != null)
            {
                imageView.setBackgroundResource(R.color.transparent);
            }
        }
    }

    private String resolveUrl(String imageName)
    {
        // The adapter's mode, not an episode id, is the first argument used to build the image
        // path.
        return ReplayManager.getReplayPath(mode, imageName);
    }
}
