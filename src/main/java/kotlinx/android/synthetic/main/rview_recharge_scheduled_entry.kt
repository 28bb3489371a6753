package kotlinx.android.synthetic.main.rview_recharge_scheduled_entry.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.orange.contultauorange.R

val View.arrowProgress: ImageView get() = findViewById<ImageView>(R.id.arrowProgress)!!
val View.delete_button: ImageView get() = findViewById<ImageView>(R.id.delete_button)!!
val View.destination_tv: TextView get() = findViewById<TextView>(R.id.destination_tv)!!
val View.loading_overlay: FrameLayout get() = findViewById<FrameLayout>(R.id.loading_overlay)!!
val View.nextdate_tv: TextView get() = findViewById<TextView>(R.id.nextdate_tv)!!
val View.source_tv: TextView get() = findViewById<TextView>(R.id.source_tv)!!
val View.title_tv: TextView get() = findViewById<TextView>(R.id.title_tv)!!
