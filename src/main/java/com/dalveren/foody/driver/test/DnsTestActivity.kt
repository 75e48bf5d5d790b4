/*
 * A debug screen that binds a Handler to a data-bound layout so DNS caching can be inspected and
 * changed through DnsCacheManager.eventSink. The Handler's two LiveData switches start from the
 * sink's current cache and system-DNS states, and each observer writes later changes back to the
 * sink. The domain, ip and host fields hold the input that addCustomDns and startResolveBySystem
 * read. onCreate must assign binding before it creates the Handler, because updateDisplay writes
 * into binding.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import base.BaseActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.network.dns.DnsCacheManager
import app.concurrent.HandlerDispatchers
import app.databinding3.DnsTestBindingBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Dns
import vn.foody.delivery.R
import java.net.InetAddress

class DnsTestActivity : BaseActivity() {

    /**
     * Handler is inner so it can reach the activity's binding and use the activity as both Toast
     * context and LiveData lifecycle owner.
     */
    inner class Handler {

        val cacheEnabled = MutableLiveData(true)
        val persistEnabled = MutableLiveData(true)

        var domain = ""
        var ip = ""
        var host = ""

        init {
            // The value is set before observe, so when the activity becomes active the new
            // observer receives this value once and writes the sink's own state back to it
            // unchanged.
            cacheEnabled.value =
                DnsCacheManager.eventSink.isCacheEnabled()
            cacheEnabled.observe(
                this@DnsTestActivity,
                Observer(this::onCacheEnabledChanged)
            )

            persistEnabled.value =
                DnsCacheManager.eventSink.isSystemDnsEnabled()
            persistEnabled.observe(
                this@DnsTestActivity,
                Observer(this::onPersistEnabledChanged)
            )
        }

        private fun onCacheEnabledChanged(b: Boolean) {
            DnsCacheManager.eventSink.setCacheEnabled(b)
        }

        private fun onPersistEnabledChanged(b: Boolean) {
            DnsCacheManager.eventSink.setSystemDnsEnabled(b)
        }

        fun addCustomDns() {

            // If the address cannot be parsed or resolved, a toast is shown and the method returns
            // without caching anything.
            val ipAddr = runCatching {
                InetAddress.getByName(ip)
            }.onFailure {
                Toast.makeText(
                    this@DnsTestActivity,
                    "wrong ip format",
                    Toast.LENGTH_LONG
                ).show()
            }.getOrNull() ?: return

            // domain is passed as typed, with no check that it is non-empty.
            DnsCacheManager.eventSink.cacheHost(
                            domain,
                            ipAddr
            )

        }

        fun updateDisplay() {

            binding.textFirst.setText(
                DnsCacheManager.eventSink.printCache()
            )

        }

        fun clearCache() {
            DnsCacheManager.eventSink.refreshRacing()
        }

        fun startResolveBySystem() {

            // Dns.SYSTEM.lookup blocks. GlobalScope is not tied to the activity, so the job keeps
            // running after the screen closes.
            GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                // Resolve through the system resolver and report the addresses with the elapsed time
                val msg = runCatching {
                    val start = SystemClock.elapsedRealtime()
                    val result = Dns.SYSTEM.lookup(host)
                    // Only the lookup is timed: a start of 1000 and an end of 1042 report "42ms".
                    val elapse = SystemClock.elapsedRealtime() - start
                    // joinToString's default ", " separator gives text such as "a, b 42ms".
                    result.joinToString {
                        it.hostAddress
                    } + " " + elapse + "ms"
                }.getOrElse { it.message }

                // The toast is shown on mainDispatcher; resolving on immediateDispatcher alone may
                // not run on the UI thread.
                withContext(HandlerDispatchers.mainDispatcher) {
                    Toast.makeText(
                        this@DnsTestActivity,
                        msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }


    }

    /**
     * lateinit: any read before onCreate assigns it throws.
     */
    lateinit var binding: DnsTestBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            // On failure the method returns before a Handler is bound and before createEnd runs.
            binding = DataBindingUtil.setContentView(
                this, R.layout.activity_test_dns_opt
            )
        } catch (e: Resources.NotFoundException) {
            // Layout could not be inflated: report it and close the screen
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Without a lifecycle owner, the layout could not observe the Handler's LiveData fields.
        binding.lifecycleOwner = this
        binding.setHandler(Handler())
        ActivityLifecycleManager.createEnd(this)
    }
}
