/*
 * Collects an optional storage, sender and upload policy through chained setters, and in build
 * fills any still null with defaults before creating an AsyncFrogLogger.
 */
package unnamed;

import android.content.Context;

public class FrogLogBuilder {
    private KeyValueStore storage;
    private Poster sender;
    private UploadPolicy policy;

    public FrogLogBuilder setStorage(KeyValueStore storage) {
        this.storage = storage;
        return this;
    }

    public FrogLogBuilder setSender(Poster sender) {
        this.sender = sender;
        return this;
    }

    public FrogLogBuilder setPolicy(UploadPolicy policy) {
        this.policy = policy;
        return this;
    }

    public EventListener build(Context context) {
        // 存储器
        if (storage == null) {
            // Defaults are written back into the fields, so a later build call on the same builder
            // reuses these instances.
            storage = new DefaultLogStorage(context);
        }

        // 日志发送器
        if (sender == null) {
            sender = new ProtobufPoster("https://log-collector.example/statV2");
        }

        // 上传策略
        if (policy == null) {
            policy = new TimedUploadPolicy();
        }

        return new AsyncFrogLogger(storage, sender, policy);
    }
}
