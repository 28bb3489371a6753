package kotlinx.android.synthetic.main.fragment_actions_step

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R

val Fragment.actionStepRv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.actionStepRv)!!
val Fragment.actionWinStepJalnetec: TextView get() = requireView().findViewById<TextView>(R.id.actionWinStepJalnetec)!!
val Fragment.actionWinStepJalnetecLabel: TextView get() = requireView().findViewById<TextView>(R.id.actionWinStepJalnetecLabel)!!
val Fragment.addNumberButton: View get() = requireView().findViewById<View>(R.id.addNumberButton)!!
val Fragment.errorView: View get() = requireView().findViewById<View>(R.id.errorView)!!
val Fragment.imageWinStepJalnetecAction: ImageView get() = requireView().findViewById<ImageView>(R.id.imageWinStepJalnetecAction)!!
val Fragment.loadingLayoutTransaction: View get() = requireView().findViewById<View>(R.id.loadingLayoutTransaction)!!
val Fragment.loadingView: View get() = requireView().findViewById<View>(R.id.loadingView)!!
val Fragment.mainLayout: View get() = requireView().findViewById<View>(R.id.mainLayout)!!
