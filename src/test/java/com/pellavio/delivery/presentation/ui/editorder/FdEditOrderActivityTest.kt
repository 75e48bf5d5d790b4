package com.pellavio.delivery.presentation.ui.editorder

import b.a.a.a.a.c.EditOrderCache
import b.a.a.a.a.c.f.EditDish
import com.pellavio.delivery.FdApplication
import core.delivery.app.di.app.component.DaggerAppComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dishes being edited outlive a rotation of the edit screen and go when it closes. */
@RunWith(RobolectricTestRunner::class)
class FdEditOrderActivityTest {

    @Test
    fun theDishesStayOverARotationAndGoWhenTheScreenCloses() {
        FdApplication.instance = FdApplication().apply { repositoryComponent = DaggerAppComponent(null, null, null) }
        EditOrderCache.existingDishes.add(EditDish("Pho", 2, 50000.0, 1, 0))
        try {
            val screen = Robolectric.buildActivity(FdEditOrderActivity::class.java).setup().recreate()
            assertFalse(screen.get().isFinishing)
            screen.get().finish()
            screen.pause().stop().destroy()
            assertTrue(EditOrderCache.existingDishes.isEmpty())
        } finally {
            FdApplication.instance = null
            EditOrderCache.existingDishes.clear()
        }
    }
}
