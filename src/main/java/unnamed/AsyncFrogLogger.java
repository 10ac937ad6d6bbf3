/*
 * Records log events off the caller's thread. handle posts each record as message code 1 to a
 * dedicated log HandlerThread, where the shared LogDispatcher stores it; if the dispatcher's
 * policy then allows an upload, a code 2 message goes to a second HandlerThread that runs the
 * dispatcher's flush. Both threads are started and their handlers bound in the constructor, so the
 * object works as soon as it is built. The one LogDispatcher instance is used from both threads,
 * and flush may also be called from outside.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 事件日志记录器实现类.
 * 使用Android的Handler消息及HandlerThread线程机制,实现了消息异步机制.
 * 本类的消息分为两种:
 * <ul>
 *   <li>第一种消息是对{@link LogRecord logRecord}日志记录的处理,在类成员变量{@link #logHandler}中进行处理.</li>
 *   <li>第二种消息是对日志内容进行上传,在类成员变量{@link #flushHandler}中处理.</li>
 * </ul>
 */
public class AsyncFrogLogger implements EventListener {

    private final LogDispatcher worker;

    // 用于日志记录的事件处理
    private final HandlerThread logThread;
    private final Handler logHandler;

    // 用于批量日志上传动作的事件处理
    private final HandlerThread flushThread;
    private final Handler flushHandler;

    public AsyncFrogLogger(KeyValueStore storage, Poster sender, UploadPolicy policy) {
        worker = new LogDispatcher(storage, sender, policy);

        // 日志记录的消息处理线程.
        logThread = new HandlerThread("FrogLogHandlerThread");
        // start must come before getLooper: getLooper waits until the thread has prepared its
        // looper and returns null for a thread that is not running.
        logThread.start();
        Handler.Callback logCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean handled = false;
                if (msg != null && msg.what == 1) {

                    // 这部分操作通常是在本地存储日志
                    LogRecord logRecord = (LogRecord) msg.obj;
                    // LogDispatcher.handle catches every Throwable, so a record that fails to
                    // store cannot stop this thread's looper.
                    worker.handle(logRecord);

                    // 如果达到了上传条件,发送日志上传的异步消息.
                    if (worker.shouldFlush()) {
                        flush();
                    }

                    handled = true;
                }
                // Returning false for any other code lets the Handler fall back to its own
                // handleMessage, which a plain Handler leaves empty.
                return handled;
            }
        };
        logHandler = new Handler(logThread.getLooper(), logCallback);

        // 日志上传的消息处理线程
        flushThread = new HandlerThread("FrogFlushHandlerThread");
        flushThread.start();
        Handler.Callback flushCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean handled = false;
                if (msg != null && msg.what == 2) {

                    // 把本地存储日志上传,并清理已上传的日志
                    worker.flush();

                    handled = true;
                }
                return handled;
            }
        };
        flushHandler = new Handler(flushThread.getLooper(), flushCallback);
    }

    @Override
    public void handle(LogRecord logRecord) {
        // The record travels in Message.obj and is cast back to LogRecord in the callback, so code
        // 1 must only ever carry a LogRecord.
        logHandler.sendMessage(logHandler.obtainMessage(1, logRecord));
    }

    public void flush() {
        // 上传动作在flushHandler的线程上进行,不占用logHandler的线程
        flushHandler.sendMessage(flushHandler.obtainMessage(2));
    }
}
