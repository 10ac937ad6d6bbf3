/*
 * Runs each event delivery as its own task on the bus's executor: enqueue stores a pending post
 * and submits this runnable once for that post, and each run takes one post and delivers it.
 */
package unnamed;

/**
 * Posts events in background.
 */
class AsyncEventQueue implements Runnable {

    private final EventBus eventBus;
    private final PostQueue queue;

    AsyncEventQueue(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        // Every enqueue submits exactly one run, so a run should always find a post; an empty
        // queue here means runs and posts fell out of step.
        PendingPost pendingPost = queue.poll();
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }

}
