/*
 * Runs a calculator screen that builds an arithmetic expression in textView33, shows its live
 * result in textView32, and splits a plain amount into SGST, CGST, total GST and a total in
 * textView34, textView32, textView31 and textView24. onCreate routes the keys to onClick, which
 * appends through buttonClick, trims through backBtn or fills the GST lines. The calc field is the
 * shared state: 0 means no operator is pending, 1 to 5 name the last operator typed, and the GST
 * keys act only at 0. Every change to textView33 runs CustomTextWatcher, which re-evaluates the
 * whole expression while calc is above 0, so the order of setting text and setting calc decides
 * what it sees.
 */
package com.minenor.gstcalculator

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_main.*
import org.mariuszgromada.math.mxparser.Expression

class MainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Code of the last operator typed (1 +, 2 -, 3 x, 4 /, 5 %, as in getLetter), or 0 when the
     * display holds a plain number; the watcher, backBtn, the point key and the GST methods all
     * read it.
     */
    private var calc : Int = 0

    override fun onClick(v: View?) {

        when (v) {
            textView21 -> calculatePercentage(5f)
            textView22 -> calculatePercentage(12f)
            textView23 -> calculatePercentage(18f)
            textView25 -> calculatePercentage(28f)

            textView26 -> minusCalculatePercentage(5f)
            textView27 -> minusCalculatePercentage(12f)
            textView28 -> minusCalculatePercentage(18f)
            textView29 -> minusCalculatePercentage(28f)

            textView6 -> buttonClick("1")
            textView7 -> buttonClick("2")
            textView8 -> buttonClick("3")

            textView11 -> buttonClick("4")
            textView12 -> buttonClick("5")
            textView13 -> buttonClick("6")

            textView16 -> buttonClick("7")
            textView17 -> buttonClick("8")
            textView18 -> buttonClick("9")

            textView -> buttonClick("00")
            textView2 -> buttonClick("0")

            // Backspace clears the total and GST lines, then drops one character.
            textView14 -> {
                textView24.text = ""
                clearGST()
                backBtn()
            }

            // calc is reset before the display is set, so the watcher sees no pending operator and
            // only clears textView32; the font sizes go back to the large size that the GST keys
            // shrink.
            textView19 -> {
                calc = 0
                textView33.text = "0"
                textView24.text = ""
                textView32.textSize = 30f
                textView33.textSize = 30f
                clearGST()
            }
            // Operator keys append first and set calc after, so the watcher fires with the earlier
            // calc: on "12" with nothing pending, pressing an operator gives "12/" and only clears
            // textView32, and the result appears from the next digit.
            textView20 -> {
                if (textView33.text.isNotEmpty()) {
                    buttonClick("/")
                    calc = 4
                } else {
                    Toast.makeText(this, "Invalid Operation", Toast.LENGTH_SHORT).show()
                }
            }
            textView15 -> {
                if (textView33.text.isNotEmpty()) {
                    buttonClick("x")
                    calc = 3
                    clearGST()
                } else {
                    Toast.makeText(this, "Invalid Operation", Toast.LENGTH_SHORT).show()
                }
            }
            textView9 -> {
                if (textView33.text.isNotEmpty()) {
                    buttonClick("-")
                    calc = 2
                    clearGST()
                } else {
                    Toast.makeText(this, "Invalid Operation", Toast.LENGTH_SHORT).show()
                }
            }
            textView4 -> {
                if (textView33.text.isNotEmpty()) {
                    buttonClick("+")
                    calc = 1
                    clearGST()
                } else {
                    Toast.makeText(this, "Invalid Operation", Toast.LENGTH_SHORT).show()
                }
            }
            textView5 -> {
                if (textView33.text.isNotEmpty()) {
                    buttonClick("%")
                    calc = 5
                    clearGST()
                } else {
                    Toast.makeText(this, "Invalid Operation", Toast.LENGTH_SHORT).show()
                }
            }

            // A point is only added when the number being typed has none: with an operator pending,
            // the part after the last operator, else the whole display.
            textView3 -> {
                if (textView33.text.isNotEmpty()){
                    var error = false
                    if (calc>0){
                        // The number being typed begins right after the last occurrence of the
                        // pending operator; for "12+3" that is index 3, giving "3".
                        val numberStart = textView33.text.toString().lastIndexOf(getLetter(calc))+1
                        if (numberStart<textView33.text.length) {
                            val endstring = textView33.text.toString().substring(numberStart, textView33.text.toString().length)
                            if (endstring.indexOf(".") != -1) {
                                error = true
                            }
                        }else{
                            // An operator with nothing after it, such as "12+", gets no point,
                            // only the toast.
                            error = true
                            Toast.makeText(this, "Invalid Operation", Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        if (textView33.text.toString().indexOf(".") != -1) {
                            error = true
                        }
                    }
                    if(!error){
                        buttonClick(".")
                    }
                }
            }

            textView10 -> {
                if (calc>0){
                    // Only a number is taken, so "NaN" (e.g. 5/0) never reaches the GST keys.
                    if (textView32.text.toString().toDoubleOrNull()?.isFinite() == true) {
                        // Setting the display fires the watcher while calc is still above 0, so
                        // textView32 is refilled from the copied number; the next line clears it
                        // again and only then is calc reset.
                        textView33.text = textView32.text.toString()
                        textView32.text = ""
                        calc = 0
                    }
                }
            }
        }
    }

    private fun clearGST() {
        textView34.text = ""
        textView31.text = ""
    }


    // Extracts the GST already included in the entered amount
    private fun minusCalculatePercentage(gstPercent: Float) {
        // Only a plain number is split: with an operator pending the key does nothing.
        if (textView33.text.toString().isNotEmpty() && calc==0) {
            textView34.visibility = View.VISIBLE
            textView31.visibility = View.VISIBLE
            textView24.visibility = View.VISIBLE
            textView32.textSize = 15f
            textView33.textSize = 15f
            val halfGSTPercent = gstPercent / 2
            val aftertax =textView33.text.toString().toDouble()
            // The entered amount is taken as including tax, so the base is 100*amount/(100+rate);
            // for 1180 at 18 the base is 1000, totalGST 180, each half 90, and the total shown is
            // 1000.
            val totalGST = aftertax - ((100 * aftertax) / (100 + gstPercent))
            val halfGST = totalGST / 2
            textView34.text = "SGST (-$halfGSTPercent)  =  " + "%.2f".format( halfGST)
            // CGST reuses textView32, the view that otherwise shows the live result.
            textView32.text = "CGST (-$halfGSTPercent)  =  " + "%.2f".format( halfGST)
            textView31.text = "Total GST (-$gstPercent)  =  " + "%.2f".format( totalGST)
            textView24.text = "Total Amount =  " + "%.2f".format(textView33.text.toString().toDouble() - totalGST)
        }
    }

    private fun calculatePercentage(gstPercent: Float) {
        if (textView33.text.toString().isNotEmpty() && calc==0) {
            textView34.visibility = View.VISIBLE
            textView31.visibility = View.VISIBLE
            textView24.visibility = View.VISIBLE
            textView32.textSize = 15f
            textView33.textSize = 15f
            val beforetax =textView33.text.toString().toDouble()
            val halfGSTPercent = gstPercent / 2
            // The amount is taken as before tax; for 1000 at 18, totalGST is 180, halfGST 90 for
            // each of SGST 9 and CGST 9, and the total shown is 1180.
            val totalGST = beforetax*gstPercent/100
            val halfGST = beforetax*halfGSTPercent/100

            textView34.text = "SGST (" + halfGSTPercent + ")  =  " + "%.2f".format( halfGST)
            textView32.text = "CGST (" + halfGSTPercent + ")  =  " + "%.2f".format( halfGST)
            textView31.text = "Total GST (" + gstPercent + ")  =  " + "%.2f".format( totalGST)
            textView24.text = "Total Amount =  " + "%.2f".format(textView33.text.toString().toDouble() + totalGST)
        }
    }

    /**
     * Drops the last character of the display without leaving it empty: a one-character display
     * becomes "0", and "0" stays as it is.
     */
    private fun backBtn() {
        // calc is settled before the display changes, so the watcher, firing on the shortened
        // text, already sees the new state; "12+3" leaves "12+" with its plus, so calc stays 1.
        if (calc>0){
            // s is the display as it will read after the drop.
            val s = textView33.text.toString().substring(0, textView33.text.toString().length-1)
            // Only if removing the last character leaves no operator (a leading minus is a sign)
            // does calc return to 0 and the result clear, e.g. "12+" becomes "12".
            if((1..5).all { s.lastIndexOf(getLetter(it)) < 1 }){
                calc = 0
                textView32.text = ""
            }
        }
        if (textView33.text.toString() != "0") {
            textView33.text = if (textView33.text.toString().length == 1) {
                "0"
            } else {
                textView33.text.toString().substring(0, textView33.text.toString().length-1)
            }
        }
    }



    /**
     * Appends a key's text to the display; each change fires CustomTextWatcher.
     */
    private fun buttonClick(ch: String){
        var char = ch
        // A lone "0" is replaced by a digit rather than extended, so pressing 5 on "0" gives "5",
        // not "05"; an operator or point extends it, e.g. "0x".
        if (textView33.text.toString() != "0" || !ch[0].isDigit()) {
            char = textView33.text.toString() + char
        }
        textView33.text = char

    }


    /**
     * Listeners are set after setContentView, since the synthetic view properties look their views
     * up in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        textView6.setOnClickListener(this)
        textView7.setOnClickListener(this)
        textView8.setOnClickListener(this)

        textView11.setOnClickListener(this)
        textView12.setOnClickListener(this)
        textView13.setOnClickListener(this)

        textView16.setOnClickListener(this)
        textView17.setOnClickListener(this)
        textView18.setOnClickListener(this)

        textView.setOnClickListener(this)
        textView2.setOnClickListener(this)

        textView14.setOnClickListener(this)
        // A long press on backspace resets everything; returning true consumes the press so no
        // click follows. The display is set while calc may still be above 0, so the watcher can
        // refill textView32, which the next line clears.
        textView14.setOnLongClickListener {
                textView33.text = "0"
                textView32.text = ""
                textView24.text = ""
            clearGST()
            calc = 0
                true
        }

        textView19.setOnClickListener(this)

        textView20.setOnClickListener(this)
        textView15.setOnClickListener(this)
        textView9.setOnClickListener(this)
        textView4.setOnClickListener(this)
        textView5.setOnClickListener(this)

        textView3.setOnClickListener(this)

        textView32.setOnClickListener(this)

        textView27.setOnClickListener(this)
        textView21.setOnClickListener(this)
        textView22.setOnClickListener(this)
        textView23.setOnClickListener(this)
        textView25.setOnClickListener(this)
        textView26.setOnClickListener(this)
        textView27.setOnClickListener(this)
        textView28.setOnClickListener(this)
        textView29.setOnClickListener(this)

        textView10.setOnClickListener(this)

        // Keeps textView32 in step with every edit of textView33.
        textView33.addTextChangedListener(CustomTextWatcher(textView33))
    }

    /**
     * Applies the operator in calc to two numbers, with any value other than 1 to 4 giving the
     * remainder; a string that is not a number shows a toast and returns an empty string.
     */
    private fun calculate(s1: String, s2: String): String {
        var output = ""
        try {
            if (calc == 1){
                output = (s1.toDouble() + s2.toDouble()).toString()
            }
            else if (calc == 2) {
                output = (s1.toDouble() - s2.toDouble()).toString()
            }
            else if(calc == 3){
                output = (s1.toDouble() * s2.toDouble()).toString()
            }
            else if(calc == 4){
                output = (s1.toDouble() / s2.toDouble()).toString()
            }
            else{
                output = (s1.toDouble() % s2.toDouble()).toString()
            }
        } catch (e: Exception) {
            Toast.makeText(this,"Invalid Operation", Toast.LENGTH_SHORT).show()
        }
        return output
    }

    /**
     * Maps an operator code to the character the operator keys write to the display, so a search
     * for it finds where the last operand starts.
     */
    private fun getLetter(calc: Int): String {
        var temp = ""
        when (calc) {
            1 -> temp = "+"
            2 -> temp = "-"
            3 -> temp = "x"
            4 -> temp ="/"
            5 -> temp="%"
        }
        return temp
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private inner class CustomTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {
            // mandatory method (literally)
        }

        override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
            // mandatory method, too
        }

        override fun afterTextChanged(editable: Editable) {
            // textView32 is cleared on every edit; with no operator pending nothing else happens,
            // otherwise the whole display is evaluated again as one expression.
            if(view == textView33) {
                textView32.text = ""
                  if (calc>0){
                    // The display uses "x" for multiply and "%" for remainder, while the expression
                    // parser expects "*" and "#" (its "%" means percent).
                    val equation = textView33.text.toString().replace("x","*").replace("%","#")
                    try {
                        textView32.text = Expression(equation).calculate().toString()
                    } catch (e: Exception) {
                        // A parser failure shows "Error" in place of a number.
                        textView32.text = "Error"
                        e.printStackTrace()
                    }
                    // Hides the GST lines and restores the large text that the GST keys shrink,
                    // since an expression is now being built.
                    textView34.visibility = View.GONE
                    textView31.visibility = View.GONE
                    textView24.visibility = View.GONE
                    textView32.textSize = 30f
                    textView33.textSize = 30f
                }
            }
        }
    }

}
