/*
 * Holds the bus's settings as package-private fields whose defaults are set in the constructor.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusConfig {

    /**
     * A single cached pool shared by every config, so every config left at its default executor
     * runs background work on the same threads.
     */
    private final static ExecutorService executor = Executors.newCachedThreadPool();

	boolean logNoSubscriberMessages;
	
	boolean logSubscriberExceptions;
	
	boolean sendNoSubscriberEvent;
	
	boolean throwSubscriberException;
	
	boolean eventInheritance;

    boolean ignoreGeneratedIndex;

    ExecutorService executorService;
	
	List<Class<?>> subscriberClasses;
	
	/**
	 * The four log, send and throw flags and ignoreGeneratedIndex start true; eventInheritance
	 * stays false and subscriberClasses stays null until set.
	 */
	BusConfig() {
		logNoSubscriberMessages = true;
		logSubscriberExceptions = true;
		sendNoSubscriberEvent = true;
		throwSubscriberException = true;
        ignoreGeneratedIndex = true;
		executorService = executor;
	}

	
}
