package kotlinx.android.synthetic.main.fragment_cards

import android.view.View
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.recharge.common.CreditCardView
import com.orange.contultauorange.view.MainToolbarView

val Fragment.cards_error: View get() = requireView().findViewById<View>(R.id.cards_error)!!
val Fragment.cards_progressbar: View get() = requireView().findViewById<View>(R.id.cards_progressbar)!!
val Fragment.credit_card_view: CreditCardView get() = requireView().findViewById<CreditCardView>(R.id.credit_card_view)!!
val Fragment.default_card_details: View get() = requireView().findViewById<View>(R.id.default_card_details)!!
val Fragment.delete_card: View get() = requireView().findViewById<View>(R.id.delete_card)!!
val Fragment.mainToolbar: MainToolbarView get() = requireView().findViewById<MainToolbarView>(R.id.mainToolbar)!!
val Fragment.no_card_view: View get() = requireView().findViewById<View>(R.id.no_card_view)!!
