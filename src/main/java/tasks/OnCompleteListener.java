package tasks;

/**
 * A listener to attach to the {@link Task} class.
 *
 * @param <ResultT> Type of the results from the {@code Task}.
 */
public interface OnCompleteListener<ResultT> {
  /**
   * Called when the {@link Task} is complete.
   *
   * @param task The completed task.
   */
  void onComplete(Task<ResultT> task);
}
