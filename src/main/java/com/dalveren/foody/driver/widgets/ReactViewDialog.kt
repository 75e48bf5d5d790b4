/*
 * Hosts a React root view in a full-screen dialog that has a transparent background and no
 * dimming. onCreate puts the props string into a bundle and asks the "main" runtime to load its
 * bundle through a ReactBundleLoadListener that holds this dialog. startReactApp then starts the
 * dialog's module on its root view. The dialog also observes the context's lifecycle owner, so
 * when that owner is destroyed the dialog dismisses itself and calls the DismissListener. onStop
 * removes the observer and unmounts the React application.
 */
package com.dalveren.foody.driver.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.react.ReactRootView
import com.dalveren.android.react.service.IReactService
import app.util.findActivity
import app.util.findLifecycleOwner
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.services.SpearServiceLoader
import app.dialog.ReactBundleLoadListener
import com.dalveren.react.sdk.reactmanager.ReactRuntime

private const val TAG = "ReactViewDialog"

class ReactViewDialog(
    context: Context,
    val moduleName: String,
    private val props: String,
    private val cancelable: Boolean,
    private val listener: DismissListener
) : Dialog(context), LifecycleObserver {

    /**
     * Assigned in onCreate; startReactApp and onStop must run after it, or accessing this property
     * throws.
     */
    private lateinit var customView: ReactRootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (context.findLifecycleOwner())?.lifecycle?.addObserver(this)
        setCancelable(cancelable)

        customView = ReactRootView(context)

        // All props travel as one string under the key "propsString".
        val finalProps = Bundle().apply {
            putString("propsString", props)
        }
        logWarning(TAG) { "create dialog props: ${finalProps["propsString"]}, current activity: $ownerActivity" }

        setContentView(customView)
        // If the service or the runtime is missing, nothing is loaded and the dialog shows an
        // empty root view.
        SpearServiceLoader.get(IReactService::class.java)?.getReactRuntime("main")?.let { reactRuntime ->
            reactRuntime.loadBundle(ReactBundleLoadListener(reactRuntime, this, finalProps))
        }

        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * The DismissListener is called only when the dialog was showing, and the observer is removed
     * only when the context resolves to an activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onOwnerDestroy() {
        val activity = context.findActivity()
        if (activity != null) {
            if (isShowing) {
                dismiss()
                listener.onDismiss()
            }

            (context.findLifecycleOwner())?.lifecycle?.removeObserver(this)
        }
    }

    override fun onStart() {
        super.onStart()

        (context.findLifecycleOwner())?.lifecycle?.addObserver(this)
    }

    override fun onStop() {
        super.onStop()

        (context.findLifecycleOwner())?.lifecycle?.removeObserver(this)

        // Unmounts on every stop.
        customView.unmountReactApplication()
    }

    companion object {
        @JvmStatic
        fun startReactApp(runtime: ReactRuntime, dialog: ReactViewDialog, bundle: Bundle) {
            // When the runtime has no instance manager, the module is not started; the call only
            // logs.
            runtime.instanceManager?.let { manager ->
                dialog.customView.startReactApplication(manager, dialog.moduleName, bundle)
            } ?: run {
                logInfo(TAG) { "instanceManager is null" }
            }
        }
    }

    /**
     * Called only from onOwnerDestroy, not when the user cancels the dialog.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
