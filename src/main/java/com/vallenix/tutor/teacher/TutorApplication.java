/*
 * Sets up process-wide services once, when the app process starts: build mode and domain set,
 * logging switches, crash handling, the network stack and cookies, statistics, push and live
 * modules. onCreate runs these steps in a fixed order, after attachBaseContext has registered the
 * application with ApplicationHolder. It stores the instance in a static field that getInstance
 * returns. The persistent cookie store becomes the JVM-wide CookieHandler, so java.net HTTP code
 * shares it, while CookieSyncManager is created separately for WebView cookies.
 */
package com.vallenix.tutor.teacher;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieSyncManager;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.network.VolleyManager;
import com.vallenix.tutor.network.domainretry.DomainSet;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.MtaSDkException;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import unnamed.LiveCallbacks;
import unnamed.AppEnv;
import unnamed.ServiceUrls;
import unnamed.ChannelReader;
import unnamed.CrashHandler;
import unnamed.NotificationHelper;
import unnamed.SessionManager;
import unnamed.StatInitializer;
import unnamed.PersistentCookieStore;
import unnamed.DomainManager;
import unnamed.PushManager;
import unnamed.ApplicationHolder;
import unnamed.AppLogger;
import unnamed.ConfigLoader;
import unnamed.DefaultAppState;

public class TutorApplication extends Application {
	private static TutorApplication instance;
	private DefaultAppState appState = DefaultAppState.DEFAULT;

	@Override
	public void onCreate() {
		AppEnv.init(this);
		super.onCreate();

		instance = this;

		Config.setDebug(false);
		// The two literals always compare equal, so the package mode is always ONLINE here.
		Config.setPackageMode("online".compareTo("online") == 0 ?
				Config.PackageMode.ONLINE : Config.PackageMode.TEST);

		// The domain set follows the package mode chosen just above, and the ServiceUrls debug
		// flag then switches requests to plain HTTP.
		DomainManager.setDomainSet(Config.isTestMode() ? DomainSet.test : DomainSet.online);
		if (ServiceUrls.isDebugMode()) {
			DomainManager.useHttp();
		}

		// Every AppLogger level, including file output, is switched off before any of the later
		// steps log.
		AppLogger.verbose = false;
		AppLogger.debugEnabled = false;
		AppLogger.infoEnabled = false;
		AppLogger.warnEnabled = false;
		AppLogger.errorEnabled = false;
		AppLogger.fileEnabled = false;

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		CookieSyncManager.createInstance(this);
		// Push is registered here only for a user who is already logged in. enableCrashReporting
		// is public so it can also be called later, and it registers push through PushManager.
		if (SessionManager.isLoggedIn()) {
			enableCrashReporting();
		}

		VolleyManager.INSTANCE.init(this);

		// With ACCEPT_ALL, every cookie from any server is kept, in PersistentCookieStore.
		CookieHandler.setDefault(new CookieManager(PersistentCookieStore.getInstance(), CookiePolicy.ACCEPT_ALL));

		initCrashReport();

		String cid = ChannelReader.getChannel();
		try {
			StatInitializer.init(this, "", cid, false);
		} catch (MtaSDkException e) {
			AppLogger.error(e.toString());
		}

		// Config.setDebug(false) ran above, so this load happens only if Config.isDebug() reports
		// true; otherwise appState keeps DEFAULT.
		if (Config.isDebug()) {
			this.appState = ConfigLoader.load(this);
		}

		initPush();
		initLive();
	}

	private void initLive() {
		LiveAndroid.init(this, new LiveCallbacks());
	}

	private void initPush() {
		NotificationHelper.init(this, ServiceUrls.getPushAppKey());
	}

	private void initCrashReport() {
		String appId = ServiceUrls.getCrashAppId();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
		strategy.setAppChannel(ChannelReader.getChannel());
		strategy.setAppVersion("3.13.0");
		CrashReport.initCrashReport(this, appId, false, strategy);
		// The user id is read once at start-up, and this code does not update it after a later
		// login.
		CrashReport.setUserId(String.valueOf(SessionManager.currentUserId()));
	}

	public void enableCrashReporting() {
		PushManager.initPush(this);
	}

	public void disableCrashReporting() {
		PushManager.unregisterPush(this);
	}

	public static TutorApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so ApplicationHolder is initialised before any
		// step in onCreate.
		ApplicationHolder.init(this);
	}

}
