/*
 * Shows a keynote preview for the one episode passed in the arguments bundle. onCreate builds a
 * KeynotePresenter, registers it for lifecycle callbacks and starts loading; onViewReady then
 * attaches this fragment as the presenter's view, sets the navbar title and listens to the
 * preview. The presenter drives progress, page display and the error dialog through the
 * PresenterView methods. The navbar slides away when the pages scroll and toggles on each tap.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.keynote.view.KeynotePreviewLayout;
import com.vallenix.tutor.keynote.view.KeynoteProgressView;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;

/**
 * the fragment view of a episode preview
 *
 */
public class KeynotePreviewFragment extends NavbarFragment implements KeynotePresenter.PresenterView
{


    public static Bundle newArguments(@NonNull Episode episode)
    {
        Bundle bundle = new Bundle();
        // The key "episode" must match the one read back in onCreate.
        bundle.putSerializable("episode", episode);
        return bundle;
    }

    @ViewInject(R.id.navbar)
    private View navBar;//导航栏

    @ViewInject(R.id.keynote_preview)
    private KeynotePreviewLayout keynotePreview;//课堂预览

    @ViewInject(R.id.keynote_progress)
    private KeynoteProgressView keynoteProgress;

    private KeynotePresenter presenter;

    /**
     * Whether the navbar is currently slid up; animateNavbar acts only when asked for a different
     * state.
     */
    private boolean navbarHidden;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fragment expects arguments built by newArguments; with no arguments at all,
        // getArguments is null and this line throws.
        Episode episode = (Episode) getArguments().getSerializable("episode");
        presenter = new KeynotePresenter(episode);
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
        // Loading starts before the view exists; until onViewReady calls setView, presenter
        // callbacks go to its placeholder view.
        presenter.loadKeynoteInfo();//加载课件
    }

    @Override
    protected int getLayoutId()//fragment的布局文件
    {
        return R.layout.fragment_keynote_preview;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View container, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, container, savedInstanceState);
        presenter.setView(this);
        setupNavbar();
        setupPreviewListener();
    }

    private void setupNavbar()//设置导航栏标题
    {
        ViewBinder.bind(navBar).setText(R.id.navbar_title, (CharSequence) presenter.getTitle());
    }

    private void setupPreviewListener()//添加预览监听器
    {
        keynotePreview.setListener(new KeynotePreviewLayout.PreviewListener()
        {
            // The first scroll report after the listener is set is skipped, so it does not hide
            // the navbar; every later scroll hides it.
            boolean firstScroll = true;
            @Override
            public void onPageSelected(int position)
            {
            }
            @Override
            public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels)
            {
                if (!firstScroll)
                {
                    animateNavbar(true);
                }
                firstScroll = false;
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPreviewTap()
            {
                // A tap flips the navbar: hidden becomes shown, and shown becomes hidden.
                animateNavbar(!navbarHidden);
            }
        });
    }


    @Override
    public void hideProgress()//隐藏预览Progress
    {
        keynoteProgress.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(float prg)//设置预览显示progress
    {
        keynoteProgress.setProgress(prg);
    }

    /**
     * 显示预览界面
     * @param episodeId
     * @param images 存储的文件名
     */
    @Override
    public void showPages(int episodeId, @NonNull List<PageImage> images)
    {
        keynotePreview.setPages(episodeId, images);
        keynotePreview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError()
    {
        // Only a negative button text is supplied, and pressing that button closes the whole page
        // because the keynote cannot be shown.
        DialogUtils.showDialog(getActivity(), "课件异常，请刷新后再试", null, new DialogUtils.DefaultConfirmCallback()
        {
            @Override
            public String getPositiveText()
            {
                return null;
            }

            @Override
            public String getNegativeText()
            {
                return "我知道了";
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                super.onNegativeClick(dialog);
                KeynotePreviewFragment.this.finishPage();
            }
        }, false);
    }

    private void animateNavbar(boolean hidden)//navbar显示动画
    {
        if (navbarHidden != hidden)
        {
            navbarHidden = hidden;
            if (navbarHidden)
            {
                // Slides the bar up by its own measured height over 200 ms; translating back to 0
                // restores it.
                navBar.animate().translationY(-navBar.getMeasuredHeight()).setDuration(200).start();
            }
            else
            {
                navBar.animate().translationY(0.0f).setDuration(200).start();
            }
        }
    }
}
