/*
 * Stand-in for the ToB account SDK's sign-in page (a sign-in service, not rebuilt): instead of the
 * web page it shows a plain form (phone number, password, log in), sends them to the sign-in
 * endpoint of the server its URL names, and hands the result to the app through the same bridge
 * handlers the web page calls ("webNotify" with notifyDidFinishToBLogin and the nonce). Opened
 * at the account page (/user/account) it shows the account's log-out instead, which calls the
 * page's "logout" bridge handler as the page's script does.
 */
package com.dalveren.tob.acc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.miberix.MibeRixModule
import app.modules.ModuleRegistry
import app.navigation2.NavTarget
import app.navigation4.NavigationHandler
import app.parcel.JsonParcel
import bridge.typed.WebRequest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import vn.foody.delivery.R

open class ToBWebActivity : Activity(), NavigationHandler {

    companion object {
        const val EXTRA_URL = "url"

        @JvmStatic
        fun newIntent(context: Context, url: String): Intent =
            Intent(context, ToBWebActivity::class.java).putExtra(EXTRA_URL, url)
    }

    private val handlers = mutableListOf<WebRequest<*, *>>()
    private lateinit var phone: EditText
    private lateinit var password: EditText
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MibeRixModule.config?.webBridgeFactory?.create(this)?.handlers?.forEach { handlers.add(it) }
        handlers.addAll(ModuleRegistry(this, handlers.map { it.tag }.toSet()).getHandlers())

        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        if (Uri.parse(intent.getStringExtra(EXTRA_URL)).path.orEmpty().endsWith("/user/account")) {
            form.addView(TextView(this).apply { setText(R.string.my_account) })
            form.addView(Button(this).apply {
                setText(R.string.tob_log_out)
                setOnClickListener { call("logout", JsonObject()) }
            })
            setContentView(form, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return
        }
        form.addView(TextView(this).apply { setText(R.string.tob_sign_in_title) })
        phone = EditText(this).apply {
            setHint(R.string.tob_phone_hint)
            inputType = InputType.TYPE_CLASS_PHONE
        }
        password = EditText(this).apply {
            setHint(R.string.tob_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        message = TextView(this)
        form.addView(phone)
        form.addView(password)
        form.addView(Button(this).apply {
            setText(R.string.tob_log_in)
            setOnClickListener { logIn() }
        })
        form.addView(message)
        setContentView(form, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The navigator's jump from this page (the MibeRix session's fallback page) opens the target
     * here: the page's URL becomes the target's path.
     */
    override fun navigate(navTarget: NavTarget, params: JsonObject?, parcel: JsonParcel?) {
        intent.putExtra(EXTRA_URL, navTarget.path)
        if (::message.isInitialized) message.text = null
    }

    private fun logIn() {
        val body = JsonObject().apply {
            addProperty("phone", phone.text.toString())
            addProperty("password", password.text.toString())
        }
        val page = Uri.parse(intent.getStringExtra(EXTRA_URL))
        val endpoint = URL("${page.scheme}://${page.encodedAuthority}/tob/api/login")
        Thread {
            val reply = try {
                post(endpoint, body)
            } catch (e: Exception) {
                JsonObject().apply { addProperty("msg", e.toString()) }
            }
            runOnUiThread {
                val data = reply.getAsJsonObject("data")
                if (data != null && data.has("nonce")) {
                    data.addProperty("notifyType", "notifyDidFinishToBLogin")
                    call("webNotify", data)
                } else {
                    message.text = reply.get("msg")?.asString ?: getString(R.string.tob_log_in_failed)
                }
            }
        }.start()
    }

    private fun post(url: URL, body: JsonObject): JsonObject {
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.bufferedReader().use { JsonParser.parseString(it.readText()).asJsonObject }
    }

    /** What the page's script does: call a bridge handler by its name ("webNotify", "logout"). */
    @Suppress("UNCHECKED_CAST")
    private fun call(name: String, data: JsonObject) {
        (handlers.firstOrNull { it.tag == name } as WebRequest<JsonObject, *>?)?.doRequest(data)
    }
}
