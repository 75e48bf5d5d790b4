package com.dalveren.sz.mediasdk.ui.view

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The editor's params travel as a Serializable extra, which the system parcels on the way. */
@RunWith(RobolectricTestRunner::class)
class EditMediaParamsTest {

    @Test
    fun paramsWithAnEditedItemSurviveAParcel() {
        val item = MediaEditBottomBarEntity().apply {
            path = "/v.mp4"
            mediaRenderEntity = MediaRenderEntity("/layer.png", Rect(0, 0, 720, 1280), Rect(10, 20, 30, 40))
        }
        val parcel = Parcel.obtain()
        Bundle().apply { putSerializable("pick_story", EditMediaParams().apply { mediaArrayList = arrayListOf(item) }) }
            .writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val back = Bundle.CREATOR.createFromParcel(parcel).getSerializable("pick_story") as EditMediaParams
        assertEquals(Rect(10, 20, 30, 40), back.mediaArrayList[0].mediaRenderEntity.editBitmapOut)
    }
}
