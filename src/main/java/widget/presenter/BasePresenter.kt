package widget.presenter

/**
 * A presenter that holds a view until detach() lets it go.
 */
interface BasePresenter {
    fun detach()
}
