package kotlinx.android.synthetic.main.fragment_recharge_option_credit.view

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

val View.amount_divider: View get() = findViewById<View>(R.id.amount_divider)!!
val View.amount_input_container: FrameLayout get() = findViewById<FrameLayout>(R.id.amount_input_container)!!
val View.chosen_recharged_credit_info: TextView get() = findViewById<TextView>(R.id.chosen_recharged_credit_info)!!
val View.credit_edittext: EditText get() = findViewById<EditText>(R.id.credit_edittext)!!
val View.recharge_credit_amount_info: TextView get() = findViewById<TextView>(R.id.recharge_credit_amount_info)!!
val View.recharge_credit_continue: LoadingButton get() = findViewById<LoadingButton>(R.id.recharge_credit_continue)!!
val View.recharge_credit_loading: ProgressBar get() = findViewById<ProgressBar>(R.id.recharge_credit_loading)!!
val View.recharge_credit_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recharge_credit_recycler_view)!!
val View.recharge_limits_error_container: FrameLayout get() = findViewById<FrameLayout>(R.id.recharge_limits_error_container)!!
val View.recharge_limits_reload: TextView get() = findViewById<TextView>(R.id.recharge_limits_reload)!!
val View.recharge_option_credit_total_error: TextView get() = findViewById<TextView>(R.id.recharge_option_credit_total_error)!!
val View.recharge_total: TextView get() = findViewById<TextView>(R.id.recharge_total)!!
val View.recharge_total_container_credit: FrameLayout get() = findViewById<FrameLayout>(R.id.recharge_total_container_credit)!!
val View.tva_label: TextView get() = findViewById<TextView>(R.id.tva_label)!!
