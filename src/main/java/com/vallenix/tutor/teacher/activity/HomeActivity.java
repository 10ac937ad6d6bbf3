package com.vallenix.tutor.teacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.chat.xmpp.UserMessagesIQ;
import com.vallenix.tutor.common.activity.ReusingActivity;
import com.vallenix.tutor.data.VersionInfo;
import com.vallenix.tutor.fragment.CourseInfoFragment;
import com.vallenix.tutor.fragment.season.LessonInfoFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import unnamed.ActivityInitializer;
import unnamed.AppEnv;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ChatListFragment;
import unnamed.HomeTabController;
import unnamed.IntentNavigator;
import unnamed.JsonUtils;
import unnamed.MessageListener;
import unnamed.SessionManager;
import unnamed.Analytics;
import unnamed.TeacherApi;
import unnamed.UpdateChecker;
import unnamed.UserAccountApi;
import unnamed.ViewBinder;
import unnamed.ViewUtils;
import unnamed.XmppManager;

public class HomeActivity extends ReusingActivity implements MessageListener {
	private HomeTabController tabController;

	private Bundle pendingArgs = null;

	@ViewInject(R.id.tab1)
	private View tab1View;

	@ViewInject(R.id.tab2)
	private View tab2View;

	@ViewInject(R.id.tab3)
	private View tab3View;

	private BroadcastReceiver messageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleLogger.log("onCreate");

		this.setExitConfirm(true);
		this.setContentView(R.layout.activity_home);

		ActivityInitializer.init(this);

		// On this early return, tabController stays null and no receiver or listener is
		// registered. Later callbacks therefore null-check tabController.
		if (SessionManager.handleLogoutIntent(this, this.getIntent())) {
			return;
		}

		tabController = new HomeTabController(this);

		// The version check is skipped when the launch came from a push.
		if (!handlePushIntent(this.getIntent())) {
			checkVersion();
		}

		registerMessageReceiver();
		registerListeners();
	}

	private void registerListeners() {
		XmppManager.getInstance().startService(AppEnv.getApplication());
		XmppManager.getInstance().addListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (tabController != null) {
			outState.putInt("nowTab", tabController.getSelectedTab());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState.containsKey("nowTab")) {
			int index = savedInstanceState.getInt("nowTab");
			if (tabController != null) {
				tabController.selectTab(index);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (tabController != null) {
			tabController.switchMode(SessionManager.isLoggedIn());
		}
	}

	@Override
	public void onDestroy() {
		// Runs even after the early return in onCreate; unregisterMessageReceiver tolerates a
		// receiver that was never registered.
		XmppManager.getInstance().closeService(AppEnv.getApplication());
		XmppManager.getInstance().removeListener(this);
		unregisterMessageReceiver();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Recomputes the chat badge because the unread count may change while this screen is not
		// in front.
		setTabRedPoint(1, ChatData.hasUnread());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlePushIntent(intent);
	}

	protected boolean handlePushIntent(Intent intent) {
		boolean intted = false;
		SessionManager.handleLogoutIntent(this, intent);

		boolean pushed = intent != null && intent.getBooleanExtra("push_intent", false);
		if (pushed) {
			String fragmentName = intent.getStringExtra("target_fragment");
			if (TextUtils.equals(fragmentName, CourseInfoFragment.class.getName()) ||
					TextUtils.equals(fragmentName, LessonInfoFragment.class.getName())) {
				tabController.selectTab(R.id.courses);
			} else if (TextUtils.equals(fragmentName, ChatListFragment.class.getName())) {
				// Held until the chat tab collects it through takePendingArgs.
				pendingArgs = intent.getBundleExtra("args_bundle");
				tabController.selectTab(R.id.chat);
			}
			// Clears the flag so a later pass over the same Intent is not handled as a push again.
			intent.putExtra("push_intent", false);
			IntentNavigator.handlePushIntent(this, intent);
			intted = true;
		}
		return intted;
	}

	private void updateTab(View tab) {
		tab1View.setSelected(false);
		tab2View.setSelected(false);
		tab3View.setSelected(false);
		tab.setSelected(true);
	}

	@OnClick({R.id.tab1, R.id.tab2, R.id.tab3})
	public void selectTab(View tab) {
		// Unknown ids fall back to the courses tab.
		int tabId = R.id.courses;
		switch (tab.getId()) {
			case R.id.tab1:
				tabId = R.id.courses;
				Analytics.logEvent(new String[]{"myClass", "tabButton"});
				break;
			case R.id.tab2:
				tabId = R.id.chat;
				Analytics.logEvent(new String[]{"chatList", "tabButton"});
				break;
			case R.id.tab3:
				tabId = R.id.user_center;
				Analytics.logEvent(new String[]{"personal", "tabButton"});
				break;
		}
		tabController.selectTab(tabId);
	}

	public void updatePersonalRedDot(boolean logined) {
		if (SessionManager.isLoggedIn()) {
			// Shows the user-tab dot when an update exists or the caller passes true. It never
			// hides the dot when logged out.
			setTabRedPoint(2, !UpdateChecker.isUpToDate() || logined);
		}
	}

	private void checkVersion() {
		UserAccountApi api = new UserAccountApi(this);
		api.getAppVersion(new ApiCallback() {
			@Override
			public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
				super.onSuccess(request, response);
				// The activity may be finishing or the request cancelled by the time the response
				// arrives.
				if (isFinishing() || request.isCanceled() || response == null || response.data == null) {
					return;
				}
				VersionInfo data = JsonUtils.fromJson(response.data, VersionInfo.class);
				// Checked again after parsing, since the activity may have started finishing
				// meanwhile.
				if (isFinishing() || request.isCanceled()) {
					return;
				}
				UpdateChecker.saveLatestVersion(data.current);
				updatePersonalRedDot(false);
				UpdateChecker.checkUpdate(HomeActivity.this, data);
			}
		});
	}

	private void registerMessageReceiver() {
		// Dropping any earlier receiver first keeps repeated calls from registering two.
		unregisterMessageReceiver();
		messageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				setTabRedPoint(1, ChatData.hasUnread());
			}
		};

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(messageReceiver, new IntentFilter("xmpp_message_coming"));
	}

	private void unregisterMessageReceiver() {
		if (messageReceiver != null) {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			localBroadcastManager.unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	// tab: 0 = courses, 1 = chat, 2 = user center
	public void setTabRedPoint(int tab, boolean visible) {
		View tabView = null;

		switch (tab) {
			case 0:
				tabView = tab1View;
				break;
			case 1:
				tabView = tab2View;
				break;
			case 2:
				tabView = tab3View;
				break;
		}

		if (tabView != null) {
			// INVISIBLE rather than GONE keeps the dot's layout space.
			ViewBinder.bind(tabView).setVisibility(R.id.red_point, visible ? View.VISIBLE : View.INVISIBLE);

			if (tabView == tab2View && visible) {
				// Only the chat tab shows a number, the current unread count.
				ViewUtils.setText(tab2View, R.id.red_point, String.valueOf(ChatData.getUnreadNum()));
			}
		}
	}

	private TeacherApi presenter = new TeacherApi(this);

	@Override
	public void onMessageReceived(int type, MessageData data) {
		setTabRedPoint(1, ChatData.hasUnread());
	}

	@Override
	public void onIqReceived(UserMessagesIQ iq) {
	}

	/**
	 * Returns the pending bundle once; later calls get null until another push sets it.
	 */
	public Bundle takePendingArgs() {
		Bundle bundle = pendingArgs;
		pendingArgs = null;
		return bundle;
	}

	public HomeTabController getTabController() {
		return tabController;
	}
}
