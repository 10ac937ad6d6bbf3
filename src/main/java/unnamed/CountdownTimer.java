package unnamed;

import android.os.Handler;

/**
 * Runs a task on a handler every interval milliseconds, from start until stop.
 */
public class CountdownTimer {
    private final Handler handler;
    private final Runnable task;
    private long interval = 1000L;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    private CountdownTimer(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public static CountdownTimer create(Handler handler, Runnable task) {
        return new CountdownTimer(handler, task);
    }

    public CountdownTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Runs the task at once and then every interval; does nothing while already running.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void restart() {
        stop();
        start();
    }

    public void release() {
        stop();
    }

    public void destroy() {
        stop();
    }
}
