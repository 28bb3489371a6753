package kotlinx.android.synthetic.main.fragment_jalnetec_tutorial

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.view.indicator.CirclePageIndicator

val Fragment.loadingView: View get() = requireView().findViewById<View>(R.id.loadingView)!!
val Fragment.nextStep: View get() = requireView().findViewById<View>(R.id.nextStep)!!
val Fragment.skipTutorialButton: View get() = requireView().findViewById<View>(R.id.skipTutorialButton)!!
val Fragment.tutorialErrorView: View get() = requireView().findViewById<View>(R.id.tutorialErrorView)!!
val Fragment.tutorialViewPager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.tutorialViewPager)!!
val Fragment.tutorialViewPagerIndicator: CirclePageIndicator get() = requireView().findViewById<CirclePageIndicator>(R.id.tutorialViewPagerIndicator)!!
