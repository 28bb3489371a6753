package tasks;

/**
 * A listener called when a {@link Task} completes successfully.
 *
 * @param <ResultT> Type of the results from the {@code Task}.
 */
public interface OnSuccessListener<ResultT> {
  void onSuccess(ResultT result);
}
