/*
 * One log entry. Its path is the joined path parts, and its params hold the base fields from
 * ApiParams, that path as "url" and the value as "value".
 */
package unnamed;

/**
 * 日志
 */
class LogEvent {

    private String path;
    private LogParams params;
    private String value;

    public LogEvent(String value, String... paths) {
        path = ApiParams.joinPath(paths);
        params = ApiParams.create(path);
        params.putExtra("value", value);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }

    public LogParams getParams() {
        return params;
    }
}
