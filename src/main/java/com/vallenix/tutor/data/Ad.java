/*
 * Gson-mapped ad model with a helper that turns a JSON element into a list of ads and a factory
 * for a built-in fallback ad.
 */
package com.vallenix.tutor.data;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.vallenix.tutor.common.config.Config;

import java.util.LinkedList;
import java.util.List;

import unnamed.BaseModel;
import unnamed.ServiceUrls;
import unnamed.JsonUtils;

public class Ad extends BaseModel {
    public int id;
    public String imageUrl;
    public String openUrl;

    public static List<Ad> parserList(JsonElement jsonElement) {
        // The anonymous TypeToken subclass keeps the generic List<Ad> type at runtime so JsonUtils
        // can build Ad elements; a null result becomes an empty LinkedList, so this method never
        // returns null.
        List list = JsonUtils.listFromJson(jsonElement, new TypeToken<List<Ad>>() {
        }.getType());
        return list == null ? new LinkedList() : list;
    }

    /**
     * Fallback ad; id stays 0 and the image depends on Config.isTestMode.
     */
    public static Ad getDefault() {
        String imageUrl;
        String openUrl;
        Ad ad = new Ad();
        if (Config.isTestMode()) {
            imageUrl = "http://gallery.test.example/api/tutor/images/14d430676d91069.png";
        } else {
            imageUrl = "http://gallery.example/api/tutor/images/14d430c741120df.png";
        }
        ad.imageUrl = imageUrl;
        // Unlike the image, the open link is not chosen here by test mode; it comes from
        // ServiceUrls.
        openUrl = ServiceUrls.getOpenUrl();
        ad.openUrl = openUrl;
        return ad;
    }
}
