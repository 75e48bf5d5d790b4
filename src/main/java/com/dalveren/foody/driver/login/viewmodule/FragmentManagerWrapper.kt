/*
 * Shows fragments one at a time inside an activity, tagging each with its class's simple name so
 * an existing instance is found and reused. showFragment gets or creates the fragment, makes sure
 * its container exists, then in one transaction adds it if needed, hides the currently visible
 * fragment and shows the new one. Errors from showing or popping are logged and reported instead
 * of thrown.
 */
package com.dalveren.foody.driver.login.viewmodule

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import base.BaseActivity
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import vn.foody.delivery.R

class FragmentManagerWrapper(val activity: BaseActivity) {
    val fragmentManager: FragmentManager = activity.supportFragmentManager

    // Adds a full-size container to the activity when the requested one is missing
    fun ensureContainer(containerId: Int) {
        // Ids of zero or below skip this, so no container is created for them.
        if (containerId > 0 && activity.findViewById<FrameLayout>(containerId) == null) {
            val container =
                FrameLayout(activity).apply {
                    id = containerId
                }
            activity.addContentView(
                container,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ),
            )
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun createFragment(fragmentClass: Class<out Fragment>, args: Bundle?): Fragment {
        // Needs a public no-argument constructor; otherwise this throws, which showFragment
        // catches.
        return fragmentClass.newInstance().apply {
            arguments = args
        }
    }

    fun findVisibleFragment(): Fragment? {
        val fragments = fragmentManager.fragments
        // Walks from the end, so the most recently added visible fragment wins; null when none is
        // visible.
        val iterate = fragments.listIterator(fragments.size)
        while (iterate.hasPrevious()) {
            val fragment = iterate.previous()
            if (fragment.isVisible) {
                return fragment
            }
        }
        return null
    }

    fun findFragmentByClass(fragmentClass: Class<out Fragment>): Fragment? {
        val tag = getFragmentTag(fragmentClass)
        return fragmentManager.findFragmentByTag(tag)
    }

    fun getFragmentTag(fragmentClass: Class<out Fragment>,): String {
        return fragmentClass.simpleName
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getOrCreateFragment(fragmentClass: Class<out Fragment>, args: Bundle?): Fragment {
        // An existing fragment is returned as it is, so args only reach newly created instances.
        return findFragmentByClass(fragmentClass) ?: createFragment(fragmentClass, args)
    }

    fun popBackFragment():Boolean{
        // Returns false without touching the manager when the back stack is empty, and also when
        // popping throws.
        return if(fragmentManager.backStackEntryCount>0){
            return try {
                fragmentManager.popBackStackImmediate()
            }catch (e:Exception){
                LogManager.logInfo("FragmentManagerWrapper") { "pop back fragment error. exception = ${e.message}" }
                GlobalErrorReporter.report(e)
                false
            }
        }else{
            false
        }
    }

    fun showFragment(
        fragmentClass: Class<out Fragment>,
        containerId: Int = R.id.fragment_container_view,
        args: Bundle? = null,
        addToBackstack:Boolean = false,
        withAnimation:Boolean = true,
    ) {
        try {
            val fragment = getOrCreateFragment(fragmentClass, args)
            ensureContainer(containerId)
            val transaction = fragmentManager.beginTransaction()
            if (withAnimation){
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            val tag = getFragmentTag(fragmentClass)
            // A fragment found by tag is already attached, so it is only shown again.
            if (!fragment.isAdded) {
                transaction.add(containerId, fragment, tag)
            }

            // Read before commit, so a fragment added in this transaction is not in the list yet;
            // with A visible, showing B hides A and shows B.
            val preFragment = findVisibleFragment()
            if (preFragment != null) {
                transaction.hide(preFragment)
            }
            transaction.show(fragment)
            if (addToBackstack){
                transaction.addToBackStack(tag)
            }
            // Lets the change go through even after the activity saved its state, though it may
            // then not be restored.
            transaction.commitAllowingStateLoss()
        }catch (e:Exception){
            LogManager.logInfo("FragmentManagerWrapper") { "show fragment error. exception = ${e.message}" }
            GlobalErrorReporter.report(e)
        }

    }
}
