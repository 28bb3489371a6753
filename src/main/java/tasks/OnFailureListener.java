package tasks;

/**
 * A listener called when a {@link Task} fails with an exception.
 */
public interface OnFailureListener {
  void onFailure(Exception e);
}
