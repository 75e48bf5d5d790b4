/*
 * Test screen for the amount field test_et, whose separator, group count, maximum length,
 * auto-format and decimal input are changed live from other controls on the screen. Every change
 * runs the same three steps: save the field's getRawText() value, apply the new setting, then set
 * that value back so the field shows it again under the new setting. The lifecycle overrides wrap
 * each super call in ActivityLifecycleManager begin/end calls.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.CompoundButton
import vn.foody.delivery.R
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_amount_edit_text_test.*

class AmountEditTextTestActivity : BaseActivity() {

    // If the layout is missing, the exception is logged, the activity is finished and the method
    // returns before createEnd, so none of the listeners are attached.
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_amount_edit_text_test)
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        test_et.requestFocus()
        separator_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    // Only the first character is used, so typing ", " sets ','; clearing the
                    // field is ignored, and the last separator stays in effect.
                    val preText = test_et.getRawText()
                    test_et.setSeparator(text[0])
                    test_et.setText(preText)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        group_count_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    val preText = test_et.getRawText()
                    // text.toInt() throws NumberFormatException for text that is not a valid Int,
                    // such as "99999999999".
                    test_et.setGroupCount(text.toInt())
                    test_et.setText(preText)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        max_length_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    val preText = test_et.getRawText()
                    // Same order as the other settings: save the value, set the limit, then put
                    // the value back.
                    test_et.setMaxLength(text.toInt())
                    test_et.setText(preText)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        auto_format_sc.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoFormatCheckedChanged(
                buttonView,
                isChecked
            )
        }
        decimal_support_sc.setOnCheckedChangeListener { buttonView, isChecked ->
            onDecimalSupportCheckedChanged(
                buttonView,
                isChecked
            )
        }
        ActivityLifecycleManager.createEnd(this);
    }

    // buttonView is unused; the checked state alone switches auto-formatting, and the field's
    // value is put back afterward.
    private fun onAutoFormatCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val preText = test_et.getRawText()
        test_et.setAutoFormat(isChecked)
        test_et.setText(preText)
    }

    // Turning decimal input on adds TYPE_NUMBER_FLAG_DECIMAL to TYPE_CLASS_NUMBER, and turning it
    // off leaves plain TYPE_CLASS_NUMBER.
    private fun onDecimalSupportCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val preText = test_et.getRawText()
        test_et.inputType =
            if (isChecked) InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER
        test_et.setText(preText)
        // When isChecked changes the switch's state, Android calls its listener, so unchecking
        // auto_format_sc here also runs onAutoFormatCheckedChanged(false); decimal mode therefore
        // forces auto-format off and locks the switch.
        if (isChecked) {
            auto_format_sc.isChecked = false
            auto_format_sc.isEnabled = false
        } else {
            auto_format_sc.isChecked = true
            auto_format_sc.isEnabled = true
        }
    }

    // Like onResume and onStart, this brackets the super call with begin and end calls so
    // ActivityLifecycleManager can measure it.
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this);
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this);
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart()
        ActivityLifecycleManager.startEnd(this);
    }
}
