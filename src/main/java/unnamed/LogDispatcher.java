/*
 * Buffers serialized log records in a KeyValueStore, falling back to an in-memory map when a store
 * write fails, and uploads both sources in batches through a Poster. handle and flush catch every
 * Throwable, so a failing record or upload never reaches the caller. shouldFlush asks the
 * UploadPolicy, given the in-memory and stored counts, whether the caller should flush. Records
 * the poster reports as sent are removed from both the map and the store; the rest remain for the
 * next flush.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

class LogDispatcher implements EventListener {

    private final Random random = new Random();

    private final KeyValueStore storage;
    private final Poster uploader;
    /**
     * pendingLogs never exceeds this many entries, because trimming runs before an insert once the
     * map has reached this size.
     */
    private final int capacity = 1024;
    /**
     * Holds only records whose store write threw, under the same kind of key a stored row would
     * have had.
     */
    final Map<String, String> pendingLogs = new HashMap<>();
    private final UploadPolicy policy;

    LogDispatcher(KeyValueStore storage, Poster uploader, UploadPolicy policy) {
        this.storage = storage;
        this.uploader = uploader;
        this.policy = policy;
    }

    @Override
    public void handle(LogRecord logRecord) {
        try {
            store(logRecord);
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * 强制将日志内容上传.由于此方法会触发网络连接,会造成界面卡顿
     * 这个方法需要在非主线程上调用
     */
    public void flush() {
        try {
            uploadAll();
        } catch (Throwable t) {
            // ignore
        }
    }

    private void store(LogRecord record) {
        // Json化,这个动作在记录日志时就可以先做.
        String json = null;
        try {
            json = record.toJson();
        } catch (JSONException e) {
            // 忽略, json为空时不存储
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // The key joins the current milliseconds and a random int, e.g. time 1234 and random 56
        // give "1234-56"; with equal-length time prefixes, string order puts earlier keys first,
        // which evictOldest relies on.
        String key = String.format(Locale.CHINA, "%d-%d", System.currentTimeMillis(), random.nextInt());
        if (!save(key, json)) {
            // With 1024 entries already held, the 102 lowest-sorting keys are dropped and then
            // this one is added: 1024 becomes 922, then 923.
            evictOldest(pendingLogs, capacity, 102);
            pendingLogs.put(key, json);
        }
    }

    /**
     * 把所有日志分批上传
     */
    private void uploadAll() {
        try {
            // Each pass rebuilds the batch from store and memory, so entries cleared by removeSent
            // are not offered again.
            for (List<Pair<String, String>> batch = nextBatch(); !batch.isEmpty(); batch = nextBatch()) {
                Collection<String> successIds = uploader.post(batch);
                removeSent(successIds);    // 清除已发送的日志

                // Another round runs only if every entry in the batch was accepted and the batch
                // held at least maxCount entries; e.g. with maxCount 50, 50 of 50 accepted loops
                // again, 30 of 30 or 49 of 50 ends the upload.
                if (successIds == null || successIds.size() != batch.size() || successIds.size() < policy.getMaxCount()) {
                    // 上传未全部成功或无更多日志了, 退出
                    return;
                }
            }
        } catch (Exception ex) {
            // 遭遇异常直接退出
        }
    }

    /**
     * 合并内存和缓存的log为一个批次
     *
     * @return 下一批要发出的日志
     */
    private List<Pair<String, String>> nextBatch() {
        // 把内存中的log放到映射表中去重
        Map<String, String> logMap = new HashMap<>();
        logMap.putAll(pendingLogs);

        // 载入缓存
        List<Pair<String, String>> batch = loadBatch();
        // A stored row wins over a memory entry with the same key; remaining memory entries are
        // appended after the stored ones in HashMap order, so batch.add needs the list from load
        // to be modifiable.
        for (Pair<String, String> pair : batch) {
            logMap.remove(pair.first);
        }

        // 合并缓存和内存的日志(Map可以去重)
        for (Map.Entry<String, String> entry : logMap.entrySet()) {
            batch.add(new Pair<>(entry.getKey(), entry.getValue()));
        }

        return batch;
    }

    /**
     * 删除已上传的log
     * 同时从内存和缓存中删除这部分log
     *
     * @param ids 已上传的log id列表
     */
    private void removeSent(Collection<String> ids) {
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids) {
                pendingLogs.remove(id);
            }
            storage.remove(ids);
        }
    }

    /**
     * 从缓存中载入一个批次的Log
     *
     * @return 下一批要发出的日志
     */
    private List<Pair<String, String>> loadBatch() {
        try {
            return storage.load(policy.getMaxCount(), false);
        } catch (Exception ex) {
            return new LinkedList<>();
        }
    }

    private boolean save(String key, String json) {
        try {
            storage.put(key, json);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private void evictOldest(Map<String, String> map, int lowLimit, int removeCount) {
        if (map != null && map.size() >= lowLimit) {
            List<String> list = new ArrayList<>(map.keySet());
            Collections.sort(list);
            // The i < lowLimit bound only takes effect if removeCount were larger than lowLimit.
            for (int i = 0; i < list.size() && i < removeCount && i < lowLimit; i++) {
                map.remove(list.get(i));
            }
        }
    }

    /**
     * Called on the logging thread after each record; pendingLogs.size counts only records that
     * could not be stored.
     */
    public boolean shouldFlush() {
        return policy.allow(pendingLogs.size(), storage.count());
    }
}
