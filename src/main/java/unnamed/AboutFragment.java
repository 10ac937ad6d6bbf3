package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.common.helper.PackageHelper;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.VersionInfo;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

public class AboutFragment extends AbstractLoadFragment implements VersionCheckPresenter.VersionCheckView
{
    private VersionCheckPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Registering before super.onCreate puts the presenter in the callback list before the
        // base class's own onCreate runs.
        presenter = new VersionCheckPresenter();
        addLifecycleCallback(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getHeadLayoutId()
    {
        return R.layout.navbar;
    }

    @Override
    protected int getHeadType()
    {
        return R.layout.fragment_about;
    }

    @Override
    protected void setupHead(View headView)
    {
        ViewBinder.bind(headView)
                  .setText(R.id.navbar_title, "关于");
    }

    @Override
    protected void setupBody(View bodyView)
    {
        PackageHelper.PackageType packageType = AppEnv.getPackageType();
        // The rank text and logo are set only when the logo view exists. Teacher builds get both,
        // student builds get only their logo, and any other package type keeps the layout's
        // defaults.
        ImageView logoImageView = (ImageView) findView(R.id.logo);
        if (logoImageView != null)
        {
            if (packageType == PackageHelper.PackageType.teacher)
            {
                setText(R.id.rank, ResourceUtils.getString(R.string.rank_tutor_teacher));
                logoImageView.setImageResource(R.drawable.about_logo_teacher);
            }
            else if (packageType == PackageHelper.PackageType.student)
            {
                logoImageView.setImageResource(R.drawable.about_logo_student);
            }
        }

        if (packageType == PackageHelper.PackageType.teacher)
        {
        }

        setText(R.id.copyright, ResourceUtils.getString(R.string.copyright_announcement, DateUtils.getCurrentYear()));
    }

    @Override
    protected void refresh()
    {
        presenter.requestVersionCheck();
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);
        // The view is attached before refresh(), so the presenter has somewhere to deliver loading
        // and result callbacks for the first request.
        presenter.setView(this);
        refresh();
    }

    @OnClick({ R.id.version_check,
            R.id.feedback,
            R.id.nps,
            R.id.rank,
            R.id.hot_line,
            R.id.help_center,
            R.id.hotlinee })
    public void onClick(View v)
    {
        int id = v.getId();
        // Both hot_line and hotlinee lead to the same hotline call; help_center is the only row
        // that opens without an analytics event.
        if (id == R.id.version_check)
        {
            Analytics.logEvent(new String[] { "about", "version" });
            presenter.checkForUpdate();
        }
        else if (id == R.id.feedback)
        {
            Analytics.logEvent(new String[] { "about", "feedback" });
            startFragment(FeedbackFragment.class, null);
        }
        else if (id == R.id.nps)
        {
            Analytics.logEvent(new String[] { "about", "satisfaction" });
            startFragment(NpsSurveyFragment.class, null);
        }
        else if (id == R.id.rank)
        {
            Analytics.logEvent(new String[] { "about", "score" });
            openMarket();
        }
        else if (id == R.id.hot_line || id == R.id.hotlinee)
        {
            Analytics.logEvent(new String[] { "about", "service" });
            DialUtils.callHotline(getActivity());
        }
        else if (id == R.id.help_center)
        {
            startFragment(HelpCenterFragment.class, null);
        }
    }

    @Override
    public void showLoading()
    {
        // Cancelling the progress dialog also cancels the presenter's pending requests, so a
        // dismissed check does not report later.
        showProgressDialog(null, "正在检查...")
              .setOnCancelListener(new DialogInterface.OnCancelListener()
              {

                  @Override
                  public void onCancel(DialogInterface dialog)
                  {
                      presenter.cancelRequests();
                  }
              });
    }

    @Override
    public void showUpdate(VersionInfo info)
    {
        // The update is opened as a plain URL through openUrl rather than through the market page
        // used for rating.
        openUrl(info.url);
    }

    @Override
    public void hideLoading()
    {
        hideProgress();
    }

    private void openMarket()
    {
        try
        {
            // The market URI is built from this app's package name. If no activity handles it,
            // startActivity throws, and the exception is logged instead of crashing the screen.
            String uri = String.format("market://details?id=%s", PackageHelper.getPackageName(AppEnv.getApplication()));
            usageLogger.log(uri);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
        catch (Exception e)
        {
            usageLogger.logException(e);
        }
    }

    @Override
    public void onSilentVersionLoaded(VersionInfo versionInfo)
    {
        // A silent load ends the loading state, fills the version label, then shares the hint
        // logic of onVersionLoaded.
        stopLoading();
        showVersionInfo();
        onVersionLoaded(versionInfo);
    }

    private void showVersionInfo()
    {
        // The label is the app name plus " v" and the installed version name, e.g. version name
        // "2.3.1" gives "<app name> v2.3.1".
        setText(R.id.version_str, ResourceUtils.getString(R.string.app_name) + " v" + PackageHelper.getVersionName(AppEnv.getApplication()));
    }

    @Override
    public void onVersionLoaded(VersionInfo info)
    {
        // With no info the hint is cleared. If versionCompare rates the installed version equal or
        // newer, a grey "已是最新版" is shown. Otherwise the hint offers the server version, e.g.
        // current "2.4.0" gives "点击更新至v2.4.0".
        if (info == null)
        {
            setText(R.id.update_info, null);
        }
        else if (VersionInfo.versionCompare(PackageHelper.getVersionName(AppEnv.getApplication()), info.current) >= 0)
        {
            ViewBinder.bind(findView(R.id.update_info))
                      .setTextWithColor(R.id.update_info, "已是最新版", ResourceUtils.getColor(R.color.text_grey));
        }
        else
        {
            setText(R.id.update_info, String.format("点击更新至v%s", info.current));
        }
    }

    @Override
    public void onFetchError(boolean needScrollListener, NetApiException e)
    {
        // The flag chooses between the initial-load error state and an error display built from
        // the exception.
        if (needScrollListener)
            showInitError();
        else
            showError(e);
    }

    private void openUrl(String url)
    {
        try
        {
            // Failures such as no app handling the URL are logged, and the screen stays as it is.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        catch (Exception e)
        {
            usageLogger.logException(e);
        }
    }
}
