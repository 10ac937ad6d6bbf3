/*
 * Hosts a web page in a navbar screen, set up from the fragment arguments url, title and an
 * optional leftText. launchModal packs those arguments, plus a launchedByModal flag, into an
 * intent that targets this fragment and starts it with modal animations. Pages load through
 * loadUrl, which shows the loading view; the WebViewClient then swaps in the web view when the
 * page finishes, or shows a tap-to-retry error view when loading fails. Scripts in the page reach
 * WebAppApi through the "WebView" object to close the activity or open the home screen, passing
 * Base64-encoded JSON parameters.
 */
package com.vallenix.tutor.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.tutor.common.helper.PackageHelper;
import com.zensazo.tutor.teacher.R;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseModel;
import unnamed.IntentBuilder;
import unnamed.JsonUtils;
import unnamed.NavbarFragment;
import unnamed.ViewUtils;
import unnamed.WebViewHelper;

/**
 * @description: (WebView 封装)
 */
public class WebViewFragment extends NavbarFragment {

    private WebView webView;
    private View loadingView;
    private View errorView;

    /**
     * The launchedByModal flag is only written here; onViewReady does not read it.
     */
    public static void launchModal(Activity context,String url,String title){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title",title);
        bundle.putBoolean("launchedByModal", true);
        context.startActivity(IntentBuilder.create((Context) context).setTarget(WebViewFragment.class, bundle).build());
        context.overridePendingTransition(R.anim.modal_in, R.anim.alpha_out);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View container, Bundle savedState) {
        super.onViewReady(inflater, container, savedState);
        webView = (WebView) findView(R.id.web_view);
        loadingView = findView(R.id.loading);
        errorView = findView(R.id.network_error);
        // Without arguments nothing is configured and no page is loaded.
        if (getArguments() != null) {
            if (webView.getSettings() != null) {
                webView.getSettings().setJavaScriptEnabled(true);
            }
            WebViewHelper.enableDebugging(webView);
            String url = getArguments().getString("url");

            setNavbarTitle(getArguments().getString("title"));
            // Clears the right navbar item's text so that side shows no label.
            setNavbarItemText(R.id.navbar_right, null);

            String leftText = getArguments().getString("leftText");
            if (!TextUtils.isEmpty(leftText)) {
                setNavbarItemText(R.id.navbar_left, leftText);
            }

            webView.addJavascriptInterface(new WebAppApi(getActivity()), "WebView");
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ViewUtils.hide(loadingView, false);
                    ViewUtils.show(webView, false);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {

                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The failing URL is passed on so that tapping the error view reloads exactly
                    // that page.
                    showNetworkError(failingUrl);
                }
            });
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        // The web view stays hidden until onPageFinished shows it.
        ViewUtils.hide(webView, false);
        ViewUtils.hide(errorView, false);

        ViewUtils.show(loadingView, false);
        loadingView.bringToFront();
        webView.loadUrl(url);
    }

    private void showNetworkError(final String url) {
        ViewUtils.show(errorView, false);
        errorView.bringToFront();
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadUrl(url);
            }
        });
    }

    /**
     * Matches by exact string equality; SCHEMA_HOME is the only schema that WebAppApi acts on.
     */
    public static class Schema extends BaseModel {

        public static final Schema SCHEMA_HOME = new Schema("tutor://home");

        public Schema(String schema) {
            this.schema = schema;
        }

        public String schema;

        public boolean match(Schema s) {
            return TextUtils.equals(s.schema, this.schema);
        }
    }

    /**
     * Decoded shape of a script call's parameters; callback is not read in this class.
     */
    public static class JavaScriptParam extends BaseModel {
        public String callback;
        public List<Schema> arguments;
    }

    public class WebAppApi extends BaseModel {
        private Activity mContext;

        public WebAppApi(Activity context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void finish() {
            mContext.finish();
        }

        @JavascriptInterface
        public boolean canOpenSchema(String params) {
            JavaScriptParam param = parseParam(params);
            if(param == null || param.arguments == null){
                return true;
            }
            for(Schema schema:param.arguments){
                if(schema.match(Schema.SCHEMA_HOME)){
                    return false;
                }
            }
            return true;
        }

        @JavascriptInterface
        public void openSchema(String params) {
            JavaScriptParam param = parseParam(params);
            if(param == null || param.arguments == null){
                return;
            }
            for(Schema schema:param.arguments){
                if(schema.match(Schema.SCHEMA_HOME)){
                    String className;
                    PackageHelper.PackageType packageType = PackageHelper.getPackageType(mContext);
                    if (packageType == PackageHelper.PackageType.teacher) {
                        className = "com.vallenix.tutor.teacher";
                    } else {
                        className = "com.vallenix.tutor";
                    }
                    Intent intent = new Intent();
                    intent.setClassName(mContext, className + ".activity.HomeActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    return;
                }
            }

        }

        /**
         * params is Base64 text (DEFAULT flags) of JSON, and the bytes become a String in the
         * platform default charset. Any failure is logged and gives null, which both callers treat
         * as having no arguments.
         */
        private JavaScriptParam parseParam(String params) {
            try {
                params = new String(Base64.decode(params, Base64.DEFAULT));
                return JsonUtils.fromJson(params, JavaScriptParam.class);
            } catch (Exception e) {
                logger.error(e);
                return null;
            }
        }
    }
}
