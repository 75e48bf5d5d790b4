/*
 * Debug screen that opens any router path: the user types a path, adds rows of typed key and value
 * arguments, picks optional launch flags and launches through the router service. Label shortcuts
 * prefill the path and reset the rows, sometimes adding a starter row. The rows exist only as
 * child views of the arguments container, and open reads them back from there when the launch
 * button is pressed. Each lifecycle override wraps its super call between begin and end calls on
 * ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.react.service.data.PushExtraData
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.ToastUtil

import kotlinx.android.synthetic.main.activity_navigate_debug.*
import app.services.SpearServiceLoader
import base.BaseActivity

import vn.foody.delivery.R

@Route(path = "/driver/debug/navigate")
class NavigateDebugActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            // A missing layout resource finishes the activity and returns before any view is
            // wired, so createEnd is not reached on that path.
            setContentView(R.layout.activity_navigate_debug)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        title = "任意门"
        this.router_add_arg_btn.setOnClickListener {
            addArgument()
        }
        this.router_open_btn.setOnClickListener {
            open()
        }

        router_label_react.setOnClickListener {
            this.router_path_edt.setText("/react/react_activity")
            clearArgument()
            // Adds a moduleName row with an empty value for the user to complete; open skips it
            // while the value stays blank.
            addArgument(argumentKey = "moduleName")
        }

        router_label_forbidden_zone.setOnClickListener {
            this.router_path_edt.setText("/react/react_activity")
            clearArgument()
            addArgument(
                argumentKey = "moduleName",
                argumentValue = "@shopee-rn/main/FORBIDDEN_ZONE"
            )
        }

        router_label_h5.setOnClickListener {
            this.router_path_edt.setText("/main/hybrid")
            clearArgument()
            addArgument(argumentKey = "url")
        }

        // These presets need no arguments, so they only set the path and empty the rows.
        router_label_login.setOnClickListener {
            this.router_path_edt.setText("/driver/login")
            clearArgument()
        }
        router_label_main.setOnClickListener {
            this.router_path_edt.setText("/driver/home")
            clearArgument()
        }
        router_label_profile.setOnClickListener {
            this.router_path_edt.setText("/driver/profile")
            clearArgument()
        }

        router_label_setting.setOnClickListener {
            this.router_path_edt.setText("/driver/setting")
            clearArgument()
        }
        router_label_safemode.setOnClickListener {
            this.router_path_edt.setText("/driver/safemode")
            clearArgument()
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    /**
     * Inflates one argument row, prefilled from the parameters, and appends it to the container;
     * the defaults give an empty String row.
     */
    private fun addArgument(
        argumentType: String = "String",
        argumentKey: String = "",
        argumentValue: String = ""
    ) {
        val argumentTypes = resources.getStringArray(R.array.argument_type)
        val view = View.inflate(this, R.layout.activity_router_arguments, null)

        // The spinner is positioned by the index of the type name within the argument_type array.
        view.findViewById<Spinner>(R.id.router_args_type)
            .setSelection(argumentTypes.indexOf(argumentType))
        view.findViewById<EditText>(R.id.router_args_key).setText(argumentKey)
        view.findViewById<EditText>(R.id.router_args_value).setText(argumentValue)

        // The listener captures its own row, so each remove button deletes only the row it belongs
        // to.
        view.findViewById<Button>(R.id.router_remove_arg_btn)
            .setOnClickListener {
                router_args_container.removeView(view)
            }

        router_args_container.addView(view)
    }

    private fun clearArgument() {
        router_args_container.let {
            it.removeAllViews()
        }
    }

    private fun open() {
        val path = router_path_edt.text?.toString() ?: ""
        if (path.isBlank()) {
            ToastUtil.showToast(this, "please input path first!", Toast.LENGTH_LONG)
            return
        }
        // A missing router service or a null build result ends here silently, with no toast.
        val navigator = SpearServiceLoader.getService(IRouterService::class.java)
            ?.build(path) ?: return

        // Rows with a blank key or value are skipped. Number types require text that parses;
        // otherwise a message is shown and nothing is opened. toBoolean gives true only for
        // "true" in any letter case. An unknown type adds nothing.
        router_args_container.children.forEach {
            val key = it.findViewById<TextView>(R.id.router_args_key).text?.toString() ?: ""
            val value = it.findViewById<TextView>(R.id.router_args_value).text?.toString() ?: ""
            if (key.isBlank() || value.isBlank()) {
                return@forEach
            }
            try {
                // A null selection or a non-String item falls to the empty branch and adds
                // nothing. Range matters too: "40000" as Short throws NumberFormatException even
                // though it is a valid number.
                when (it.findViewById<Spinner>(R.id.router_args_type).selectedItem as? String) {
                    "Short" -> navigator.putShort(key, value.toShort())
                    "Int" -> navigator.putInt(key, value.toInt())
                    "Long" -> navigator.putLong(key, value.toLong())
                    "Double" -> navigator.putDouble(key, value.toDouble())
                    "Float" -> navigator.putFloat(key, value.toFloat())
                    "Boolean" -> navigator.putBoolean(key, value.toBoolean())
                    "String" -> navigator.putString(key, value)
                    else -> {
                    }
                }
            } catch (e: NumberFormatException) {
                ToastUtil.showToast(this, "invalid value for $key!", Toast.LENGTH_LONG)
                // forEach is inline, so this return leaves open itself; rows already put stay on
                // the navigator, but nothing is launched.
                return
            }
        }

        // The safe call tolerates a layout without the flags spinner, and a non-String selection
        // is treated like no selection.
        val flags = navigate_argument_flags?.selectedItem as? String
        // No selection becomes an empty string. A pushFlags of -1 leaves the flags unset.
        val pushFlags = PushExtraData(flags ?: "").pushFlags
        if (pushFlags != -1) {
            navigator.withFlags(pushFlags)
        }
        navigator.launch(this)
    }
}
