/*
 * Sealed set of feedback sections, each supplying the JSON key that BehaviorEventBuilder nests its
 * event under.
 */
package app.feedback.event

sealed class FeedbackSection {
    abstract fun sectionName(): String

    object ScreenshotAnnotationsSection : FeedbackSection() {
        override fun sectionName(): String {
            return "screenshot_annotations"
        }

        const val IMAGE_TYPE = "image_type"
    }
}
