/*
 * Lets a driver file an issue report by choosing a report type from remote config, a past date and
 * time, an optional order code, a required description and up to three photos, then sending it.
 * The activity owns the form state (the shared Calendar, the chosen type id and the selected
 * images), and the dialogs and listeners below update it. ActionClickListener handles back,
 * capture and send by an integer action code. On send, the fields are checked, the presenter's
 * report use case is filled in, and its observable is chained through log upload, photo upload and
 * ReportTransform. Picker results come back through onActivityResult and are shown as PhotoView2
 * children of layoutImages, kept in step with selectedImages.
 */
package com.pellavio.delivery.presentation.ui.reportissue

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import com.pellavio.delivery.FdApplication
import app.delivery.core.common.time.DateUtil
import core.delivery.app.data.remote.meta.MetaData as RemoteConfig
import com.pellavio.delivery.data.model.report.ReportType
import com.pellavio.delivery.data.report.request.ReportFileParams
import core.delivery.app.di.app.component.DaggerAppComponent
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.base.BasePresenter
import app.dialog.SingleChoiceDialog
import app.dialog.SingleChoiceDialog.Choice as ChoiceItem
import app.dialog.SingleChoiceDialog.OnChoiceSelectedListener
import com.pellavio.delivery.presentation.ui.orderdetails.image.PhotoView2
import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.picker.ImagePickerLoader
import app.core.delivery.rx.SchedulerProvider
import app.delivery.core.util.DateFormatType
import app.delivery.core.util.ResourceUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import vn.foody.delivery.R
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Objects

class FdReportIssueActivity : BaseActivity<BasePresenter<*>>(), ReportIssueView {
    /**
     * Re-enables the send button that ACTION_SEND disabled, shows a success toast and closes the
     * screen.
     */
    override fun showReportSuccess() {
        val btnSend = findViewById<Button>(R.id.btnSend)
        btnSend.setEnabled(true)
        ResourceUtils.showToast(R.string.fd_label_report_issue_successful)
        finish()
    }

    /**
     * The send button is re-enabled so the driver can retry; a null message re-enables it without
     * showing any error text.
     */
    override fun showReportError(message: String?) {
        val btnSend = findViewById<Button>(R.id.btnSend)
        btnSend.setEnabled(true)
        if (message != null) {
            showError(message)
        }
    }
    /**
     * One Calendar holds the reported moment. The date dialog writes its day fields, the time
     * dialog writes hour and minute, and send reads it both for the log file name and for
     * reportTime.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Stays 0 until a type is picked. It is passed to the dialog as the preselected id and sent as
     * the report's typeId.
     */
    private var selectedTypeId: Long = 0
    private val reportTypes: ArrayList<ReportType>?

    init {
        // Report types are read once, when the activity is constructed; if they are null, tapping
        // the type field does nothing.
        val remoteConfig: RemoteConfig = FdApplication.instance.getRemoteConfig()
        reportTypes = remoteConfig.reportTypes
    }

    override fun createPresenter(): BasePresenter<*> {
        // The presenter gets this activity as its ReportIssueView.
        return ReportIssuePresenter(this)
    }

