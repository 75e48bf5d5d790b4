package com.dalveren.foody.driver.contract

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.Contract
import api.ContractListReply
import app.debug.AppContextHolder
import com.dalveren.foody.driver.contract.viewer.FdContractViewerActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/**
 * The contract list as the manifest declares it: each contract the server lists is a row, and
 * tapping one opens the contract viewer for that contract.
 */
@RunWith(RobolectricTestRunner::class)
class FdContractListActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun tappingAListedContractOpensItInTheViewer() {
        val activity = Robolectric.buildActivity(FdContractListActivity::class.java).setup().get()
        activity.onGetContractsSuccess(
            ContractListReply(listOf(Contract(contractId = 7, contractType = 0, contractStatus = 11), Contract(contractId = 8, contractType = 1, contractStatus = 30)))
        )
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FdContractViewerActivity::class.java.name, started.component!!.className)
        assertEquals("8", started.getStringExtra("contract_id"))
        assertEquals("1", started.getStringExtra("contract_type"))
    }
}
