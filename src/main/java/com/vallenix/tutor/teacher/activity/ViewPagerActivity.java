/*
 * Base for a multi-page flow hosted in one pager: subclasses supply the adapter through
 * createAdapter, and the RegisterHost methods let the pages move forward, move back or end the
 * flow. Going back from the first page finishes the activity with result 0. A null adapter makes
 * onCreate show a toast and finish immediately.
 */
package com.vallenix.tutor.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.vallenix.tutor.common.activity.BaseActivity;
import com.vallenix.tutor.ui.CustomViewPager;
import com.zensazo.tutor.teacher.R;

import unnamed.RegisterHost;
import unnamed.ToastUtils;

public abstract class ViewPagerActivity extends BaseActivity implements RegisterHost
{
    private CustomViewPager viewPager;
    protected PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_viewpager);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);

        // If the adapter is null, the pager never receives one.
        adapter = createAdapter(getSupportFragmentManager());
        if (adapter == null)
        {
            ToastUtils.showBriefToast(this, R.string.adapter_invalid);
            finish();
        }
        else
        {
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Returns false when the adapter is empty or the current page is already the first. For
     * example, on page 2 it moves to page 1 and returns true.
     */
    public boolean goToPreviousPage()
    {
        boolean flag = true;
        if (viewPager != null && adapter != null)
        {
            if (adapter.getCount() > 0 && viewPager.getCurrentItem() > 0)
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            else
                flag = false;
        }
        return flag;
    }

    /**
     * With 3 pages and index 2 current, 2 < 3 - 1 is false, so the pager stays on the last page
     * and the method returns false.
     */
    public boolean goToNextPage() {
        boolean flag = true;
        if (viewPager != null && adapter != null)
        {
            if (viewPager.getCurrentItem() < adapter.getCount() - 1)
                viewPager.setCurrentItem(1 + viewPager.getCurrentItem());
            else
                flag = false;
            return flag;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void finishWithResult(boolean success)
    {
        setResult(success ? -1 : 0);
        finish();
    }

    @Override
    public boolean handleNextPage()
    {
        return goToNextPage();
    }

    /**
     * Back steps one page back. On the first page it finishes with result 0 and returns false.
     */
    @Override
    public boolean handleBack()
    {
        boolean flag = true;
        if (!goToPreviousPage())
        {
            finishWithResult(false);
            flag = false;
        }
        return flag;
    }

    public boolean setCurrentPage(int position)
    {
        boolean flag = false;
        if (viewPager != null && adapter != null)
        {
            // A negative position is clamped to 0.
            int i = position >= 0 ? position : 0;
            if (i > adapter.getCount())
                i = adapter.getCount() - 1;
            viewPager.setCurrentItem(i);

            flag = true;
        }
        return flag;
    }

    protected abstract PagerAdapter createAdapter(FragmentManager fragmentmanager);
}
