/*
 * Shows one step of a multi-step order, picked by the step code passed in the launching intent
 * from the steps held by FdMultiDetailsHelper, and lets the user add a note and photos before
 * completing it. onCreate copies the intent's order code, order type and step code to the
 * presenter, then fills the title, address, note, info rows and the step's own images. Photos
 * returned by the picker are appended to photoPaths, and every change rebuilds the whole image
 * list through buildImageItems and re-runs updateButtons. The complete click loads the presenter's
 * use case with the note and photo paths, then runs it with MultiCheckUploadCallback.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.multi.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.core.delivery.presentation.ui.orderdetails.adapter.ImageAdapter
import app.delivery.core.presentation.ui.order.multi.FdMultiDetailsHelper
import app.core.delivery.presentation.ui.orderdetails.multi.check.MultiCheckDetailsPresenter
import app.core.delivery.presentation.ui.orderdetails.multi.check.MultiCheckDetailsView
import app.core.delivery.presentation.ui.orderdetails.multi.check.MultiCheckUploadCallback
import app.delivery.core.data.order.model.MultiCheckOrderItem
import app.delivery.core.presentation.base.BaseActivity
import app.zip.CompressUtil
import base.app.core.presentation.ui.camera.PhotoPicker
import app.delivery.core.util.ResourceUtils
import com.pellavio.delivery.FdApplication
import core.delivery.app.di.app.component.DaggerAppComponent
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdMultiCheckDetailsInfoItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView
import vn.foody.delivery.R

class FdMultiCheckDetailsActivity : BaseActivity<MultiCheckDetailsPresenter>(), MultiCheckDetailsView {
    companion object {
        /**
         * Passed to PhotoPicker.startForResult by the take-photo click; no other shown code reads
         * it.
         */
        const val defaultIndex = 0
    }

    private lateinit var tvTitle: TextView
    private lateinit var tvAddress: TextView
    private lateinit var layoutInfo: LinearLayout
    private lateinit var etNote: EditText

    private lateinit var tvTakePhoto: TextView

    private lateinit var recyclerView: RecyclerView
    private lateinit var btnComplete: Button

    private var imageAdapter: ImageAdapter? = null
    /**
     * Set from the intent in onCreate and copied to the presenter; the complete click reads the
     * presenter's copies, not these fields.
     */
    private var orderCode = ""
    private var orderType = -1
    private var stepCode = ""
    /**
     * The first step whose stepCode matches, or null if none did, in which case onCreate finishes
     * and updateButtons hides the editing controls.
     */
    private var stepItem: MultiCheckOrderItem? = null

    /**
     * buildImageItems lists these first and photoPaths after, so an adapter position p at or past
     * orderItems.size maps to photoPaths[p - orderItems.size]; with 2 order images and 3 photos,
     * position 3 is photoPaths[1].
     */
    private val orderItems = ArrayList<MultiCheckOrderItem.Image>()
    /**
     * updateButtons disables take photo once this holds 3 paths and enables complete only when it
     * holds at least one.
     */
    private val photoPaths = ArrayList<String>()

    override fun createPresenter(): MultiCheckDetailsPresenter {
        return MultiCheckDetailsPresenter(this)
    }

    /**
     * The cast to DaggerAppComponent throws if the repository component is of another type.
     */
    override fun injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 34 is the request code used when starting the photo picker
        if (requestCode == 34) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                // A missing extra becomes an empty string and blank paths are skipped, but the
                // list is still rebuilt and the buttons updated.
                var photoPath = data.getStringExtra("intent_key_picture_path")
                if (photoPath == null) {
                    photoPath = ""
                }
                if (!photoPath.isBlank()) {
                    photoPaths.add(photoPath)
                }
                // The whole list is replaced rather than one insert notified, the same clear,
                // addAll and notify sequence used in onRemoveClick and onCreate.
                imageAdapter?.let { adapter ->
                    val items = buildImageItems()
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    adapter.notifyDataSetChanged()
                }
                updateButtons()
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.fd_activity_multi_check_details)

        val intent = intent
        // Missing extras fall back to an empty string or -1.
        orderCode = intent.getStringExtra("orderCode") ?: ""
        orderType = intent.getIntExtra("orderType", -1)
        stepCode = intent.getStringExtra("stepCode") ?: ""

        // This has to happen before any click, because the complete click builds its request from
        // these presenter fields.
        val presenter = presenter as MultiCheckDetailsPresenter
        presenter.orderCode = orderCode
        presenter.orderType = orderType
        presenter.stepCode = stepCode

        // All three buttons share ClickListener; the int picks the action and the activity is
        // passed as the target.
        findViewById<View>(R.id.iv_app_bar_back).setOnClickListener(ClickListener(0, this))
        (findViewById<View>(R.id.tv_app_bar_title) as TextView).text = ResourceUtils.getString(R.string.fd_label_goods_details)

        tvTitle = findViewById(R.id.tv_title) as TextView
        tvAddress = findViewById(R.id.tv_address) as TextView

        layoutInfo = findViewById(R.id.layout_info) as LinearLayout

        etNote = findViewById(R.id.et_note) as EditText

        tvTakePhoto = findViewById(R.id.tv_take_photo) as TextView
        tvTakePhoto.setOnClickListener(ClickListener(1, this))

        recyclerView = findViewById(R.id.recycler_view) as RecyclerView

        btnComplete = findViewById(R.id.btn_complete) as Button
        btnComplete.setOnClickListener(ClickListener(2, this))

        // HORIZONTAL orientation draws the spacing drawable between items placed side by side.
        val spaceItemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        spaceItemDecoration.setDrawable(ResourceUtils.getDrawable(this, R.drawable.fd_divider_space_normal))
        recyclerView.addItemDecoration(spaceItemDecoration)

        imageAdapter = ImageAdapter()
        imageAdapter?.listener = object : ImageAdapter.ImageAdapterListener {
            // Taps on an image do nothing.
            override fun onItemClick(position: Int) {
            }

            override fun onRemoveClick(position: Int) {
                // Only locally taken photos (listed after the order images) can be removed
                val photoPathPosition = position - orderItems.size
                if (0 <= photoPathPosition && photoPathPosition < photoPaths.size) {
                    // The removed path is also passed to CompressUtil.deleteFile, so the photo is dropped
                    // from the list and from storage in one step.
                    photoPaths.removeAt(photoPathPosition).let { path -> CompressUtil.deleteFile(path) }
                    imageAdapter?.let { adapter ->
                        val items = buildImageItems()
                        adapter.items.clear()
                        adapter.items.addAll(items)
                        adapter.notifyDataSetChanged()
                    }
                    updateButtons()
                }
            }
        }
        recyclerView.adapter = imageAdapter

        var foundItem: MultiCheckOrderItem? = null
        val stepItems = FdMultiDetailsHelper.instance.steps
        // Linear search; if two steps share a code, the first one wins.
        for (i in 0 until stepItems.size) {
            if (stepCode == stepItems[i].stepCode) {
                foundItem = stepItems[i]
                break
            }
        }
        stepItem = foundItem
        if (null != stepItem) {
            // The location name is read through safe calls, so a null location gives the text
            // "null" in the formatted title.
            tvTitle.text = String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_order_pick_deli), stepItem?.location?.name)
            tvAddress.text = stepItem?.location?.address
            etNote.setText(stepItem?.note ?: "")

            // Cleared first so the list holds only this step's images.
            orderItems.clear()
            stepItem?.images?.let { images ->
                for (image in images) {
                    orderItems.add(image)
                }
            }
            imageAdapter?.let { adapter ->
                val items = buildImageItems()
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }

            layoutInfo.removeAllViews()
            stepItem?.infos?.let { infos ->
                for (dataItem in infos) {
                    val view = LayoutInflater.from(this).inflate(R.layout.fd_view_multi_check_details_info_item, layoutInfo, false)
                    val itemView = view as FdMultiCheckDetailsInfoItemView
                    // Only rows after the first get a top margin, so the first row sits flush with
                    // the top of the container.
                    if (0 < layoutInfo.childCount) {
                        val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.fd_margin_common), 0, 0)
                    }
                    val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
                    titleView.text = dataItem.title.text
                    titleView.setTextColor(ResourceUtils.getColor(R.color.fd_text_gray))
                    val descView = itemView.findViewById<TextView>(R.id.tvDesc)
                    descView.text = dataItem.desc.text
                    descView.setTextColor(ResourceUtils.getColor(R.color.fd_text_title))
                    layoutInfo.addView(itemView)
                }
            }
            // The info section is hidden when the step has no info rows.
            layoutInfo.visibility = if (0 < layoutInfo.childCount) View.VISIBLE else View.GONE
        } else {
            // With no matching step the activity finishes, but updateButtons below still runs with
            // stepItem null and hides the editing controls.
            finish()
        }
        updateButtons()
    }

    override fun goBack() {
        // Closes the screen, just like the back arrow click.
        finish()
    }

    /**
     * Order images become remote entries, labelled only when fromSender is true, with a null url
     * becoming an empty string and the last flag false. Local photos become file entries with no
     * label and the flag true. This order is the one the position arithmetic in onRemoveClick
     * depends on.
     */
    private fun buildImageItems(): ArrayList<FdOrderDetailsImageItemView.ImageItemData> {
        val imageItems = ArrayList<FdOrderDetailsImageItemView.ImageItemData>()
        for (orderItem in orderItems) {
            imageItems.add(FdOrderDetailsImageItemView.ImageItemData.RemoteImageData(
                    orderItem.url ?: "",
                    if (true == orderItem.fromSender) ResourceUtils.getString(R.string.fd_label_order_image_from_sender) else null,
                    false))
        }
        for (path in photoPaths) {
            imageItems.add(FdOrderDetailsImageItemView.ImageItemData.FileImageData(
                    path,
                    null,
                    true))
        }
        return imageItems
    }

    private fun updateButtons() {
        // The step can only be edited while its status is 200; at most 3 photos can be taken
        if (null != stepItem && 200 == stepItem?.state) {
            etNote.isEnabled = true
            tvTakePhoto.visibility = View.VISIBLE
            tvTakePhoto.isEnabled = (photoPaths.size < 3)
            btnComplete.visibility = View.VISIBLE
            btnComplete.isEnabled = (0 < photoPaths.size)
        } else {
            etNote.isEnabled = false
            tvTakePhoto.visibility = View.GONE
            btnComplete.visibility = View.GONE
        }
    }

    // Handles the back (0), take photo (1) and complete (2) clicks
    private class ClickListener(private val type: Int,
                                private val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    // Same effect as goBack.
                    val activity = target as FdMultiCheckDetailsActivity
                    activity.finish()
                }
                1 -> {
                    val activity = target as FdMultiCheckDetailsActivity
                    // The request code here has to match the check in onActivityResult, or picked
                    // photos are never added.
                    PhotoPicker.startForResult(activity, FdMultiCheckDetailsActivity.defaultIndex, false, 34)
                }
                2 -> {
                    val activity = target as FdMultiCheckDetailsActivity
                    // The note is read at click time, so edits made after onCreate are sent.
                    val note = activity.etNote.text.toString()
                    // This is the activity's own list, not a copy; addAll below copies its entries
                    // into the use case's list.
                    val imagePaths = activity.photoPaths

                    val presenter = activity.presenter as MultiCheckDetailsPresenter
                    presenter.view.showLoading()
                    val useCase = presenter.changeStateMultiStepUseCase
                    // These come from the presenter fields set in onCreate.
                    useCase.orderCode = presenter.orderCode
                    useCase.orderType = presenter.orderType
                    useCase.stepCode = presenter.stepCode
                    // Moves the step from state 200 to state 201
                    useCase.fromState = 200
                    useCase.toState = 201
                    useCase.note = note
                    // Cleared first so paths from an earlier tap are not sent together with the
                    // current ones.
                    useCase.images.clear()
                    useCase.images.addAll(imagePaths)
                    // The returned handle is kept in the presenter's disposables, and the result
                    // goes to a MultiCheckUploadCallback built on the presenter.
                    presenter.disposables.add(useCase.execute(MultiCheckUploadCallback(presenter), true, true))
                }
                else -> throw NullPointerException()
            }
        }
    }
}
