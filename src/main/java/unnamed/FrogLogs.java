/*
 * Routes tagged analytics events to a remote collector. init builds the shared EventListener from
 * a JSON poster, a local debug store and UploadThrottle as its upload policy. createLogger hands
 * out TagLoggers. Each event they send becomes a LogEvent whose params, with a level and any
 * pending extras, go to that listener. init must run first: until then, events are dropped, or
 * they throw when the config reports debug.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点
 */
public class FrogLogs {

    private static EventListener frog;

    /**
     * 初始化
     *
     * @param app app
     * @param url 地址
     */
    public static void init(Application app, String url) {
        // A null or empty url falls back to the built-in collector address.
        String logUrl = TextUtils.isEmpty(url) ? "http://logs.example/tutor-log-collector/android/real-time-logs" : url;
        frog = new FrogLogBuilder()
                .setSender(new JsonPoster(logUrl)) // 设置远程Poster
                .setStorage(new DebugFrogDatabase(app)) // 设置本地存储
                .setPolicy(new UploadThrottle()) // 设置上传检测策略
                .build(app);
    }

    /**
     * 创建日志构建器
     *
     * @param tag tag
     * @return 通过tag的构建器
     */
    public static EventLogger createLogger(String tag) {
        return new TagLogger(tag);
    }

    /**
     * 内部类
     */
    static class TagLogger implements EventLogger {
        private String tag;
        /**
         * Extras wait here until the next event sent and are cleared after it, so each one applies
         * to a single event. Values pass through String.valueOf, so null becomes "null".
         */
        private Map<String, String> extras;

        public TagLogger(String _tag) {
            extras = new HashMap<>();
            tag = _tag;
        }

        @Override
        public void info(String event, Object... args) {
            send(0, event, joinArgs(args));
        }

        @Override
        public void warn(String event, Object... args) {
            // Warnings carry level 2; info, log and logEvent carry level 0.
            send(2, event, joinArgs(args));
        }

        @Override
        public void log(String event, Object... args) {
            send(0, event, joinArgs(args));
        }

        @Override
        public void logEvent(String event, Object... args) {
            send(0, event, joinArgs(args));
        }

        /**
         * Written to the local log only, not sent.
         */
        @Override
        public void logDebug(String event, Object... args) {
            // Bypasses send, so it works before init and leaves the pending extras untouched.
            AppLog.logInfo(String.format("/%s/%s:%s", tag, event, joinArgs(args)));
        }

        @Override
        public EventLogger putExtra(String key, Object value) {
            extras.put(key, String.valueOf(value));
            return this;
        }

        private String joinArgs(Object... args) {
            return JoinUtils.join(":", ";", args);
        }

        private void send(int level, String event, String value) {
            if (frog == null) {
                if (AppConfigHolder.getConfig().isDebug()) {
                    throw new NullPointerException("frog is null");
                }
            } else {
                // The event path is "/" + tag + "/" + event; for example, tag "live" and event
                // "enter" give "/live/enter".
                LogEvent logEvent = new LogEvent(value, this.tag, event);
                logEvent.getParams().putExtra("level", level);
                for (String key : extras.keySet()) {
                    logEvent.getParams().putExtra(key, extras.get(key));
                }
                extras.clear();
                AppLog.logInfo(String.format("%s:%s", logEvent.getPath(), logEvent.getValue()));
                frog.handle(logEvent.getParams());
            }
        }
    }
}
