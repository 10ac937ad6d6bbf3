/*
 * Drains events on at most one background task at a time. Enqueuers add posts under this object's
 * lock and start a run only when none is marked running. That run keeps polling and delivering
 * until the queue stays empty. The running flag is set and cleared under the same lock, which is
 * what keeps a second drain task from starting while one is live.
 */
package unnamed;

import android.util.Log;

/**
 * Posts events in background thread.
 */
final class BackgroundEventQueue implements Runnable {

    private final EventBus eventBus;
    private final PostQueue queue;
    /**
     * True while a drain task is live or scheduled; volatile so the finally block's write is seen
     * by enqueuers on other threads.
     */
    private volatile boolean running;

    BackgroundEventQueue(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PostQueue();
    }

    /* can be multi threaded */
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean reset = false;
        try {
            while (true) {
                // Waits up to 1000 units of the queue's timeout for a new post before treating the
                // queue as idle.
                PendingPost pendingPost = queue.poll(1000);
                if (pendingPost == null) {
                    // A post can arrive between the timed poll returning null and the flag being
                    // cleared. Because enqueue takes the same lock, polling again and clearing
                    // running inside it guarantees that any later enqueue sees false and starts a
                    // fresh run.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            running = false;
                            reset = true;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);
            }
        } catch (InterruptedException e) {
            Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Covers exits by interruption, so later enqueues can start a new run. After a normal
            // exit running was already cleared under the lock, and clearing it again could
            // overwrite a true set by a newer run.
            if (!reset) {
                running = false;
            }
        }
    }

}
