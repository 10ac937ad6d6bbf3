/*
 * A receiver for XG push callbacks that reports each event as a debug-log line under the tag
 * TPushReceiver and passes the same text to logMessage. Clicks also show a toast, displayed
 * notifications send a global list-update broadcast, and every text message posts a fixed local
 * notification. Only the "key" field of any custom JSON is read.
 */
package com.vallenix.tutor.push_xinge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FormData;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * A single Intent instance, created with the receiver and reused for every display event.
     */
    private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    /**
     * The body is empty, so the status text only reaches output through the Log.d calls next to
     * each call site.
     */
    private void logMessage(Context context, String text) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // An error code of 0 is treated as success; any other code is added to the failure text.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        logMessage(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Type 0 means opened and type 2 means cleared. Unlike the push package receiver, a
        // cleared notification does not return early, and the toast appears for every click type.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(), Toast.LENGTH_SHORT).show();

        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(customContent);
                // Only a non-null "key" string is read and logged; other fields in the payload are
                // not used.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
        logMessage(context, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        FormData data = new FormData();
        data.setId(message.getMsgId());
        data.setTitle(message.getTitle());
        data.setDescription(message.getContent());
        data.setType(message.getNotificationActionType());
        data.setCode(message.getActivity());
        data.setUrl(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                .getTime()));

        // Sent through the context, not LocalBroadcastManager, so it goes out as an ordinary
        // system broadcast each time a notification is shown.
        context.sendBroadcast(updateListIntent);

        String text = "您有1条新消息, 通知被展示 ， " + message.toString();
        logMessage(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // On success, the device token is read from the result here.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        logMessage(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        logMessage(context, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);

        // Every text message, whatever its payload, posts a local notification with the same fixed
        // title and content.
        XGLocalMessage msg = new XGLocalMessage();
        msg.setTitle("haah");
        msg.setContent("ahaha");
        XGPushManager.addLocalNotification(context, msg);
        
        logMessage(context, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // errorCode 0 marks a successful unregister; otherwise the code is appended to the failure
        // text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
        logMessage(context, text);
    }
}
