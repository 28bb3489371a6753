/*
 * Holds mutable state for one file upload, with a nested Builder that sets the fields in any order
 * before build creates the task.
 */
package ro.fenroren.chatasyncorange.data

class UploadFileTask(val id: Long) {

    /**
     * Truncates, so progress 0.456 reads as 45, not 46.
     */
    val progressInt: Int
        get() = (100 * progress).toInt()

    var status: Status = Status.Uploading

    var uploadPath: String? = null

    var progress: Double = 0.0

    enum class Status {
        Uploading,
        Failed,
        Completed
    }

    class Builder internal constructor() {

        var id: Long? = null
        var status: Status? = null
        var uploadPath: String? = null
        var progress: Double = 0.0

        fun id(id: Long) = apply { this.id = id }
        fun status(status: Status) = apply { this.status = status }
        fun uploadPath(uploadPath: String) = apply { this.uploadPath = uploadPath }
        fun progress(progress: Double) = apply { this.progress = progress }

        fun build(): UploadFileTask {
            // A missing id falls back to 1, while a missing status makes build throw
            // IllegalStateException.
            val task = UploadFileTask(id ?: 1L)
            task.status = status ?: error("status is required")
            task.uploadPath = uploadPath
            task.progress = progress
            return task
        }
    }

}