    /** The presenter makes its own use cases; the component has nothing more to give it. */
    public override fun injectDependencies() {
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activitiy_report_issue)
        val tvToolbarTitle = findViewById<TextView>(R.id.tv_app_bar_title)
        tvToolbarTitle.setText(R.string.fd_label_report_issue)
        val ivToolbarBack = findViewById<ImageView>(R.id.iv_app_bar_back)
        ivToolbarBack.setOnClickListener(ActionClickListener(ACTION_BACK, this))
        // Seconds and milliseconds are zeroed so the report time is a whole minute; for example
        // 10:25:37.412 becomes 10:25:00.000.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val tvType = findViewById<TextView>(R.id.tvType)
        tvType.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (reportTypes != null) {
                    val items = ArrayList<ChoiceItem>()
                    // Each report type id is widened to Long to build a ChoiceItem, so the ids can
                    // match selectedTypeId when the dialog marks the current choice.
                    for (reportType in reportTypes) items.add(ChoiceItem(reportType.id.toLong(), 0, reportType.name))
                    SingleChoiceDialog.showSingleChoice(
                        this@FdReportIssueActivity,
                        ResourceUtils.getString(R.string.fd_label_report_issue_type_hint),
                        items,
                        selectedTypeId,
                        false,
                        false,
                        object : OnChoiceSelectedListener {
                            override fun onChoiceSelected(dialog: SingleChoiceDialog, item: ChoiceItem) {
                                dialog.dismiss()
                                // The id is stored together with the label text, so the non-blank
                                // label check at send also implies a chosen id.
                                selectedTypeId = item.itemId
                                val tvType = findViewById<TextView>(R.id.tvType)
                                tvType.setText(item.label)
                            }
                        })
                }
            }
        })
        val tvDate = findViewById<TextView>(R.id.tvDate)
        tvDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog opens on the calendar's current date.
                val datePickerDialog = DatePickerDialog(
                    this@FdReportIssueActivity, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker?, years: Int, months: Int, days: Int) {
                            calendar.set(Calendar.YEAR, years)
                            calendar.set(Calendar.MONTH, months)
                            calendar.set(Calendar.DAY_OF_MONTH, days)
                            val tvDate = findViewById<TextView>(R.id.tvDate)
                            tvDate.setText(DateUtil.formatDate(calendar.getTimeInMillis(), DateFormatType.DD_MM_YYYY))
                            val tvTime = findViewById<TextView>(R.id.tvTime)
                            // The time label is cleared after a date change because the earlier
                            // "not in the future" check was made against the old date. Send then
                            // refuses until a time is chosen again.
                            tvTime.setText("")
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                )
                // Capping at the current moment stops a future day from being picked.
                datePickerDialog.getDatePicker().setMaxDate(Date().getTime())
                datePickerDialog.show()
            }
        })
        val tvTime = findViewById<TextView>(R.id.tvTime)
        tvTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val timePickerDialog = TimePickerDialog(
                    this@FdReportIssueActivity, object : TimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: TimePicker?, hour: Int, min: Int) {
                            // The previous hour and minute are saved so a rejected choice can be
                            // rolled back.
                            val oldHour: Int = calendar.get(Calendar.HOUR_OF_DAY)
                            val oldMin: Int = calendar.get(Calendar.MINUTE)
                            calendar.set(Calendar.HOUR_OF_DAY, hour)
                            calendar.set(Calendar.MINUTE, min)
                            // The combined date and time must be strictly before now. For example,
                            // with today's date at 14:00, choosing 23:00 is rejected: the calendar
                            // gets its old hour and minute back, the label is cleared and a toast
                            // explains why.
                            if (calendar.getTimeInMillis() < Date().getTime()) {
                                val tvTime = findViewById<TextView>(R.id.tvTime)
                                tvTime.setText(DateUtil.formatDate(calendar.getTimeInMillis(), DateFormatType.HH_MM))
                            } else {
                                val tvTime = findViewById<TextView>(R.id.tvTime)
                                tvTime.setText("")
                                calendar.set(Calendar.HOUR_OF_DAY, oldHour)
                                calendar.set(Calendar.MINUTE, oldMin)
                                ResourceUtils.showToast(R.string.fd_error_cannot_choose_future_time)
                            }
                        }
                    },
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true
                )
                timePickerDialog.show()
            }
        })
        val layoutCapture = findViewById<LinearLayout>(R.id.layoutCapture)
        layoutCapture.setOnClickListener(ActionClickListener(ACTION_CAPTURE, this))
        val btnSend = findViewById<Button>(R.id.btnSend)
        btnSend.setOnClickListener(ActionClickListener(ACTION_SEND, this))
    }

    /**
     * A single listener class serves three views, and the action is fixed at construction. Being
     * nested, it can read the activity's private fields.
     */
    private class ActionClickListener(private val action: Int, private val activity: FdReportIssueActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                ACTION_BACK -> activity.finish()
                ACTION_CAPTURE -> {
                    val imagePicker: ImagePicker = ImagePicker.getInstance()
                    imagePicker.imageLoader = ImagePickerLoader()
                    imagePicker.isCrop = false
                    imagePicker.isMultiMode = true
                    // The limit of 3 matches the threshold in updateCaptureButtonState.
                    imagePicker.selectLimit = 3
                    // The current selection is passed in so the picker opens with those images
                    // ticked; its result then replaces selectedImages entirely.
                    imagePicker.setSelectedImages(activity.selectedImages)
                    val intent = Intent(activity, ImageGridActivity::class.java)
                    // Request code 29 is the one onActivityResult checks for.
                    activity.startActivityForResult(intent, 29)
                }
                ACTION_SEND -> {
                    val type: CharSequence? = activity.findViewById<TextView>(R.id.tvType).getText()
                    val date: CharSequence? = activity.findViewById<TextView>(R.id.tvDate).getText()
                    val time: CharSequence? = activity.findViewById<TextView>(R.id.tvTime).getText()
                    val description: CharSequence? = activity.findViewById<EditText>(R.id.etDescription).getText()
                    // Type, date, time and description must all be non-blank; the order code may
                    // be empty.
                    if (!type.isNullOrBlank() && !date.isNullOrBlank() && !time.isNullOrBlank() && !description.isNullOrBlank()
                    ) {
                        val btnSend = activity.findViewById<Button>(R.id.btnSend)
                        // Disabled to block repeat submissions until showReportSuccess or
                        // showReportError re-enables it.
                        btnSend.setEnabled(false)
                        val timeInMillis = activity.calendar.getTimeInMillis()
                        // The calendar's date, in DDMMYYYY form, replaces [time], so the log
                        // attached is the one for the reported day.
                        val logName: String = "log_[time]_default.txt"
                            .replace("[time]", DateUtil.formatDate(timeInMillis, DateFormatType.DDMMYYYY))
                        val appContext: ContextWrapper = FdApplication.instance
                        val logDir = File(appContext.getFilesDir(), "NowDriverLog")
                        // logPath stays null unless both the NowDriverLog directory and that day's
                        // file exist.
                        var logPath: String? = null
                        if (logDir.exists()) {
                            val logFile = File(logDir.getPath() + "/" + logName)
                            if (logFile.exists()) {
                                logPath = logFile.getAbsolutePath()
                            }
                        }
                        // images is left null, not empty, when no photo is selected.
                        var images: ArrayList<String>? = null
                        if (!activity.selectedImages.isEmpty()) {
                            images = ArrayList()
                            for (imageItem in activity.selectedImages) images.add(imageItem.path)
                        }
                        val presenter = activity.presenter as ReportIssuePresenter
                        val typeId = activity.selectedTypeId
                        // Milliseconds are turned into whole seconds by integer division; because
                        // seconds were zeroed, this is always a multiple of 60.
                        val reportTime = activity.calendar.getTimeInMillis() / 1000
                        val orderCode = activity.findViewById<EditText>(R.id.etOrderCode).getText().toString()
                        val descriptionText = activity.findViewById<EditText>(R.id.etDescription).getText().toString()
                        presenter.view.showLoading()
                        // File kind 1 is the driver log, kind 2 the attached photos
                        val numberOfFiles = ArrayList<ReportFileParams.FileCount>()
                        if (!logPath.isNullOrEmpty()) {
                            numberOfFiles.add(ReportFileParams.FileCount(1, 1))
                        }
                        if (!images.isNullOrEmpty()) {
                            numberOfFiles.add(ReportFileParams.FileCount(2, images.size))
                        }
                        val reportIssueUC = presenter.reportIssueUC
                        reportIssueUC.typeId = typeId
                        reportIssueUC.reportTime = reportTime
                        // orderId is always null here, and the order is identified only by the
                        // typed code.
                        reportIssueUC.orderId = null
                        reportIssueUC.orderCode = orderCode
                        reportIssueUC.description = descriptionText
                        // An empty file list is sent as null.
                        if (numberOfFiles.isEmpty()) {
                            reportIssueUC.numberOfFiles = null
                        } else {
                            reportIssueUC.numberOfFiles = numberOfFiles
                        }
                        // Each flatMap runs after the previous step emits: the report is built,
                        // the log at logPath is uploaded, then the images, then ReportTransform
                        // maps the result.
                        val reportObservable = presenter.reportIssueUC.buildObservable()
                            .flatMap(AttachmentUploadFunction(presenter, logPath))
                            .flatMap(PhotoUploadFunction(presenter, images))
                            .flatMap(ReportTransform.INSTANCE)
                        Objects.requireNonNull(SchedulerProvider.getInstance())
                        // The chain runs on the io scheduler, and results are delivered on the
                        // main thread because the consumers lead back to view updates.
                        val scheduledObservable = reportObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        Objects.requireNonNull(SchedulerProvider.getInstance())
                        val disposable = scheduledObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(ReportSuccessConsumer(presenter), ReportErrorConsumer(presenter))
                        // The subscription is held in the presenter's composite disposable so it
                        // can be disposed with the presenter.
                        presenter.compositeDisposable.add(disposable)
                    } else {
                        ResourceUtils.showToast(R.string.fd_label_empty_input)
                    }
                }
            }
        }
    }

    /**
     * Finds the shown photo with the given id and removes that view. It then removes the first
     * selected ImageItem with the same path. The capture button state is refreshed even when no id
     * matched.
     */
    private val photoDeleteListener: PhotoView2.DeleteListener = object : PhotoView2.DeleteListener {
        override fun onPhotoDelete(photoId: Int) {
            var p2: PhotoView2? = null
            var index = 0
            // Only PhotoView2 views are added to layoutImages, so every child is cast to
            // PhotoView2.
            while (index < findViewById<LinearLayout>(R.id.layoutImages).getChildCount()) {
                val view = findViewById<LinearLayout>(R.id.layoutImages).getChildAt(index) as PhotoView2
                if (view.getPhotoId() == photoId) {
                    p2 = view
                    break
                }
                index++
            }
            if (p2 != null) {
                findViewById<LinearLayout>(R.id.layoutImages).removeViewAt(index)
                // The loop stops after the first path match, so the list is not iterated further
                // once an element is removed.
                for (i in selectedImages.indices) {
                    if (selectedImages.get(i).path == p2.getPhotoPath()) {
                        selectedImages.remove(selectedImages.get(i))
                        break
                    }
                }
            }
            updateCaptureButtonState()
        }
    }
    private val selectedImages: ArrayList<ImageItem> = ArrayList()
    /**
     * nextPhotoId is never reset, so ids stay unique across repeated picks and rebuilds of the
     * image row.
     */
    private var nextPhotoId = 1
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image picker returns its selection with result code 1004
        if (29 == requestCode && 1004 == resultCode && data != null) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            // The picker result replaces the old selection, and the image row is rebuilt from it.
            selectedImages.clear()
            selectedImages.addAll(images)
            findViewById<LinearLayout>(R.id.layoutImages).removeAllViews()
            for (imageItem in selectedImages) {
                val photoView2 = PhotoView2(this)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.fd_margin_common_small)
                layoutParams.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.fd_margin_common_small)
                // The post-increment gives each new view the current id and advances the counter
                // for the next one.
                photoView2.setPhotoId(nextPhotoId++)
                photoView2.setLayoutParams(layoutParams)
                photoView2.setPhotoPath(imageItem.path)
                // All photo views share one delete listener and are told apart by their photo id.
                photoView2.setDeleteListener(photoDeleteListener)
                findViewById<LinearLayout>(R.id.layoutImages).addView(photoView2)
            }
            updateCaptureButtonState()
        }
    }

    /**
     * Capture stays enabled only while fewer than 3 photos are shown: with 3 it is disabled, and
     * deleting one leaves 2 and enables it again.
     */
    fun updateCaptureButtonState() {
        val layoutCapture = findViewById<LinearLayout>(R.id.layoutCapture)
        val layoutImages = findViewById<LinearLayout>(R.id.layoutImages)
        layoutCapture.setEnabled(layoutImages.getChildCount() < 3)
    }

    /**
     * ACTION_BACK, ACTION_CAPTURE and ACTION_SEND choose the branch in
     * ActionClickListener.onClick.
     */
    companion object {
        const val REQUEST_NONE = 0
        private const val ACTION_BACK: Int = 0
        private const val ACTION_CAPTURE: Int = 1
        private const val ACTION_SEND: Int = 2
    }
}
