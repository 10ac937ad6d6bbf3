/*
 * Help center web page; its URL is the base service URL plus a fixed help path with the device id
 * appended, built once at class load.
 */
package unnamed;

import android.view.View;

import com.zensazo.tutor.teacher.R;

public class HelpCenterFragment extends WebViewFragment
{
    private static final String helpUrl = WebViewHelper.appendDeviceId(ServiceUrls.getBaseUrl() + "/teacher-app/help/main");

    @Override
    protected String getUrl()
    {
        return helpUrl;
    }

    @Override
    protected void setupHead(View contentView)
    {
        ViewBinder.bind(contentView).setTextRes(R.id.navbar_title, R.string.help_center).setVisibility(R.id.navbar_right, View.GONE);
    }
}
