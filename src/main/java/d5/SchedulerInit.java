/*
 * Static hook with an empty body; calling initialize has no effect.
 */
package d5;

/**
 * Hook run before each scheduler is created; there is nothing to set up.
 */
public final class SchedulerInit {
    private SchedulerInit() {
    }

    public static void initialize() {
    }
}
