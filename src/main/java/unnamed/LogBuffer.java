package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Recent log lines, oldest first; safe to read while another thread adds.
 */
public class LogBuffer<E> extends ConcurrentLinkedQueue<E> {
}
