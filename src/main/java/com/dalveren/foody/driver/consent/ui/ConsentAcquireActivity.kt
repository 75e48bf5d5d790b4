/*
 * Shows the consent screens listed in the launch intent one after another, then finishes with
 * RESULT_OK. onCreate turns the intent's consent ids into a queue of fragment bundles, merging
 * entries that share a fragment class, and then calls showNext. showNext, an override from
 * SlideNavigator, pops the current fragment and shows the head of the queue. The lifecycle
 * overrides only wrap the superclass calls in ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.consent.ui

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.consent.ui.PrivacyPolicyFragment
import app.consent.ui.TermOfServiceFragment
import app.databinding3.FrameBinding
import app.log3.LogManager
import app.navigation5.SlideNavigator
import vn.foody.delivery.R
import app.ui.base.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.login.viewmodule.FragmentManagerWrapper
import java.util.LinkedList
import java.util.Queue
import base.BaseActivity

@Route(path = "/driver/consent_acquire")
class ConsentAcquireActivity : BaseActivity(), SlideNavigator {
    lateinit var binding: FrameBinding
    private val fragmentManagerWrapper: FragmentManagerWrapper by lazy {
        FragmentManagerWrapper(this)
    }

    data class NeedShowFragmentBundle(
        val fragment: Class<out Fragment>,
        val args: Bundle
    )

    /**
     * Consumed by showNext; it starts empty and is replaced in onCreate before the first showNext
     * call.
     */
    private var needShowFragmentBundles: Queue<NeedShowFragmentBundle> = LinkedList()

    /**
     * Reads consent ids from the intent extra; a missing extra gives an empty queue, so showNext
     * finishes straight away.
     */
    private fun getNeedShowFragmentBundles(): Queue<NeedShowFragmentBundle> {
        val notAgreeConsentIds = intent.getStringArrayListExtra(KEY_NEED_SHOW_CONSENTS) ?: arrayListOf()

        /**
         * Unknown ids are logged and dropped instead of failing, and the order of the intent list
         * is kept.
         */
        val needShowTypes = notAgreeConsentIds.mapNotNull { consentId ->
            ConsentType.values().firstOrNull { it.consentId == consentId } ?: run {
                LogManager.logWarning(TAG) { "Unknown consentId $consentId" }
                null
            }
        }

        val needShowFragmentBundles = needShowTypes.map { type ->
            when (type) {
                ConsentType.TERM_OF_SERVICE -> {
                    NeedShowFragmentBundle(
                        fragment = TermOfServiceFragment::class.java,
                        args = Bundle()
                    )
                }
                ConsentType.PRIVACY_POLICY -> {
                    NeedShowFragmentBundle(
                        fragment = PrivacyPolicyFragment::class.java,
                        args = Bundle()
                    )
                }
                // Both data-sharing types use DataSharingFragment and differ only by which key is
                // put in its args.
                ConsentType.DATA_SHARING_AFFILIATES -> {
                    NeedShowFragmentBundle(
                        fragment = DataSharingFragment::class.java,
                        args = Bundle().apply {
                            putString("key_show_data_sharing_affiliates", "")
                        }
                    )
                }
                ConsentType.MARKETING_COMMUNICATION -> {
                    NeedShowFragmentBundle(
                        fragment = DataSharingFragment::class.java,
                        args = Bundle().apply {
                            putString("key_show_marketing_communication", "")
                        }
                    )
                }
                else -> {
                    // Any other consent type falls back to a plain BaseFragment.
                    NeedShowFragmentBundle(
                        fragment = BaseFragment::class.java,
                        args = Bundle()
                    )
                }
            }
        }

        // Bundles for the same fragment are merged into one, combining their args
        return needShowFragmentBundles.groupBy { it.fragment }.map {
            // Example: ids for DATA_SHARING_AFFILIATES and MARKETING_COMMUNICATION yield one
            // DataSharingFragment whose args hold both keys; groupBy keeps first-appearance order,
            // so the queue follows the intent's order.
            NeedShowFragmentBundle(fragment = it.key,
                args = it.value.fold(Bundle()) { bundle: Bundle, needShowFragmentBundle: NeedShowFragmentBundle ->
                    bundle.apply { putAll(needShowFragmentBundle.args) }
                })
        }.let { LinkedList(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout can't be inflated, the exception is logged and the activity finishes;
        // returning skips the queue setup and createEnd.
        binding = try {
            DataBindingUtil.setContentView(this, R.layout.activity_consent_acquire)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        // The queue must be built before showNext, which would otherwise see the empty initial
        // queue and finish at once.
        needShowFragmentBundles = getNeedShowFragmentBundles()
        showNext()
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Empty body: Back neither pops a consent screen nor leaves the activity.
     */
    override fun onBackPressed() {
    }

    /**
     * On the first call no consent fragment has been shown yet to pop; after that, each call
     * replaces the current consent with the next one, and an empty queue ends the flow with
     * RESULT_OK.
     */
    override fun showNext() {
        // 显示上一个 Fragment
        fragmentManagerWrapper.popBackFragment()
        // 显示下一个 Fragment
        needShowFragmentBundles.poll()?.let { needShowFragmentBundle ->
            fragmentManagerWrapper.showFragment(
                needShowFragmentBundle.fragment,
                binding.root.id,
                needShowFragmentBundle.args,
                addToBackstack = true, withAnimation = true
            )
        } ?: let {
            // 已经没有 Fragment 需要展示
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Each lifecycle override wraps super in begin and end calls to ActivityLifecycleManager.
     */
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

    companion object {
        /**
         * Intent extra key holding a string list of consent ids.
         */
        const val KEY_NEED_SHOW_CONSENTS = "key_need_show_consents"
        const val TAG = "ConsentAcquireActivity"
    }
}
