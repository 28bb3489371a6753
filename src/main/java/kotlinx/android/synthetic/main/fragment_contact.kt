package kotlinx.android.synthetic.main.fragment_contact

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.view.MainToolbarView

val Fragment.communityButton: View get() = requireView().findViewById<View>(R.id.communityButton)!!
val Fragment.feedbackButton: View get() = requireView().findViewById<View>(R.id.feedbackButton)!!
val Fragment.jalnetecVisual: ImageView? get() = view?.findViewById<ImageView>(R.id.jalnetecVisual)
val Fragment.reviewButton: View get() = requireView().findViewById<View>(R.id.reviewButton)!!
val Fragment.toolbar: MainToolbarView get() = requireView().findViewById<MainToolbarView>(R.id.toolbar)!!
val Fragment.writeButton: View get() = requireView().findViewById<View>(R.id.writeButton)!!
