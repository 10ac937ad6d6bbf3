/*
 * Handles push events from the Tencent XG push library. For a pass-through text message, it parses
 * the custom JSON: an XMPP action fires a local broadcast, and a message with a recent time either
 * refreshes lists while the app is in the foreground or is reposted as a local notification. When
 * such a notification is clicked, the action code is read back from its custom content and the
 * matching episode or user screen is opened through IntentNavigator. Registration and tag results
 * are ignored, and display events are only logged.
 */
package com.vallenix.tutor.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.data.PushActionType;
import com.vallenix.tutor.teacher.TutorApplication;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zensazo.tutor.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.ResourceUtils;
import unnamed.DateFormatter;
import unnamed.IntentNavigator;
import unnamed.FormData;
import unnamed.AppLogger;
import unnamed.AppEnv;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Resolved once, when the class is initialised, and used as the title of every local
     * notification this receiver posts.
     */
    private static final String appName = ResourceUtils.getString(R.string.app_name);

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        //获取自定义key-value
        String customContent = message.getCustomContent();
        // The same payload is parsed twice: as a string map here, for the XMPP check and to copy
        // onto a local notification, and as a JSONObject below, for the time field. The map may be
        // null if parsing fails.
        HashMap<String, String> map = JsonUtils.fromJson(customContent,
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        // Compares the action against the string form of the XMPP action value. The broadcast is
        // sent before the time and expiry checks, so even a stale XMPP message triggers it.
        if (map != null && map.containsKey("action")
                && TextUtils.equals(map.get("action"), String.valueOf(PushActionType.XMPP.getValue()))) {
            Intent intent = new Intent("xmpp_message_coming");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        JSONObject customJsonObj = null;
        long time = 0;
        try {
            customJsonObj = new JSONObject(customContent);
            // getLong throws if "time" is absent, and that exception is caught, so a missing time
            // leaves time at 0 and the message is dropped below.
            time = customJsonObj.getLong("time");
        } catch (JSONException e) {
            AppLogger.error(e.getMessage());
        }

        if (customJsonObj == null || time == 0) {
            return;
        }

        // 过期的消息不处理
        if (DateFormatter.currentServerTime() - time * 1000L > 1800000L) {
            return;
        }

        // In the foreground, only the list-refresh broadcast happens and no notification is shown.
        // In the background, the original content is reposted as a local notification, and
        // attaching the map lets the click handler see the same action and id keys.
        if (AppEnv.isAppForeground()) {
            sendListUpdateBroadcast(context, customJsonObj);
        } else {
            XGLocalMessage msg = new XGLocalMessage();
            msg.setTitle(appName);
            msg.setContent(message.getContent());
            msg.setBuilderId(1);
            if (map != null) {
                msg.setCustomContent(map);
            }
            XGPushManager.addLocalNotification(context, msg);
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // Action type 0 (opened) is logged and dispatched. Type 2 (cleared) returns before
        // dispatch. Any other type goes straight to dispatch without logging.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
            AppLogger.info(text);
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
            AppLogger.info(text);
            return;
        }

        String extras = message.getCustomContent();
        // A null or empty payload means nothing is opened, and malformed JSON is printed and
        // ignored.
        if (extras != null && extras.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                dispatchNotificationClick(context, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLogger.info("");
    }

    /**
     * A missing or null "action" key yields GENERAL, and so does a non-integer value, because the
     * JSONException is caught and the code falls through.
     */
    private static PushActionType parseActionType(JSONObject jsonObject) {
        if (!jsonObject.isNull("action")) {
            try {
                return PushActionType.fromInt(jsonObject.getInt("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return PushActionType.GENERAL;
    }

    /**
     * Only lecture and episode actions ask open lists to refresh; every other action is ignored
     * here.
     */
    private void sendListUpdateBroadcast(Context context, JSONObject jsonObject) {
        switch (parseActionType(jsonObject)) {
            case LECTURE:
            case EPISODE:
                Intent intent = new Intent("com.vallenix.tutor.activity.UPDATE_LISTVIEW");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Lecture, episode, season and lesson actions each open an episode in their own category.
     * REPORT also opens an episode, as a tutorial. XMPP opens the sending user, and GENERAL does
     * nothing.
     */
    private void dispatchNotificationClick(Context context, JSONObject jsonObject) {
        switch (parseActionType(jsonObject)) {
            case LECTURE:
                openEpisode(context, jsonObject, EpisodeCategory.lecture);
                break;
            case EPISODE:
                openEpisode(
                        context,
                        jsonObject,
                        EpisodeCategory.tutorial);
                break;
            case SEASON:
                openEpisode(
                        context,
                        jsonObject,
                        EpisodeCategory.season);
                break;
            case LESSON:
                openEpisode(
                        context,
                        jsonObject,
                        EpisodeCategory.lesson);
                break;
            case REPORT:
                openTutorialEpisode(context, jsonObject);
                break;
            case XMPP:
                openSourceUser(context, jsonObject);
                break;
            case GENERAL:
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens if episodeId is missing or null, and any failure while reading it or
     * navigating is printed and swallowed.
     */
    private void openEpisode(Context context, JSONObject jsonObject, EpisodeCategory category) {
        try {
            if (!jsonObject.isNull("episodeId")) {
                int tutorialId = jsonObject.getInt("episodeId");
                IntentNavigator.openEpisodeFromPush(context, tutorialId, category);
                AppLogger.info("get custom value: episodeId " + tutorialId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same path as the tutorial case of openEpisode, but without the info log.
     */
    private void openTutorialEpisode(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("episodeId")) {
                int tutorialId = jsonObject.getInt("episodeId");
                IntentNavigator.openEpisodeFromPush(context, tutorialId, EpisodeCategory.tutorial);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * srcId gates the call, but nickname is also required: if it is absent, getString throws, the
     * exception is caught, and no screen opens.
     */
    private void openSourceUser(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("srcId")) {
                int userId = jsonObject.getInt("srcId");
                String userName = jsonObject.getString("nickname");
                IntentNavigator.openFragmentFromPush(context, userId, userName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 消息到达结果
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        // The record is filled with the message id, title, content, action type and activity, plus
        // the current local time formatted as text in the url slot.
        FormData data = new FormData();
        data.setId(message.getMsgId());
        data.setTitle(message.getTitle());
        data.setDescription(message.getContent());
        data.setType(message.getNotificationActionType());
        data.setCode(message.getActivity());
        data.setUrl(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                .getTime()));

        String text = "您有1条新消息, 通知被展示 ， " + message.toString();
        AppLogger.info(text);
    }
}
