/*
 * Exposes methods that page JavaScript can call inside a web view: closing the page, checking and
 * opening app schemas, and setting the title. Each argument arrives as a Base64 string holding
 * JSON. parseParam decodes it into a schema list, and getArgument decodes it into a raw argument
 * array. Page actions go to the WeakHandler as numbered messages, while openSchema starts the home
 * activity itself through the weakly held Activity.
 */
package com.vallenix.tutor.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.vallenix.tutor.common.helper.PackageHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseModel;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.WebViewFragment;

public class WebAppApi extends BaseModel {
    /**
     * Held weakly so the bridge does not keep the activity alive. It stays null when the
     * constructor gets no activity, which openSchema checks before use.
     */
    private WeakReference<Activity> context;
    private WebViewFragment.WeakHandler handler = null;

    public WebAppApi(Activity context, WebViewFragment.WeakHandler handler) {
        if (context != null) {
            this.context = new WeakReference<Activity>(context);
        }

        if (handler != null) {
            this.handler = handler;
        }
    }

    public static class Schema extends BaseModel {
        public static final Schema SCHEMA_HOME = new Schema("tutor://home");

        public Schema(String schema) {
            this.schema = schema;
        }

        /**
         * Compares raw strings with TextUtils.equals, so two null schemas also match.
         */
        public boolean match(Schema schema) {
            return TextUtils.equals(schema.schema, this.schema);
        }

        public String schema;
    }

    public class JavaScriptParam extends BaseModel {
        public String callback;
        public List<Schema> arguments;
    }

    public class JSArgument extends BaseModel {
        public String callback;
        public JsonArray arguments;

        public String getString(String key) {
            JsonElement element = getValueElement(key);
            // A value that can't be read as a string, such as a JSON object, is logged and turned
            // into null.
            if (element != null) {
                try {
                    return element.getAsString();
                } catch (Exception e) {
                    Logger.log.errorWithTrace(e.toString());
                }
            }
            return null;
        }

        /**
         * Returns the value from the first object in arguments that has the key, skipping
         * non-object entries. For example, with ["x", {"title":"A"}] and key title it yields "A".
         * A null key or an empty array gives null.
         */
        public JsonElement getValueElement(String key) {
            if (key == null || arguments == null || arguments.size() == 0) {
                return null;
            }

            for (Iterator it = arguments.iterator(); it.hasNext(); ) {
                Object jo = it.next();
                if (jo != null && jo instanceof JsonObject && ((JsonObject) jo).has(key)) {
                    JsonElement value = ((JsonObject) jo).get(key);
                    return value;
                }
            }

            return null;
        }
    }

    @JavascriptInterface
    public void finish() {
        // Posts message code 1 with no data; nothing happens without a handler.
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(1);
            if (message != null) {
                this.handler.sendMessage(message);
            }
        }
    }

    @JavascriptInterface
    public boolean canOpenSchema(String encodedArgument) {
        // Only the home schema can be opened.
        JavaScriptParam param = parseParam(encodedArgument);
        if (param != null && param.arguments != null) {
            for (Iterator<Schema> it = param.arguments.iterator(); it.hasNext(); ) {
                Schema schema = it.next();
                if (!schema.match(WebAppApi.Schema.SCHEMA_HOME)) {
                    return false;
                }
            }
        }
        return true;
    }

    @JavascriptInterface
    public void openSchema(String encodedArgument) {
        // Only the home schema is handled.
        JavaScriptParam param = parseParam(encodedArgument);
        if (param != null && param.arguments != null && context != null && context.get() != null) {
            for (Iterator<Schema> it = param.arguments.iterator(); it.hasNext(); ) {
                Schema schema = it.next();
                if (schema.match(WebAppApi.Schema.SCHEMA_HOME)) {
                    // The activity class is looked up by name under a package prefix chosen by the
                    // build's package type, teacher or otherwise.
                    String prefix = PackageHelper.getPackageType(context.get()) == PackageHelper.PackageType.teacher ? "com.vallenix.tutor.teacher" : "com.vallenix.tutor";

                    Intent intent = new Intent();
                    intent.setClassName(context.get(), prefix + ".activity.HomeActivity");
                    // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and drops the
                    // activities above it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.get().startActivity(intent);
                    // Stops after the first home entry, so at most one activity is started per
                    // call.
                    break;
                }
            }
        }
    }

    @JavascriptInterface
    public void setTitle(String encodedArgument) {
        if (this.handler != null) {
            JSArgument argument = getArgument(encodedArgument);
            if (argument != null) {
                String title = argument.getString("title");
                if (title != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // The title travels in a Bundle on message code 0. A missing handler,
                    // undecodable input or a missing title sends nothing.
                    Message message = this.handler.obtainMessage(0);
                    if (message != null) {
                        message.setData(bundle);
                        this.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    private JavaScriptParam parseParam(String encodedArgument) {
        JavaScriptParam param = null;
        try {
            // Decoding or JSON failure is only logged, so callers must treat null as bad input.
            String jsonParam = new String(Base64.decode(encodedArgument, Base64.DEFAULT));
            param = JsonUtils.fromJson(jsonParam, JavaScriptParam.class);
        } catch (Exception e) {
            Logger.log.error(e);
        }
        return param;
    }

    private JSArgument getArgument(String argStr) {
        JSArgument argument = null;
        try {
            String jsonParam = new String(Base64.decode(argStr, Base64.DEFAULT));
            argument = JsonUtils.fromJson(jsonParam, JSArgument.class);
        } catch (Exception e) {
            Logger.log.errorWithTrace(e.toString());
        }
        return argument;
    }
}
