// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package jenkins.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The timer that Jenkins runs its scheduled tasks on.
 */
public final class Timer {

    /**
     * There is only one thread here, so tasks never overlap. Jenkins' timer has several threads.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(1, task -> {
        Thread thread = new Thread(task, "Jenkins timer");
        thread.setDaemon(true);
        return thread;
    });

    private Timer() {
    }

    /** The one shared executor; its threads are daemons. */
    public static ScheduledExecutorService get() {
        return EXECUTOR;
    }
}
