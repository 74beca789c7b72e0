/*
 * The background thread is static and shared; each instance adds only a main-thread Handler.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * getDiskIO runs tasks one at a time on a background thread shared by the whole process;
 * getExecutor posts them to the main thread.
 */
public class AppExecutors {
    private static final Executor DISK_IO = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Executor getDiskIO() {
        return DISK_IO;
    }

    public Executor getExecutor() {
        // Each call returns a new Executor bound to this instance's Handler, and posted tasks run
        // in the order they were posted.
        return mainHandler::post;
    }
}
