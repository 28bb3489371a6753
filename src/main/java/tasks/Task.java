package tasks;

import java.util.concurrent.Executor;

/**
 * An asynchronous task whose result, exception and state can be queried.
 *
 * A task can have a success, failure, or completion listeners attached
 * to it to listen to events whenever they occur.
 *
 * @param <ResultT> The type of the results this {@code Task} can have.
 */

@SuppressWarnings("unused")
public abstract class Task<ResultT> {

    /**
     * Returns true if the {@link Task} is currently complete,
     * whether it is a success or a failure.
     *
     * @return True if complete.
     */
    public abstract boolean isComplete();

    /**
     * Check if the {@link Task} has been canceled.
     *
     * @return True if the {@code Task} has been canceled.
     */
    public abstract boolean isCanceled();

    /**
     * Value the task produced. Nothing here defines it before completion or after a failure, so
     * check isComplete first.
     */
    public abstract ResultT getResult();

    /**
     * Exception the task failed with. OnCompleteListener receives the task itself, so a completion
     * listener calls this and getResult to tell success from failure.
     */
    public abstract Exception getException();

    /**
     * Adds a listener that will be called when the {@link Task} is
     * a success.
     *
     * @param listener Listener to add to the {@code Task}.
     * @return The updated {@code Task}.
     */
    public abstract Task<ResultT> addOnSuccessListener(
            Executor executor, OnSuccessListener<? super ResultT> listener);

    /**
     * Adds a listener that will be called when the {@link Task} fails.
     *
     * @param listener Listener to add to the {@code Task}.
     * @return The updated {@code Task}.
     */
    public abstract Task<ResultT> addOnFailureListener(
            Executor executor, OnFailureListener listener);

    /**
     * Adds a listener that will be called when the {@link Task} is complete.
     *
     * @param listener Listener to add to the {@code Task}.
     * @return The updated {@code Task}.
     */
    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);
}
