/*
 * Each call first runs SchedulerInit.initialize(), then returns a new one-thread scheduled pool,
 * wrapped so callers cannot reconfigure it.
 */
package executor;

import d5.SchedulerInit;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 创建执行定时任务的单线程 Executor。
 */
final class ScheduledExecutorFactory implements Schedulers.SchedulerProvider {
    @Override
    public final ScheduledExecutorService createScheduler() {
        SchedulerInit.initialize();

        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
    }
}
