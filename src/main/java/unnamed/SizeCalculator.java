package unnamed;

/**
 * The message shown for an engine error: error code and its second value (kick reason or message
 * id; for 600, the replay's data failure, 1 online and 2 offline).
 */
public class SizeCalculator {

    public static class SizeResult {
        public final int code;
        public final int reason;
        public final String message;
        /** The same message, under the names some callers read. */
        public final String size;
        public final String text;

        SizeResult(int code, int reason, String message) {
            this.code = code;
            this.reason = reason;
            this.message = message;
            this.size = message;
            this.text = message;
        }
    }

    public static SizeResult calculate(int code, int reason) {
        String message;
        if (code == 600) {
            message = reason == 2 ? "离线回放数据已损坏，请删除后重新下载" : "回放数据加载失败，请稍后重试";
        } else if (code == 400) {
            message = "连接服务器失败，请检查网络后重试";
        } else {
            message = "连接异常(" + code + "," + reason + ")，请退出后重新进入";
        }
        return new SizeResult(code, reason, message);
    }
}
