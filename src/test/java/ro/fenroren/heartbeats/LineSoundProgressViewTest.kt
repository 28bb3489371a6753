package ro.fenroren.heartbeats

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineSoundProgressViewTest {

    @Test
    fun progressPausesAndResumesWhereItStopped() {
        val events = ArrayList<String>()
        val view = LineSoundProgressView(RuntimeEnvironment.getApplication())
        view.lineSoundProgressListener = object : LineSoundProgressView.LineSoundProgressListener {
            override fun onAnimationPlay() { events.add("play") }
            override fun onAnimationStop() { events.add("stop") }
        }
        val looper = shadowOf(Looper.getMainLooper())

        view.startAnimation(72)
        // The user pauses once the line is at 40%.
        view.progressAnimator.addUpdateListener { if (view.percentage >= 40 && events.size == 1) view.pauseAnimation() }
        looper.idleFor(Duration.ofMillis(16))
        val paused = view.percentage
        assertTrue("paused at $paused%", paused in 40..45)
        assertEquals(listOf("play", "stop"), events.distinct())

        view.startAnimation(72)
        assertEquals(paused, view.percentage)
        looper.idleFor(Duration.ofMillis(16))
        assertEquals(100, view.percentage)
        assertEquals(2, events.count { it == "play" })
        assertEquals("stop", events.last())
    }
}
