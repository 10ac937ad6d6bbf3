// Stand-in for Tencent XG push's XGLocalMessage: a notification posted by XGPushManager.addLocalNotification.
package com.tencent.android.tpush;

import java.util.HashMap;
import java.util.Map;

public class XGLocalMessage {
    String title = "";
    String content = "";
    long builderId;
    Map<String, String> customContent = new HashMap<String, String>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setCustomContent(Map<String, String> customContent) {
        this.customContent = customContent;
    }
}
