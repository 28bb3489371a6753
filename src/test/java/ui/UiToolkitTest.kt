package ui

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import haptic.HapticConstants
import haptic.HapticFeedbackPerformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import selectionmenu.SelectionActionMenu
import shape.RoundedCornerShapes
import textbinding.textChanges

@RunWith(RobolectricTestRunner::class)
class UiToolkitTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun errorToastShowsMessageAndIcon() {
        @Suppress("DEPRECATION")
        val view = CustomToast.makeError(context, "Oops", Toast.LENGTH_SHORT, true).view!!
        assertEquals("Oops", view.findViewById<TextView>(ViewIds.toast_text)!!.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<ImageView>(ViewIds.toast_icon)!!.visibility)

        @Suppress("DEPRECATION")
        val plain = CustomToast.makeError(context, "Oops", Toast.LENGTH_SHORT, false).view!!
        assertEquals(View.GONE, plain.findViewById<ImageView>(ViewIds.toast_icon)!!.visibility)
    }

    @Test(expected = IllegalArgumentException::class)
    fun toastWithIconRequiresIcon() {
        CustomToast.makeToast(context, "x", null, 0, 0, Toast.LENGTH_SHORT, true, false)
    }

    @Test
    fun cornerShapesScaleWithSizeAndDensityAndFollowLayoutDirection() {
        val percent = RoundedCornerShapes.percent(50).createOutline(Size(100f, 60f), LayoutDirection.Ltr, Density(1f))
        assertEquals(30f, (percent as Outline.Rounded).roundRect.topLeftCornerRadius.x, 0f)

        val rtl = RoundedCornerShapes.corners(topStart = 4f)
            .createOutline(Size(100f, 60f), LayoutDirection.Rtl, Density(2f)) as Outline.Rounded
        assertEquals(8f, rtl.roundRect.topRightCornerRadius.x, 0f)
        assertEquals(0f, rtl.roundRect.topLeftCornerRadius.x, 0f)

        val none = RoundedCornerShapes.absolute(0f).createOutline(Size(10f, 10f), LayoutDirection.Ltr, Density(1f))
        assertTrue(none is Outline.Rectangle)
    }

    @Test
    fun textChangesEmitsCurrentTextThenChangesUntilDisposed() {
        val textView = TextView(context).apply { text = "a" }
        val observer = textView.textChanges().map { it.toString() }.test()
        textView.text = "ab"
        observer.dispose()
        textView.text = "abc"
        observer.assertValues("a", "ab")
    }

    @Test
    fun hapticPerformerMapsTypesToViewFeedback() {
        val view = View(context)
        HapticFeedbackPerformer(view).perform(HapticConstants.textHandleMove)
        assertEquals(HapticFeedbackConstants.TEXT_HANDLE_MOVE, shadowOf(view).lastHapticFeedbackPerformed())
    }

    @Test
    fun selectionMenuRunsTheClickedAction() {
        var cut = 0
        val menu = SelectionActionMenu(cutAction = { cut++ })
        assertTrue(menu.handleMenuItemClick(null, RoboMenuItem(2)))
        assertFalse(menu.handleMenuItemClick(null, RoboMenuItem(7)))
        assertEquals(1, cut)
    }
}
