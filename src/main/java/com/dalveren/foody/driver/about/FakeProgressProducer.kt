/*
 * Runs an Int from 0 to 100 through a decelerating ValueAnimator, storing each step in progress
 * and passing it to onProgressChange. The animator is built lazily on the first start() or
 * release() call.
 */
package com.dalveren.foody.driver.about

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.MainThread
import app.util.LazyFactory

/**
 * Animates a progress value from 0 to 100 over [duration] ms and reports each step.
 */
class FakeProgressProducer(
    private val duration: Long = 5000,
    @MainThread private val onProgressChange: (Int) -> Unit
) {

    private val animatorDelegate = LazyFactory.create {
        ValueAnimator.ofInt(0, 100).apply {
            interpolator = DecelerateInterpolator()
            duration = this@FakeProgressProducer.duration
            addUpdateListener {
                progress = it.animatedValue as Int
                this@FakeProgressProducer.onProgressChange(progress)
            }
        }
    }

    private val animator by animatorDelegate

    var progress = 0
        private set

    /**
     * Listeners are removed before cancel() so that cancelling triggers no further progress
     * callbacks.
     */
    fun release() {
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()
    }

    fun start() {
        animator.start()
    }
}
