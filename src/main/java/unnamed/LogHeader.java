/*
 * Holds the user and device fields shared by log records, plus string extensions, and renders them
 * as a JSON string or a LogProtos.Header; the JSONObject constructor reads the JSON form back.
 * equals compares each field and each extension value, letting code tell whether two records share
 * the same header.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogHeader {
    final long userId;
    final int device;
    final String deviceId;
    final String osVersion;
    final String appVersion;
    final String model;
    final String manufacturer;
    final String operator;
    final String phoneNumber;
    final double screenSize;
    final double screenWidth;
    final double screenHeight;
    final String imei;
    final Map<String, String> extensions = new HashMap<>();

    public LogHeader(long userId, int device, String deviceId, String osVersion,
                     String appVersion, String model, String manufacturer, String operator, String phoneNumber,
                     double screenSize, double screenWidth, double screenHeight, String imei) {
        this.userId = userId;
        this.device = device;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.model = model;
        this.manufacturer = manufacturer;
        this.operator = operator;
        this.phoneNumber = phoneNumber;
        this.screenSize = screenSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.imei = imei;
    }

    /**
     * Numeric fields use get methods and throw JSONException when missing or not numeric, while
     * string fields use optString, so an absent key becomes an empty string. Because toJson leaves
     * out keys whose value is null, a header with a null string comes back holding "" instead, and
     * equals then treats the original and the copy as different.
     */
    public LogHeader(JSONObject entry) throws JSONException {
        userId = entry.getLong("userId");
        device = entry.getInt("device");
        deviceId = entry.optString("deviceId");
        osVersion = entry.optString("osVersion");
        appVersion = entry.optString("appVersion");
        model = entry.optString("model");
        manufacturer = entry.optString("manufacturer");
        operator = entry.optString("operator");
        phoneNumber = entry.optString("phoneNumber");
        screenSize = entry.getDouble("screenSize");
        screenWidth = entry.getDouble("screenWidth");
        screenHeight = entry.getDouble("screenHeight");
        imei = entry.optString("imei");

        // extensions must be present; toJson always writes it, as an empty object when there are
        // none.
        JSONObject extObj = entry.getJSONObject("extensions");
        Iterator iter = extObj.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // optString converts a non-string value to its string form, so the map only ever holds
            // strings.
            String value = extObj.optString(key);
            extensions.put(key, value);
        }
    }

    /**
     * Unlike CombinedLogRecord.putExtension, this checks neither key nor value, so a null value is
     * stored in the map as given.
     */
    public LogHeader putExtension(String key, String value) {
        extensions.put(key, value);
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("userId", userId);
        root.put("device", device);
        root.put("deviceId", deviceId);
        root.put("osVersion", osVersion);
        root.put("appVersion", appVersion);
        root.put("model", model);
        root.put("manufacturer", manufacturer);
        root.put("operator", operator);
        root.put("phoneNumber", phoneNumber);
        // JSONObject.put with a double throws JSONException for NaN or infinite values, so all
        // three screen fields must be finite for toJson to succeed.
        root.put("screenSize", screenSize);
        root.put("screenWidth", screenWidth);
        root.put("screenHeight", screenHeight);
        root.put("imei", imei);
        root.put("extensions", new JSONObject(extensions));
        return root.toString();
    }

    /**
     * Generated protobuf setters throw NullPointerException on null strings, so every string field
     * and extension value must be non-null here even though toJson accepts nulls.
     */
    public LogProtos.Header toProto() {
        LogProtos.Header.Builder builder = LogProtos.Header.newBuilder().setUserId(userId)
                .setDevice(device)
                .setDeviceId(deviceId)
                .setOsVersion(osVersion)
                .setAppVersion(appVersion)
                .setModel(model)
                .setManufacturer(manufacturer)
                .setOperator(operator)
                .setPhoneNumber(phoneNumber)
                .setScreenSize(screenSize)
                .setScreenWidth(screenWidth)
                .setScreenHeight(screenHeight)
                .setImei(imei);
        for (Map.Entry<String, String> kv : extensions.entrySet()) {
            builder.addExtensions(LogProtos.KeyValue.newBuilder()
                    .setKey(kv.getKey())
                    .setValue(kv.getValue())
                    .build());
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LogHeader) {
            LogHeader that = (LogHeader) other;
            // The doubles are compared with ==, so a NaN field makes two distinct headers unequal,
            // while 0.0 and -0.0 count as equal.
            if (this.userId == that.userId &&
                    TextUtils.equals(this.appVersion, that.appVersion) &&
                    this.device == that.device &&
                    TextUtils.equals(this.deviceId, that.deviceId) &&
                    TextUtils.equals(this.osVersion, that.osVersion) &&
                    TextUtils.equals(this.model, that.model) &&
                    TextUtils.equals(this.manufacturer, that.manufacturer) &&
                    TextUtils.equals(this.operator, that.operator) &&
                    TextUtils.equals(this.phoneNumber, that.phoneNumber) &&
                    this.screenSize == that.screenSize &&
                    this.screenWidth == that.screenWidth &&
                    this.screenHeight == that.screenHeight &&
                    TextUtils.equals(this.imei, that.imei) &&
                    this.extensions.keySet().equals(that.extensions.keySet())) {
                // The key sets are already known to be equal, so walking this side's keys covers
                // both maps; TextUtils.equals treats two nulls as equal, so null extension values
                // on both sides still match.
                for (String key : this.extensions.keySet()) {
                    if (!TextUtils.equals(this.extensions.get(key), that.extensions.get(key))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
