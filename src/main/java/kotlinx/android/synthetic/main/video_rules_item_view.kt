package kotlinx.android.synthetic.main.video_rules_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.contultauorange.R

val View.rulesImage: ImageView get() = findViewById<ImageView>(R.id.rulesImage)!!
val View.videoQuestion: TextView get() = findViewById<TextView>(R.id.videoQuestion)!!
