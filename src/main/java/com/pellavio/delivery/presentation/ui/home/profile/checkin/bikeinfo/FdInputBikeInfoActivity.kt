/*
 * Lets the rider enter a license plate and pick a bike model, optionally prefilled from a JSON
 * vehicle record passed in the intent. Models come from the remote config's first model group of
 * type 0, followed by an "other" entry that offers a free-text field. BikeModelAdapter holds the
 * chosen position and the free text. The send button stays disabled until a plate is typed and a
 * model is chosen. Pressing send hands the adapter itself to presenter.proceed, and the presenter
 * reports bad input through showInvalidLicensePlate or showInvalidBikeModel.
 */
package com.pellavio.delivery.presentation.ui.home.profile.checkin.bikeinfo

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.BikeInfoPresenter
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.BikeInfoView
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.BikeModelListener
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.ItemClickListener
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.PlateCharFilter
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.PlateTextWatcher
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.local.util.DateUtil
import core.delivery.app.di.app.component.DaggerAppComponent as AppComponentImpl
import driver.app.core.repository.vehicle.VehicleInfoRepository
import driver.app.core.model.metadata.response.VehicleMetaData.VehicleModel
import driver.app.core.model.vehicle.record.VehicleRecord
import app.delivery.core.util.JsonParser
import app.delivery.core.util.ResourceUtils as FdUiUtil

import com.pellavio.delivery.FdApplication

import java.util.Objects

import vn.foody.delivery.R

class FdInputBikeInfoActivity : BaseActivity<BikeInfoPresenter>(), BikeInfoView {

    /**
     * Listener type that BikeModelAdapter stores; onCreate supplies it as a BikeModelListener
     * built around this activity.
     */
    interface OnOtherSelectedListener {
        fun onOtherSelected()
    }

    companion object {
        const val NO_SELECTION = 0
    }

    private lateinit var etLicensePlate: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var tvSend: TextView
    lateinit var bikeModelAdapter: BikeModelAdapter

    override fun closeScreen() {
        finish()
    }

    override fun createPresenter(): BikeInfoPresenter {
        return BikeInfoPresenter(this)
    }

