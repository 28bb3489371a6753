/*
 * Pairs possibly-null data with a SimpleStatus for the UI; the companion factories set the status,
 * and only error takes a message.
 */
package ro.fenroren.chatasyncorange.data

data class SimpleResource<T>(val status: SimpleStatus, val data: T?, val message: String? = null) {

    companion object {
        fun <T> success(data: T?): SimpleResource<T> {
            return SimpleResource(status = SimpleStatus.SUCCESS, data = data)
        }

        fun <T> loading(data: T? = null): SimpleResource<T> {
            return SimpleResource(status = SimpleStatus.LOADING, data = data)
        }

        fun <T> update(data: T?): SimpleResource<T> {
            return SimpleResource(status = SimpleStatus.UPDATE, data = data)
        }

        /**
         * msg is non-null, so an ERROR resource built here always carries a message.
         */
        fun <T> error(msg: String, data: T? = null): SimpleResource<T> {
            return SimpleResource(status = SimpleStatus.ERROR, data = data, message = msg)
        }
    }

}
