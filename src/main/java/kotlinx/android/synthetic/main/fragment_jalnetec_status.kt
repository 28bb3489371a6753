package kotlinx.android.synthetic.main.fragment_jalnetec_status

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.common.view.AssetLottieImageView

val Fragment.backgroundAnim: AssetLottieImageView get() = requireView().findViewById<AssetLottieImageView>(R.id.backgroundAnim)!!
val Fragment.historyActionsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.historyActionsRecyclerView)!!
val Fragment.jalnetecCountContainer: View get() = requireView().findViewById<View>(R.id.jalnetecCountContainer)!!
val Fragment.jalnetecCountTvValue: TextView get() = requireView().findViewById<TextView>(R.id.jalnetecCountTvValue)!!
val Fragment.jalnetecPointsCountTvValue: TextView get() = requireView().findViewById<TextView>(R.id.jalnetecPointsCountTvValue)!!
val Fragment.levelCurrentPoints: TextView get() = requireView().findViewById<TextView>(R.id.levelCurrentPoints)!!
val Fragment.levelCurrentTitle: TextView get() = requireView().findViewById<TextView>(R.id.levelCurrentTitle)!!
val Fragment.levelImageBkg: ImageView get() = requireView().findViewById<ImageView>(R.id.levelImageBkg)!!
val Fragment.levelImageContainer: View get() = requireView().findViewById<View>(R.id.levelImageContainer)!!
val Fragment.levelInfoButton: View get() = requireView().findViewById<View>(R.id.levelInfoButton)!!
val Fragment.levelInfoText: TextView get() = requireView().findViewById<TextView>(R.id.levelInfoText)!!
val Fragment.levelMax: TextView get() = requireView().findViewById<TextView>(R.id.levelMax)!!
val Fragment.levelMin: TextView get() = requireView().findViewById<TextView>(R.id.levelMin)!!
val Fragment.levelProgressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.levelProgressBar)!!
val Fragment.pinatasCtaText: TextView get() = requireView().findViewById<TextView>(R.id.pinatasCtaText)!!
val Fragment.pointsCountContainer: View get() = requireView().findViewById<View>(R.id.pointsCountContainer)!!
val Fragment.pointsCtaText: TextView get() = requireView().findViewById<TextView>(R.id.pointsCtaText)!!
val Fragment.prizesContainer: View get() = requireView().findViewById<View>(R.id.prizesContainer)!!
val Fragment.prizesRV: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.prizesRV)!!
val Fragment.seeAllRedeemed: View get() = requireView().findViewById<View>(R.id.seeAllRedeemed)!!
val Fragment.statusSwipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.statusSwipeRefreshLayout)!!
