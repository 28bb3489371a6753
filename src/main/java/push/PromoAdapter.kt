package push

import android.content.Context
import android.text.Html
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.notifications.model.NotificationDTO

/**
 * List adapter of the promotions inbox. The filter keeps the promotions whose title or text
 * contains the query, ignoring case; an empty query shows them all.
 */
class PromoAdapter(private val context: Context?, private val promotions: List<NotificationDTO>) : BaseAdapter(), Filterable {

    private var shown: List<NotificationDTO> = promotions

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): Any = shown[position]

    override fun getItemId(position: Int): Long = shown[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context ?: parent.context).inflate(R.layout.row_inbox_new, parent, false)
        val promo = shown[position]
        view.findViewById<TextView>(R.id.notification_title)!!.text = promo.title
        view.findViewById<TextView>(R.id.notification_text)!!.text =
            promo.body?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().trim() } ?: ""
        view.findViewById<TextView>(R.id.notification_date)!!.text =
            promo.createdAt?.let { DateFormat.getDateFormat(parent.context).format(it) } ?: ""
        view.findViewById<View>(R.id.notification_new_label)!!.visibility = if (promo.read == true) View.GONE else View.VISIBLE
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim().orEmpty()
            val matches = if (query.isEmpty()) promotions else promotions.filter {
                it.title?.contains(query, true) == true || it.body?.contains(query, true) == true
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            shown = (results?.values as? List<NotificationDTO>) ?: promotions
            notifyDataSetChanged()
        }
    }
}
