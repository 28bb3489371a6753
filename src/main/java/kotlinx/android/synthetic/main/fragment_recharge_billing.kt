package kotlinx.android.synthetic.main.fragment_recharge_billing

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.addNewAddressButton: TextView get() = requireView().findViewById<TextView>(R.id.addNewAddressButton)!!
val Fragment.addressHeader: TextView get() = requireView().findViewById<TextView>(R.id.addressHeader)!!
val Fragment.edCnpBilling: EditText get() = requireView().findViewById<EditText>(R.id.edCnpBilling)!!
val Fragment.edCompanyName: EditText get() = requireView().findViewById<EditText>(R.id.edCompanyName)!!
val Fragment.edCui: EditText get() = requireView().findViewById<EditText>(R.id.edCui)!!
val Fragment.edName: EditText get() = requireView().findViewById<EditText>(R.id.edName)!!
val Fragment.parentScrollview: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.parentScrollview)!!
val Fragment.pfContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.pfContainer)!!
val Fragment.pfDetailsContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.pfDetailsContainer)!!
val Fragment.pjContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.pjContainer)!!
val Fragment.pjDetailsContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.pjDetailsContainer)!!
val Fragment.rechargeBillingContinue: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.rechargeBillingContinue)!!
val Fragment.recyclerViewAddresses: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewAddresses)!!
