package kotlinx.android.synthetic.main.recharge_form_address_select_fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R

val Fragment.addNewButton: ImageView get() = requireView().findViewById<ImageView>(R.id.addNewButton)!!
val Fragment.noResultsTextView: TextView get() = requireView().findViewById<TextView>(R.id.noResultsTextView)!!
val Fragment.resultsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.resultsRecyclerView)!!
val Fragment.results_progressbar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.results_progressbar)!!
val Fragment.searchEditText: EditText get() = requireView().findViewById<EditText>(R.id.searchEditText)!!
