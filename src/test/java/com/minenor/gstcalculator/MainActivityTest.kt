/*
 * Robolectric tests that launch MainActivity through the app's launcher intent, press its keys
 * with performClick, and check the text of its TextViews by id. Each test starts from a new
 * activity built in start(), so no state carries over between tests. The helpers use each other in
 * a chain: view finds a view, text reads it, tap clicks a row of views in order, and lines
 * collects the four GST output lines. Toasts are read back through ShadowToast.
 */
package com.minenor.gstcalculator

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // This checks that the package's launcher intent resolves to MainActivity, so the test
        // fails if the manifest's launcher entry moves elsewhere.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and take clicks.
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(launch)).setup().get()
    }

    private fun view(id: Int) = activity.findViewById<TextView>(id)!!

    private fun text(id: Int) = view(id).text.toString()

    /**
     * Clicks run in the order given, and each one sees the state the previous one left.
     */
    private fun tap(vararg ids: Int) = ids.forEach { view(it).performClick() }

    /** The result or CGST line, the SGST line, Total GST and Total Amount. */
    private fun lines() = listOf(R.id.textView32, R.id.textView34, R.id.textView31, R.id.textView24).map { text(it) }

    @Test
    fun startShowsZeroUnderTheActionBar() {
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("0", text(R.id.textView33))
        // All four GST lines start empty.
        assertEquals(listOf("", "", "", ""), lines())
        assertEquals("DEL", text(R.id.textView14))
    }

    @Test
    fun digitsAppendAndReplaceALoneZero() {
        tap(R.id.textView2, R.id.textView12, R.id.textView, R.id.textView18)
        assertEquals("5009", text(R.id.textView33))
    }

    @Test
    fun pointOncePerNumberAndInTheSecondOperand() {
        tap(R.id.textView12, R.id.textView3, R.id.textView12, R.id.textView3)
        assertEquals("5.5", text(R.id.textView33))
        // The second operand takes its own point: -2.5-1.5 gives -4.0 on the result line.
        tap(R.id.textView9, R.id.textView17, R.id.textView10, R.id.textView9, R.id.textView6, R.id.textView3,
            R.id.textView12, R.id.textView3)
        assertEquals("-2.5-1.5", text(R.id.textView33))
        assertEquals("-4.0", text(R.id.textView32))
    }

    @Test
    fun operatorsShowALiveResultAndEqualsTakesIt() {
        tap(R.id.textView7, R.id.textView15, R.id.textView8)
        assertEquals("6.0", text(R.id.textView32))
        tap(R.id.textView4, R.id.textView11)
        assertEquals("10.0", text(R.id.textView32))
        // Equals moves the live result onto the display and clears the result line.
        tap(R.id.textView10)
        assertEquals("10.0", text(R.id.textView33))
        assertEquals("", text(R.id.textView32))
        tap(R.id.textView20, R.id.textView12)
        assertEquals("2.0", text(R.id.textView32))
        // 10%3 shows a live result of 1.0.
        tap(R.id.textView19, R.id.textView6, R.id.textView2, R.id.textView5, R.id.textView8)
        assertEquals("1.0", text(R.id.textView32))
        // Equals on a division by zero leaves the expression on the display as it stands.
        tap(R.id.textView20, R.id.textView2, R.id.textView10)
        assertEquals("10%3/0", text(R.id.textView33))
    }

    @Test
    fun anOperatorOnAnEmptyDisplayIsInvalid() {
        // The keys never empty the display, since DEL stops at "0", so the text is set directly.
        view(R.id.textView33).text = ""
        tap(R.id.textView9)
        assertEquals("Invalid Operation", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(R.id.textView33))
    }

    @Test
    fun addGst() {
        tap(R.id.textView6, R.id.textView2, R.id.textView2, R.id.textView23)
        // The 9.00 halves and 118.00 total mean 100 was entered at 18%.
        assertEquals(listOf("CGST (9.0)  =  9.00", "SGST (9.0)  =  9.00", "Total GST (18.0)  =  18.00",
            "Total Amount =  118.00"), lines())
    }

    @Test
    fun takeGstOut() {
        tap(R.id.textView6, R.id.textView6, R.id.textView17, R.id.textView28)
        // The rate labels go negative when GST is taken out, but the amounts stay positive: 118
        // becomes 100.00.
        assertEquals(listOf("CGST (-9.0)  =  9.00", "SGST (-9.0)  =  9.00", "Total GST (-18.0)  =  18.00",
            "Total Amount =  100.00"), lines())
    }

    @Test
    fun gstKeysWaitWhileAnOperatorIsPending() {
        tap(R.id.textView6, R.id.textView2, R.id.textView4, R.id.textView6, R.id.textView25, R.id.textView29)
        assertEquals("11.0", text(R.id.textView32))
        assertEquals("", text(R.id.textView24))
        assertEquals(View.GONE, view(R.id.textView24).visibility)
    }

    @Test
    fun backspaceRemovesOneCharacterAndClearsTheGstLines() {
        tap(R.id.textView6, R.id.textView2, R.id.textView21, R.id.textView14)
        assertEquals("1", text(R.id.textView33))
        assertEquals(listOf("", "", "", ""), lines())
        tap(R.id.textView14)
        assertEquals("0", text(R.id.textView33))
    }

    @Test
    fun backspaceLeavesOperatorModeWhenNoOperatorIsLeft() {
        tap(R.id.textView6, R.id.textView7, R.id.textView4, R.id.textView8, R.id.textView15, R.id.textView11)
        assertEquals("24.0", text(R.id.textView32))
        // After the two deletions the live result reads 15.0. One more DEL and a GST key then
        // leave "12+" with no total, because an operator is still pending.
        tap(R.id.textView14, R.id.textView14, R.id.textView23)
        assertEquals("15.0", text(R.id.textView32))
        tap(R.id.textView14, R.id.textView23)
        assertEquals("12+", text(R.id.textView33))
        assertEquals("", text(R.id.textView24))
        tap(R.id.textView14, R.id.textView22)
        // With the operator gone, 12 at 12% gives 12 × 1.12 = 13.44.
        assertEquals("Total Amount =  13.44", text(R.id.textView24))
    }

    @Test
    fun longPressAndClearResetAll() {
        tap(R.id.textView8, R.id.textView5, R.id.textView6)
        view(R.id.textView14).performLongClick()
        assertEquals("0", text(R.id.textView33))
        assertEquals("", text(R.id.textView32))
        tap(R.id.textView8, R.id.textView26)
        assertEquals("Total Amount =  2.86", text(R.id.textView24))
        tap(R.id.textView4, R.id.textView6, R.id.textView19)
        assertEquals("0", text(R.id.textView33))
        assertEquals(listOf("", "", "", ""), lines())
        tap(R.id.textView27)
        // A display of "0" still produces a Total Amount line, 0.00.
        assertEquals("Total Amount =  0.00", text(R.id.textView24))
    }
}