    /**
     * Error dialog whose button dismisses it and moves focus back to the plate field, so the rider
     * can retype at once.
     */
    override fun showInvalidLicensePlate() {
        DateUtil.showDialog(this, FdUiUtil.getString(R.string.fd_dialog_title_error),
            FdUiUtil.getString(R.string.fd_label_bike_info_invalid_license_plate),
            FdUiUtil.getString(R.string.fd_action_retype),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog?.dismiss()
                etLicensePlate.requestFocus()
            }
        )
    }

    /**
     * Passes a null click listener, so what the button does is left to DateUtil.showDialog.
     */
    override fun showInvalidBikeModel() {
        DateUtil.showDialog(this, FdUiUtil.getString(R.string.fd_dialog_title_error),
            FdUiUtil.getString(R.string.fd_label_bike_info_invalid_bike_model),
            FdUiUtil.getString(R.string.fd_action_retype), null)
    }

    /**
     * Both the presenter's sessionStore and the new VehicleInfoRepository are built from the same
     * component session store; requireNonNull throws a NullPointerException with the given message
     * if the component returns null.
     */
    override fun injectDependencies() {
        val appComponent = FdApplication.getInstance().repositoryComponent as AppComponentImpl
        val repositoryComponent = appComponent.core
        presenter.sessionStore = Objects.requireNonNull(repositoryComponent.sessionStore(),
            "Cannot return null from a non-@Nullable component method")
        presenter.vehicleRepository =
            VehicleInfoRepository(
                Objects.requireNonNull(repositoryComponent.sessionStore(),
                    "Cannot return null from a non-@Nullable component method"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is optional; when it is missing or empty, no record is parsed and nothing is
        // prefilled.
        val rawData = intent.getStringExtra("INTENT_KEY_VEHICLE_INFO")
        val vehicleRecordDetail = if (rawData.isNullOrEmpty().not()) {
            JsonParser.getInstance().fromJson(rawData, VehicleRecord.VehicleRecordDetail::class.java)
        } else {
            null
        }

        // A missing group of type 0 leaves the list empty, and any throw (including from the !! on
        // null modelGroups or models) is caught and printed. Either way, the list then gets the id
        // -1 "other" entry appended. That entry must stay last, because the adapter treats its
        // final position as the free-text row.
        val modelList = ArrayList<VehicleModel>()
        try {
            FdApplication.getInstance().getRemoteConfig().vehicleMetaData.modelGroups!!.firstOrNull {
                (it.type == 0)
            }?.let {
                modelList.addAll(it.models!!)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        // prepare other model
        modelList.add(
            VehicleModel(-1,
                FdUiUtil.getString(R.string.fd_label_register_refer_others))
        )

        // The layout is set only after the data is ready; every findViewById below depends on it.
        setContentView(R.layout.fd_activity_input_bike_info)

        // This screen shows a close icon instead of back, and the close icon finishes the
        // activity.
        findViewById<View>(R.id.iv_app_bar_back).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_app_bar_close).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_app_bar_title).setText(R.string.fd_label_bike_info)

        // Forces capitals, caps input at 10 characters and applies PlateCharFilter. The prefill
        // happens before the watcher is attached, so setting the saved plate does not trigger
        // PlateTextWatcher.
        etLicensePlate = findViewById<EditText>(R.id.et_license_plate).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(10),
                PlateCharFilter())
            setText(vehicleRecordDetail?.licensePlate)
            addTextChangedListener(PlateTextWatcher(this@FdInputBikeInfoActivity))
        }

        // A record with a non-empty typeInfo name counts as "other" (id -1); otherwise its
        // typeInfo id is matched. Example: name "Custom" gives -1, which selects the last index.
        // Name empty with id 5 selects the model whose id is 5, and if no model matches, the
        // selection stays null and send stays disabled.
        var selectedModelIndex: Int? = null
        val otherType: Int? = if (vehicleRecordDetail?.typeInfo?.name.isNullOrEmpty().not()) {
            -1
        } else {
            vehicleRecordDetail?.typeInfo?.id
        }
        if (otherType != null) {
            for (i in modelList.indices) {
                if (modelList[i].id == otherType) {
                    selectedModelIndex = i
                    break
                }
            }
        }

        val listener = BikeModelListener(this)

        // Inside apply, recyclerView resolves to the activity's field, because the adapter has no
        // such member, so the activity keeps the reference.
        bikeModelAdapter = BikeModelAdapter(modelList, listener).apply {
            selectedPosition = selectedModelIndex
            otherReasonText = vehicleRecordDetail?.typeInfo?.name
            recyclerView = findViewById(R.id.recycler_view)
            recyclerView.adapter = this
        }
        tvSend = findViewById<TextView>(R.id.tv_send).apply {
            // The presenter receives the adapter and reads the selection and free text from it.
            setOnClickListener { presenter.proceed(bikeModelAdapter) }
        }

        // Sets the button's starting state from the prefilled plate and selection.
        updateSendButton()
    }

    class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.tv_name)
        val inputField: EditText = itemView.findViewById(R.id.et_input)
    }

    /**
     * Both the selection and the "other" text live here rather than in the views, so they survive
     * view recycling.
     */
    class BikeModelAdapter(
        val vehicles: ArrayList<VehicleModel>,
        val listener: OnOtherSelectedListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Null means no model is chosen yet.
         */
        var selectedPosition: Int? = null

        var otherReasonText: String? = null
        /**
         * A single watcher instance is shared, so onBindViewHolder can detach it from any recycled
         * holder before rebinding.
         */
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                otherReasonText = s.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }

        /**
         * Each holder gets its own ItemClickListener, set on both the radio button and the text
         * field, so a tap on either one reaches the same handler.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fd_view_deny_order_reason_item, parent, false)
            val viewHolder = VehicleViewHolder(view)
            val itemClickListener = ItemClickListener(this, viewHolder)
            viewHolder.radioButton.setOnClickListener(itemClickListener)
            viewHolder.inputField.setOnClickListener(itemClickListener)
            return viewHolder
        }

        /**
         * Every holder is reset first: unchecked unless it is the selected position, input field
         * hidden, watcher removed. A recycled view therefore never keeps the "other" row's field
         * or watcher. With five items, only position 4 shows the field.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as VehicleViewHolder
            viewHolder.radioButton.isChecked =
                (selectedPosition != null && position == selectedPosition)
            viewHolder.radioButton.text = vehicles[position].name
            viewHolder.inputField.visibility = View.GONE
            viewHolder.inputField.removeTextChangedListener(textWatcher)
            // other
            if (position == itemCount - 1) {
                // The text is restored before the watcher is re-added, so the restore does not
                // write back into otherReasonText.
                viewHolder.inputField.setText(otherReasonText)
                viewHolder.inputField.visibility = View.VISIBLE
                viewHolder.inputField.addTextChangedListener(textWatcher)
            }
        }

        override fun getItemCount(): Int {
            return vehicles.size
        }
    }

    fun updateSendButton() {
        // Example: plate "59X1" with selectedPosition 2 enables the button; an empty plate or a
        // null selection disables it.
        tvSend.isEnabled = etLicensePlate.text.length > 0 && (bikeModelAdapter.selectedPosition != null)
    }
}
