/*
 * Wraps a DisableBounceSwitchCompat and a loading icon, inflated from a data-binding layout, and
 * blocks every touch while a loading flag is set. setLoading writes the flag into a LiveData from
 * any thread. A permanent observer then updates the icon on the main thread: it chooses a white or
 * grey image and pins the icon to the right or left edge, depending on whether the switch is
 * checked. Detaching from the window resets the flag to false.
 */
package com.dalveren.foody.driver.ui

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.debug.AppContextHolder
import com.dalveren.android.base.common.ThreadUtils
import app.databinding3.LoadableSwitchBinding
import app.log3.LogManager
import vn.foody.delivery.R

class LoadableSwitchCompat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Side margin in pixels, truncated from the dimension; updateIconConstraints applies it on the
     * side the icon is anchored to.
     */
    private val animSideMargin =
        AppContextHolder.requireContext().resources.getDimension(R.dimen.loadable_switch_compat_anim_side_margin)
            .toInt()

    /**
     * Unset until the first setLoading call, so its value is null and touches pass through.
     */
    private val _loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loadingState

    init {
        initLayout(context)
    }

    private fun setLoadingSrc(isLoading: Boolean) {
        if (isLoading) {
            // Colour and side follow the checked state at the moment loading is set; toggling the
            // switch afterwards does not move the icon until the next setLoading(true).
            if (findViewById<DisableBounceSwitchCompat>(R.id.switch_check_in).isChecked) {
                findViewById<ImageView>(R.id.loading_icon).setImageResource(R.drawable.switch_compat_loading_oval_white)
                updateIconConstraints(findViewById(R.id.loading_icon), true)
            } else {
                findViewById<ImageView>(R.id.loading_icon).setImageResource(R.drawable.switch_compat_loading_oval_grey)
                updateIconConstraints(findViewById(R.id.loading_icon), false)
            }
        } else {
            // Clearing the drawable hides the icon; its constraints keep their last values.
            findViewById<ImageView>(R.id.loading_icon).setImageDrawable(null)
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Off the main thread postValue is used, so dispatchTouchEvent keeps seeing the old value
        // until the main thread runs the posted update.
        if (ThreadUtils.isMainThread()) {
            _loadingState.value = isLoading
        } else {
            _loadingState.postValue(isLoading)
        }
    }

    private fun initLayout(context: Context) {
        val binding = DataBindingUtil.inflate<LoadableSwitchBinding>(
            LayoutInflater.from(context), R.layout.loadable_switch_compat, this, true
        )
        // Exposes this view to the layout's binding expressions.
        binding.loadableSwitch = this@LoadableSwitchCompat
        // For a ContextWrapper that is not itself an owner, only its base context is checked as
        // the owner. If neither matches, the binding gets no lifecycle owner.
        binding.lifecycleOwner = if (context is ContextWrapper && context !is LifecycleOwner) {
            context.baseContext as? LifecycleOwner
        } else {
            context as? LifecycleOwner
        }
        // observeForever needs no lifecycle, so the icon reacts to every change, including the
        // reset on detach.
        _loadingState.observeForever(::onLoadingStateChanged)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null value counts as not loading. Returning true consumes the event, so no child,
        // including the switch, receives it.
        return if (_loadingState.value == true) {
            LogManager.logWarning("LoadableSwitchCompat") { "dispatchTouchEvent() >>> intercept touch cause loading" }
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    @MainThread
    private fun onLoadingStateChanged(isLoading: Boolean) {
        LogManager.logWarning("LoadableSwitchCompat") { "onLoadingStateChanged() >>> isLoading[$isLoading]" }
        setLoadingSrc(isLoading)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resetting on detach clears the icon, and touches work again if the view is reattached.
        // setValue requires the main thread, which is where this callback runs.
        _loadingState.value = false
    }

    // moves the loading icon to the side of the switch thumb
    private fun updateIconConstraints(icon: View, checked: Boolean) {
        (icon.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Checked anchors the icon to the parent's right edge with the margin on the right;
            // unchecked anchors it to the left edge with the margin on the left. The opposite
            // constraint is cleared in each case.
            leftToLeft = if (checked) {
                ConstraintLayout.LayoutParams.UNSET
            } else {
                ConstraintLayout.LayoutParams.PARENT_ID
            }
            leftMargin = if (checked) 0 else animSideMargin
            rightToRight = if (checked) {
                ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                ConstraintLayout.LayoutParams.UNSET
            }
            rightMargin = if (checked) animSideMargin else 0

            // Reassigning layoutParams requests a new layout so the changed constraints take
            // effect.
            icon.layoutParams = this
        }
    }

}
