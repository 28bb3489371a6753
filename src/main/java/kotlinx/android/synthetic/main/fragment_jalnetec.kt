package kotlinx.android.synthetic.main.fragment_jalnetec

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.common.view.AssetLottieImageView
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecBreakAnimView
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecRecommendedCarousel
import com.orange.contultauorange.view.common.AspectRatioImageView

val Fragment.errorView: View get() = requireView().findViewById<View>(R.id.errorView)!!
val Fragment.expirationLabel: TextView get() = requireView().findViewById<TextView>(R.id.expirationLabel)!!
val Fragment.infoIcon: View get() = requireView().findViewById<View>(R.id.infoIcon)!!
val Fragment.jalnetecAnim: JalnetecBreakAnimView get() = requireView().findViewById<JalnetecBreakAnimView>(R.id.jalnetecAnim)!!
val Fragment.jalnetecHomeProgressbar: View get() = requireView().findViewById<View>(R.id.jalnetecHomeProgressbar)!!
val Fragment.jalnetecSwipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.jalnetecSwipeRefreshLayout)!!
val Fragment.jalnetecTapZone: View get() = requireView().findViewById<View>(R.id.jalnetecTapZone)!!
val Fragment.jalnetecView: View get() = requireView().findViewById<View>(R.id.jalnetecView)!!
val Fragment.jalnetecViewHeader: View get() = requireView().findViewById<View>(R.id.jalnetecViewHeader)!!
val Fragment.loadingBreak: View get() = requireView().findViewById<View>(R.id.loadingBreak)!!
val Fragment.lotteryBanner: AspectRatioImageView get() = requireView().findViewById<AspectRatioImageView>(R.id.lotteryBanner)!!
val Fragment.noJalnetecView: View get() = requireView().findViewById<View>(R.id.noJalnetecView)!!
val Fragment.noJalnetecViewError: View get() = requireView().findViewById<View>(R.id.noJalnetecViewError)!!
val Fragment.noJalnetecViewSeeActions: View get() = requireView().findViewById<View>(R.id.noJalnetecViewSeeActions)!!
val Fragment.prizeContainer: View get() = requireView().findViewById<View>(R.id.prizeContainer)!!
val Fragment.prizeIconAnim: AssetLottieImageView get() = requireView().findViewById<AssetLottieImageView>(R.id.prizeIconAnim)!!
val Fragment.prizeIconCarousel: JalnetecRecommendedCarousel get() = requireView().findViewById<JalnetecRecommendedCarousel>(R.id.prizeIconCarousel)!!
val Fragment.recyclerViewNoJalnetecView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewNoJalnetecView)!!
val Fragment.tapHint: View get() = requireView().findViewById<View>(R.id.tapHint)!!
