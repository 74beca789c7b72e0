/*
 * An uninstantiable holder for a package-private factory of ScheduledExecutorService.
 */
package executor;

import java.util.concurrent.ScheduledExecutorService;

final class Schedulers {
    private Schedulers() {
    }

    interface SchedulerProvider {
        ScheduledExecutorService createScheduler();
    }
}
