package tasks;

/**
 * Work run after a check, such as a request retried once the token is fresh.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public interface Callback {
        void onComplete(Object result);
    }
}
