/*
 * Each create method takes a nullable Context and an int selector and returns, in order, a
 * ContainerView, a ViewContract or an OverlayView.
 */
package hybrid.config.api

import android.content.Context
import app.view.overlay.OverlayView
import app.view2.ViewContract
import app.view3.ContainerView

/**
 * Abstract Factory for view component creation.
 */
interface ComponentFactory {
    fun createViewComponent(context: Context?, componentType: Int): ContainerView
    fun createRenderer(context: Context?, rendererType: Int): ViewContract
    fun createLayoutManager(context: Context?, layoutType: Int): OverlayView
}
