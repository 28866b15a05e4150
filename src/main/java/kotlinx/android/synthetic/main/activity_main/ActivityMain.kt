// Stands in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from res/layout/activity_main.xml; that plugin does not load under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.TextView
import com.minenor.gstcalculator.R

/**
 * Each getter calls findViewById on every read and keeps nothing, so it returns whatever view has
 * that id in the activity's current content. Before setContentView, or in a layout without that
 * id, the !! throws NullPointerException, and a view of another class under the id gives
 * ClassCastException.
 */
val Activity.textView: TextView get() = findViewById<TextView>(R.id.textView)!!
val Activity.textView2: TextView get() = findViewById<TextView>(R.id.textView2)!!
val Activity.textView3: TextView get() = findViewById<TextView>(R.id.textView3)!!
val Activity.textView4: TextView get() = findViewById<TextView>(R.id.textView4)!!
val Activity.textView5: TextView get() = findViewById<TextView>(R.id.textView5)!!
val Activity.textView6: TextView get() = findViewById<TextView>(R.id.textView6)!!
val Activity.textView7: TextView get() = findViewById<TextView>(R.id.textView7)!!
val Activity.textView8: TextView get() = findViewById<TextView>(R.id.textView8)!!
val Activity.textView9: TextView get() = findViewById<TextView>(R.id.textView9)!!
val Activity.textView10: TextView get() = findViewById<TextView>(R.id.textView10)!!
val Activity.textView11: TextView get() = findViewById<TextView>(R.id.textView11)!!
val Activity.textView12: TextView get() = findViewById<TextView>(R.id.textView12)!!
val Activity.textView13: TextView get() = findViewById<TextView>(R.id.textView13)!!
/**
 * The tests show textView14 as the DEL key: a click removes one character and a long press resets
 * the display and result.
 */
val Activity.textView14: TextView get() = findViewById<TextView>(R.id.textView14)!!
val Activity.textView15: TextView get() = findViewById<TextView>(R.id.textView15)!!
val Activity.textView16: TextView get() = findViewById<TextView>(R.id.textView16)!!
val Activity.textView17: TextView get() = findViewById<TextView>(R.id.textView17)!!
val Activity.textView18: TextView get() = findViewById<TextView>(R.id.textView18)!!
val Activity.textView19: TextView get() = findViewById<TextView>(R.id.textView19)!!
val Activity.textView20: TextView get() = findViewById<TextView>(R.id.textView20)!!
val Activity.textView21: TextView get() = findViewById<TextView>(R.id.textView21)!!
val Activity.textView22: TextView get() = findViewById<TextView>(R.id.textView22)!!
val Activity.textView23: TextView get() = findViewById<TextView>(R.id.textView23)!!
/**
 * textView24 is the Total Amount line, which the tests show emptied and GONE while an operator is
 * pending.
 */
val Activity.textView24: TextView get() = findViewById<TextView>(R.id.textView24)!!
val Activity.textView25: TextView get() = findViewById<TextView>(R.id.textView25)!!
val Activity.textView26: TextView get() = findViewById<TextView>(R.id.textView26)!!
val Activity.textView27: TextView get() = findViewById<TextView>(R.id.textView27)!!
val Activity.textView28: TextView get() = findViewById<TextView>(R.id.textView28)!!
val Activity.textView29: TextView get() = findViewById<TextView>(R.id.textView29)!!
/**
 * textView31 to textView34 are the output lines the tests read: Total GST, the result or CGST
 * line, the expression display and the SGST line.
 */
val Activity.textView31: TextView get() = findViewById<TextView>(R.id.textView31)!!
val Activity.textView32: TextView get() = findViewById<TextView>(R.id.textView32)!!
val Activity.textView33: TextView get() = findViewById<TextView>(R.id.textView33)!!
val Activity.textView34: TextView get() = findViewById<TextView>(R.id.textView34)!!
