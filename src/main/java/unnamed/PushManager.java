/*
 * Registers the device for push notifications, sends the resulting token to the server, and
 * reverses both on logout. initPush configures the notification style, then posts a registration
 * task on a shared handler; on success the token is sent to the server, on failure the task
 * re-posts itself after ten seconds until registration succeeds. unregisterPush unregisters
 * locally and asks the server to revoke the stored token.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Handler;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.teacher.TutorApplication;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zensazo.tutor.teacher.R;

/**
 * 推送的注册和注销管理
 */
public class PushManager {
    private static Logger logger = Logger.of("PushManager");
    private static UserAccountApi tokenApi = new UserAccountApi(ApplicationProvider.getApplication());
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that first
     * loads this class; registration and its retries run there.
     */
    private static Handler handler = new Handler();

    public static void initPush(Context context) {
        // 通知如何展现的模版
        XGBasicPushNotificationBuilder xgBasicPushNotificationBuilder = new XGBasicPushNotificationBuilder();
        // Notifications use the push icon, the device's alarm ringtone as sound and default
        // vibration, and are dismissed when tapped.
        xgBasicPushNotificationBuilder.setIcon(R.drawable.icon_push)
                // 小图标
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(TutorApplication.getInstance()
                        .getApplicationContext(), RingtoneManager.TYPE_ALARM))
                // 声音
                .setDefaults(Notification.DEFAULT_VIBRATE).setFlags(Notification.FLAG_AUTO_CANCEL);
        // Installed under builder id 1 on the application context.
        XGPushManager.setPushNotificationBuilder(TutorApplication.getInstance()
                .getApplicationContext(), 1, xgBasicPushNotificationBuilder);
        // 注册推送服务
        XGPushConfig.enableDebug(context, false);
        // Registration is posted rather than run inline, so it starts after initPush returns.
        handler.post(new RegisterPushTask(context));
    }

    /**
     * A named Runnable so onFail can re-post this same instance, with the same context, as the
     * retry.
     */
    static class RegisterPushTask implements Runnable {
        private Context context;

        public RegisterPushTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // A null context skips registration, and since no callback fires, no retry is
            // scheduled.
            if (context != null) {
                XGPushManager.registerPush(context, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        logger.info("register push service success: ", data);
                        sendToken(data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        logger.errorWithTrace("register push service fail: (errCode:", errCode, ") ", msg);
                        // Retries every 10 seconds with no limit or backoff.
                        handler.postDelayed(RegisterPushTask.this, 10000L);
                    }
                });
            }
        }
    }

    /**
     * The registration data is cast to String, so data of any other type throws here; the server's
     * answer is only logged.
     */
    private static void sendToken(Object token) {
        tokenApi.refreshToken((String) token, new ApiRequester.ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                        logger.info("send token success: ", apiResponse);
                    }

                    @Override
                    public void onError(Request<ApiResponse> request, NetApiException e) {
                        logger.error("send token fail: ", e);
                    }
                }
        );
    }

    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context);
        // The token is read after local unregistration; if none is stored, no revoke request is
        // sent, and its result is only logged.
        if (XGPushConfig.getToken(context) != null) {
            tokenApi.revokeToken(XGPushConfig.getToken(context), new ApiRequester.ApiCallback<ApiResponse>() {
                        @Override
                        public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                            logger.info("delete token success: ", apiResponse);
                        }

                        @Override
                        public void onError(Request<ApiResponse> request, NetApiException e) {
                            logger.error("delete token fail: ", e);
                        }
                    }
            );
        }
    }
}
