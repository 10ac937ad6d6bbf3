/*
 * Hosts one web page in a WebView and switches between three states: loading, page and error.
 * onViewReady looks up the views and calls refresh, which configures the WebView and loads the URL
 * a subclass returns from getUrl. The WebViewClient and the loadSuccess flag decide which state
 * shows. An error clears the flag and shows the error view, which stays until a tap on it sets the
 * flag again and reloads. Back steps through the WebView history before closing, and messages to
 * WeakHandler can set the title, close the page or show the error state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.tutor.api.WebAppApi;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

/**
 * 抽象的WebView页面容器
 */
public abstract class WebViewFragment extends AbstractLoadFragment
{
	// webview控件
	protected WebView webView;

	// 头部
	protected View navbar;

	// 加载中状态
	protected View loadingView;

	// 错误状态页面
	protected View errorView;

	// 消息处理器
	protected WeakHandler handler;
	
	// 判断webView请求是否成功
	private boolean loadSuccess = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 使用弱引用持有宿主的消息处理器
		this.handler = new WeakHandler(this);
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View view, Bundle savedInstanceState)
	{
		super.onViewReady(inflater, view, savedInstanceState);

		// UI切换到可显示状态
		this.showContent();

		// 获取头部
		this.navbar = this.findView(R.id.navbar);

		// 获取webview控件
		this.webView = (WebView) this.findView(R.id.web_view);

		// 获取加载中的view
		this.loadingView = this.findView(R.id.loading);

		// 获取加载失败的view
		this.errorView = this.findView(R.id.error);

		// 触发UI重新加载
		this.refresh();
	}

	@Override
	protected int getHeadType()
	{
		return R.layout.fragment_web_view;
	}

	@Override
	protected void setupHead(View head)
	{
	}

	@Override
	protected void setupBody(View body)
	{
	}

	@Override
	protected void refresh()
	{
		// Configuration comes first so the client and JavaScript settings apply to the first page
		// loaded.
		this.initWebView();
		this.loadDefaultUrl();
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("AddJavascriptInterface")
	protected void initWebView()
	{
		if (this.webView != null)
		{
			// 配置WebView设置
			if (this.webView.getSettings() != null)
			{
				WebSettings ws = this.webView.getSettings();

				// 不显示缩放控件
				ws.setDisplayZoomControls(false);

				//启用JavaScript
				ws.setJavaScriptEnabled(true);

				// 设置统一的用户标识
				ws.setUserAgentString(WebViewHelper.getUserAgent(ws.getUserAgentString()));

				// 设置缓存使用的方式
				ws.setCacheMode(this.getCacheMode());

				WebViewHelper.enableDebugging(this.webView);
			}

			// 注册JavaScript接口
			this.webView.addJavascriptInterface(
					new WebAppApi(this.getActivity(), new WeakHandler(this)),
					"WebView");

			// 设置webview监听，在页面加载完成之后，隐藏loading状态，显示内容部分
			this.webView.setWebViewClient(new WebViewClient()
			{
				// 在加载完成之后切换到webview页面
				@Override
				public void onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);
					// Once an error has cleared loadSuccess, a finished load does not replace the
					// error view; only a tap on that view resets the flag.
					if(loadSuccess){
						// 显示webview
						WebViewFragment.this.showWebView();
					}
				}

				// 同站链接在本应用内处理，其他链接交给外部应用打开
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link returns true, so the WebView never navigates by itself. A link on
					// the same host as getUrl is loaded here, any other goes to an ACTION_VIEW
					// activity, and if no activity can take it, it is only logged.
					if (WebViewFragment.this.isAppHost(url))
					{
						view.loadUrl(url);
					}
					else
					{
						try
						{
							WebViewFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
						catch (ActivityNotFoundException e)
						{
							Logger.log.errorWithTrace("WebView cannot open " + url);
						}
					}
					return true;
				}

				// 处理错误
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				{
					super.onReceivedError(view, errorCode, description, failingUrl);
					Logger.log.errorWithTrace("WebView onReceivedError " + errorCode + " " + description + " " + failingUrl);

					// 标记为错误
					loadSuccess = false;
					// 切换为错误状态
					WebViewFragment.this.showError();
				}
			});
		}
	}

	/**
	 * 判断链接是否与默认页面同站
	 */
	private boolean isAppHost(String url)
	{
		// Compares hosts only, ignoring case, scheme and path. A null URL, a null base or a URL
		// with no host gives false, which sends the link outside the app.
		String base = this.getUrl();
		if (base == null || url == null)
		{
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
	}

	/**
	 * 设置错误状态
	 */
	protected void showError()
	{
		if (this.errorView != null)
		{
			this.errorView.bringToFront();
			ViewUtils.show(this.errorView, false);
		}
		ViewUtils.hide(this.webView, false);
		ViewUtils.hide(this.loadingView, false);
		// Each showError installs a fresh listener. Tapping clears the error mark first, so the
		// reload can end in the page state.
		if (this.errorView != null)
		{
			// 点击后重新加载
			this.errorView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 标记为正确
					loadSuccess = true;
					// 重新刷新UI
					WebViewFragment.this.reloadPage();
				}
			});
		}
	}

	/**
	 * 加载默认页面
	 */
	protected void loadDefaultUrl()
	{
		// A null URL tells loadPage to use getUrl.
		this.loadPage(null);
	}

	/**
	 * 设置加载中状态
	 */
	protected void loadPage(String url)
	{
		if (this.loadingView != null)
		{
			ViewUtils.show(this.loadingView, false);
			this.loadingView.bringToFront();
		}
		ViewUtils.hide(this.webView, false);
		ViewUtils.hide(this.errorView, false);

		if (this.webView != null)
		{
			// Null means the default page; with no default either, the error view replaces the
			// loading view. A non-null url is loaded whatever getUrl returns.
			if (url == null && this.getUrl() != null)
			{
				this.webView.loadUrl(this.getUrl());
			}
			else if (url == null && this.getUrl() == null)
			{
				// 没有可加载的地址，显示错误状态
				this.showError();
			} else {
				// 加载自定义页面
				this.webView.loadUrl(url);
			}
		}
	}

	/**
	 * 重新加载当前页面
	 */
	protected void reloadPage()
	{
		if (this.loadingView != null)
		{
			ViewUtils.show(this.loadingView, false);
			this.loadingView.bringToFront();
		}
		ViewUtils.hide(this.webView, false);
		ViewUtils.hide(this.errorView, false);

		if (this.webView != null){
			// Reloads the WebView's current page, which after in-page navigation may differ from
			// getUrl.
			this.webView.reload();
		}
	}

	/**
	 * 设置成功状态（webview已加载）
	 */
	protected void showWebView()
	{
		if (this.webView != null)
		{
			ViewUtils.show(this.webView, false);
			this.webView.bringToFront();
		}
		ViewUtils.hide(this.loadingView, false);
		ViewUtils.hide(this.errorView, false);
	}

	/**
	 * 获取缓存使用的方式，默认为使用缓存，但是超过过期时间需要重新加载
	 */
	protected int getCacheMode()
	{
		// Subclasses override this to change caching; refresh applies it on each call.
		return WebSettings.LOAD_DEFAULT;
	}

	/**
	 * 获取页面路由
	 */
	protected abstract String getUrl();

	@Override
	public boolean onBackPressed()
	{
		this.goBackOrFinish();
		return true;
	}

	/**
	 * webview后退或结束页面
	 */
	protected void goBackOrFinish()
	{
		// History comes first: back only closes the page once the WebView cannot go back, and it
		// stops any load before finish.
		if (this.webView != null && this.webView.canGoBack())
		{
			this.webView.goBack();
		}
		else
		{
			if (this.webView != null)
			{
				this.webView.stopLoading();
			}
			this.finish();
		}
	}

	@Override
	public void onDestroy()
	{
		if (this.webView != null)
		{
			// Releases the WebView before the base class tears the page down.
			this.webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void setNavbarTitle(String title)
	{
		// A null title leaves the current one unchanged.
		if (title != null)
		{
			// 设置头部标题
			ViewBinder.bind(this.navbar).setText(R.id.navbar_title, title);
		}
	}

	/**
	 * 使用弱引用的消息处理器
	 */
	public static class WeakHandler extends Handler
	{
		// 宿主
		private WeakReference<WebViewFragment> host;

		// 构造函数
		public WeakHandler(WebViewFragment host)
		{
			// With a null host the reference stays null, and every message is ignored.
			if (host != null)
			{
				this.host = new WeakReference<WebViewFragment>(host);
			}
		}

		@Override
		public void handleMessage(Message msg)
		{
			// 检查宿主
			if (this.host == null || this.host.get() == null)
			{
				return;
			}

			// 处理消息
			switch (msg.what)
			{
			// 设置头部标题
			case 0:
				// what 0 reads the title from the message's Bundle under "title". A missing title
				// is ignored, and only missing data falls back to Handler's default handling.
				Bundle data = msg.getData();
				if (data != null)
				{
					String title = data.getString("title");
					if (title != null)
					{
						this.host.get().setNavbarTitle(title);
					}
				}
				else
				{
					super.handleMessage(msg);
				}
				break;

			// 结束页面
			case 1:
				// what 1 closes the page and what 2 shows the error state; other codes go to the
				// default handling.
				this.host.get().finish();
				break;

			// 显示错误页面
			case 2:
				this.host.get().showError();
				break;

			// 默认处理
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
