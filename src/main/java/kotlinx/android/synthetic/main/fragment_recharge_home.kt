package kotlinx.android.synthetic.main.fragment_recharge_home

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.BannerViewCarousel
import com.orange.contultauorange.view.common.ImageViewCarouselIndicator
import com.orange.contultauorange.view.indicator.CirclePageIndicator

val Fragment.adBannerClose: ImageView get() = requireView().findViewById<ImageView>(R.id.adBannerClose)!!
val Fragment.adBannerContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.adBannerContainer)!!
val Fragment.adBannerContent: BannerViewCarousel get() = requireView().findViewById<BannerViewCarousel>(R.id.adBannerContent)!!
val Fragment.adBannerContentIndicator: ImageViewCarouselIndicator get() = requireView().findViewById<ImageViewCarouselIndicator>(R.id.adBannerContentIndicator)!!
val Fragment.noRechargesView: TextView get() = requireView().findViewById<TextView>(R.id.noRechargesView)!!
val Fragment.nstedScrollView: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nstedScrollView)!!
val Fragment.progressbarCarousel: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressbarCarousel)!!
val Fragment.rechargeButtonHistory: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.rechargeButtonHistory)!!
val Fragment.rechargeButtonScheduled: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.rechargeButtonScheduled)!!
val Fragment.rechargeButtonTransfer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.rechargeButtonTransfer)!!
val Fragment.rechargeButtonWithCode: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.rechargeButtonWithCode)!!
val Fragment.rechargeButtonWithCredit: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.rechargeButtonWithCredit)!!
val Fragment.rechargeButtonWithOptions: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.rechargeButtonWithOptions)!!
val Fragment.rechargeHomeViewpager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.rechargeHomeViewpager)!!
val Fragment.rechargeHomeViewpagerIndicator: CirclePageIndicator get() = requireView().findViewById<CirclePageIndicator>(R.id.rechargeHomeViewpagerIndicator)!!
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
val Fragment.titleViewPager: TextView get() = requireView().findViewById<TextView>(R.id.titleViewPager)!!
val Fragment.viewBlocker: View get() = requireView().findViewById<View>(R.id.viewBlocker)!!
