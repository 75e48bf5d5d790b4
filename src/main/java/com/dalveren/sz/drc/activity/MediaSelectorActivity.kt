/*
 * Runs a photo picker screen: it sets up its views, asks the subclass for gallery permission, then
 * has the shared view model load media while the grid adapter grows batch by batch. The folder
 * title and camera button become clickable only once loading finishes. Taking a picture stores a
 * pending output Uri, which onActivityResult later resolves into a media entry. Selection state
 * lives in the view model, shared by the gallery, folder popup and bottom bar, and every exit goes
 * through finishSelf, which returns the selection as JSON with a numeric code.
 */
package com.dalveren.sz.drc.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.PopupWindowCompat
import base.BaseActivity
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.sz.drc.MediaSelectorViewModel
import com.dalveren.sz.drc.bottombar.SelectorBottomBarView
import com.dalveren.sz.drc.gallery.DrcSelectorPictureAdapter
import com.dalveren.sz.drc.gallery.StoryGalleryView
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import app.concurrent.HandlerDispatchers
import app.mediaselector.MediaSelectorConfig
import app.debug.AppContextHolder
import app.resources6.DimenIds
import app.resources6.DrawableIds
import app.resources6.ImageLoader
import app.resources6.MediaFolderIds
import app.resources6.MediaLayoutIds
import drc.StringIds
import app.media.picker.LocalMediaFolder
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import media.picker.FolderPopup
import util.SpecHelper
import aldebex.util.StringUtils as StringUtil
import app.util.makeInvisible
import app.util.makeVisible
import app.util.setThrottledClick
import app.util.setThrottledClickListener

/**
 * Subclasses supply the image loader and both permission requests; mImageViewLoader is read during
 * onCreate, when initGalleryView builds the adapter.
 */
abstract class MediaSelectorActivity : BaseActivity() {
    companion object {
        /**
         * Key for the MediaSelectorConfig parcelable read in initData; when it is absent, the
         * default config is kept.
         */
        const val EXTRA_PARAM = "extra_param"
        /**
         * Codes passed to finishSelf: 1 means done with a selection, 2 means cancelled (back,
         * close, or next with nothing selected), 3 means gallery permission was denied.
         */
        const val RESULT_CODE_KEY = "code"
        const val RESULT_MEDIA_LIST_DATA_KEY = "media_list_gson"

        const val TAG = "ChoosePhotoActivity"
        const val TEXT_DRAWABLE_PADDING = 8
        /**
         * Lets onActivityResult pick out the camera result from any other result.
         */
        const val TAKE_PICTURE_REQUEST_CODE = 2
    }

    /**
     * Routes the adapter's toast requests through showToast, so a subclass that overrides
     * showToast also changes toasts raised inside the grid.
     */
    private val mToastUtils = object : ToastCallback {
        override fun onToast(text: String, duration: Int) {
            showToast(text, duration)
        }
    }

    private val mediaSelectorViewModel: MediaSelectorViewModel by viewModels()
    /**
     * Replaced by the intent's config in initData, before initView reads showCameraBtn and
     * nextBtnText from it.
     */
    var mMediaSelectorParams: MediaSelectorConfig = MediaSelectorConfig()
    /**
     * Set in initView and used later by initViewModels and showFolderList, so the init order must
     * be kept.
     */
    lateinit var mFolderPopupWindow: FolderPopup
    lateinit var mPicAdapter: DrcSelectorPictureAdapter
    /**
     * Set just before the camera intent starts and read when its result arrives; if it is null,
     * onActivityResult returns without changes.
     */
    private var tempMediaUri: Uri? = null

    abstract val mImageViewLoader: ImageLoader

    /**
     * The callback result decides the screen's fate: true starts loadAllMedia, false finishes with
     * code 3.
     */
    abstract fun requestOpenGalleryPermission(callback: PermissionCallback)
    abstract fun requestTakePicturePermission(callback: PermissionCallback)
    open fun showToast(text: String, duration: Int) {
        Toast.makeText(this, text, duration).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        StatusBarHelper.Companion.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        setContentView(MediaLayoutIds.drc_activity_choose_photo)
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    /**
     * Back behaves like the close button: it finishes with code 2, which reports RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finishSelf(2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful camera results are handled; a cancelled capture leaves tempMediaUri set
        // but unused.
        if (requestCode == TAKE_PICTURE_REQUEST_CODE && resultCode == RESULT_OK) {
            GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                val uri = tempMediaUri ?: return@launch
                // The Uri lookup runs on the immediate dispatcher; if no media is found, the
                // coroutine ends without touching the UI.
                val media = mediaSelectorViewModel.findMediaByUri(uri) ?: return@launch
                withContext(HandlerDispatchers.mainDispatcher) {
                    // onTakePicture reports whether an item was inserted, and the adapter is told
                    // only in that case; the gallery scrolls to position 0 either way.
                    val isPictureInserted = mediaSelectorViewModel.onTakePicture(media)
                    if (isPictureInserted) {
                        mPicAdapter.notifyPictureInserted()
                    }
                    findViewById<StoryGalleryView>(MediaFolderIds.gallery_view).scrollGalleryTo(0)
                }
            }
        }
    }

    private fun finishSelf(code: Int) {
        // Logs each selected path, but only while the app is in the foreground.
        if (AppContextHolder.isForeground()) {
            for (media in mediaSelectorViewModel.selectedMedia) {
                LogManager.logDebug(TAG) {
                    "selectPhoto ${media.path}"
                }
            }
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString(RESULT_MEDIA_LIST_DATA_KEY, mediaSelectorViewModel.selectedMedia.toJson())
        intent.putExtras(bundle)
        intent.putExtra(RESULT_CODE_KEY, code)
        // Only code 1 gives RESULT_OK with the intent carrying the JSON list and code; codes 2 and
        // 3 call setResult(RESULT_CANCELED) without the intent, so the caller gets no data for
        // them.
        if (code == 1) {
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun handleClickComplete() {
        // Pressing next with nothing selected counts as a cancel (code 2), not a completion.
        if (mediaSelectorViewModel.selectedMedia.isNullOrEmpty()) {
            finishSelf(2)
        } else {
            finishSelf(1)
        }
    }

    private fun handleNoPermissionState() {
        finishSelf(3)
    }

    /**
     * Order matters: views and mPicAdapter must exist before initViewModels wires the view model
     * into them, and observers come after so their callbacks find the adapter. Media loading
     * starts only once permission is granted.
     */
    private fun init() {
        initData(intent)
        initView()
        initListener()
        initViewModels()
        initObservers()
        requestOpenGalleryPermission(object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    loadAllMedia()
                } else {
                    handleNoPermissionState()
                }
            }
        })
    }

    private fun initData(intent: Intent?) {
        val params = intent?.getParcelableExtra<MediaSelectorConfig>(EXTRA_PARAM)
        if (params != null) {
            mMediaSelectorParams = params
            // maxCount is copied from the intent config only here; without the extra, the view
            // model keeps its own value.
            mediaSelectorViewModel.maxCount = mMediaSelectorParams.maxCount
        }
    }

    private fun initView() {
        // With a translucent status bar, the root gets top padding equal to the status bar height,
        // so content is not drawn under it.
        if (StatusBarHelper.Companion.isTranslucentSupported()) {
            findViewById<LinearLayout>(MediaFolderIds.ll_root)
                .setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0)
        }
        initPickTitle()
        initGalleryView()
        initFolderPopWindow()
        initSelectBottomView()
    }

    private fun initViewModels() {
        mediaSelectorViewModel.init(this, mMediaSelectorParams)
        findViewById<StoryGalleryView>(MediaFolderIds.gallery_view).viewModel = mediaSelectorViewModel
        mFolderPopupWindow.setViewModel(mediaSelectorViewModel)
        findViewById<SelectorBottomBarView>(MediaFolderIds.select_media_bottom_view).viewModel =
            mediaSelectorViewModel
    }

    private fun initObservers() {
        // Keeps the bottom bar count in step with the view model's selection count.
        mediaSelectorViewModel.selectedCountLive.observe(this) { size ->
            findViewById<SelectorBottomBarView>(MediaFolderIds.select_media_bottom_view).setSize(size)
        }

        // A folder change updates the title and the empty state, then rebinds the whole grid.
        mediaSelectorViewModel.curSelectedFolderLive.observe(this) { folder ->
            LogManager.logDebug(TAG) {
                "folder changes"
            }
            refreshFolderUI(folder)
            mPicAdapter.notifyDataSetChanged()
        }
    }

    private fun initFolderPopWindow() {
        mFolderPopupWindow = FolderPopup(this)
    }

    private fun initPickTitle() {
        findViewById<RobotoTextView?>(MediaFolderIds.tv_pick_title)?.text =
            getString(StringIds.drc_album_title_recents)
        // Places a down arrow after the title text, with TEXT_DRAWABLE_PADDING pixels between them
        // (a raw pixel value, not converted from dp).
        val drawable = resources.getDrawable(DrawableIds.drc_ic_arrow_down)
        findViewById<RobotoTextView>(MediaFolderIds.tv_pick_title)
            ?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        findViewById<RobotoTextView>(MediaFolderIds.tv_pick_title)?.compoundDrawablePadding =
            TEXT_DRAWABLE_PADDING
    }

    private fun initGalleryView() {
        findViewById<StoryGalleryView?>(MediaFolderIds.gallery_view)?.imageViewLoader = mImageViewLoader
        mPicAdapter =
            DrcSelectorPictureAdapter(this, mImageViewLoader, mediaSelectorViewModel, mToastUtils)
        findViewById<StoryGalleryView?>(MediaFolderIds.gallery_view)?.setAdapter(mPicAdapter)
        val show =
            findViewById<androidx.appcompat.widget.AppCompatImageView>(MediaFolderIds.icon_take_picture)
        // Invisible rather than gone, so the camera icon keeps its space in the layout.
        if (mMediaSelectorParams.showCameraBtn) {
            show.makeVisible()
        } else {
            show.makeInvisible()
        }
    }

    private fun initListener() {
        findViewById<ImageView>(MediaFolderIds.iv_close)?.setOnClickListener {
            finishSelf(2)
        }
        findViewById<AppCompatImageView>(MediaFolderIds.icon_take_picture).setThrottledClick {}
    }

    private fun initSelectBottomView() {
        findViewById<RobotoTextView>(MediaFolderIds.tv_pick_next).setOnClickListener { handleClickComplete() }
        mMediaSelectorParams.nextBtnText?.let {
            findViewById<SelectorBottomBarView>(MediaFolderIds.select_media_bottom_view)
                .setNextButton(it)
        }
    }

    private fun loadAllMedia() {
        mediaSelectorViewModel.loadAllMedia(object : MediaSelectorViewModel.LoadListener {
            // Counts items already reported, so each batch is inserted after the ones before it.
            private var loadedCount: Int = 0

            @MainThread
            override fun onLoadComplete(loadedImages: List<LocalMedia>) {
                // Only the emptiness of the final list is used here, to decide whether to show the
                // empty state.
                onLoadFinish(loadedImages.isEmpty())
            }

            @MainThread
            override fun onLoadAppended(appendedImages: List<LocalMedia>) {
                // Example: a first batch of 30 inserts the range (0, 30) and sets loadedCount to
                // 30; a next batch of 20 inserts (30, 20), leaving 50.
                val begin = loadedCount
                loadedCount += appendedImages.size
                mPicAdapter.notifyItemRangeInserted(
                    begin,
                    appendedImages.size
                )
            }
        })
    }

    /**
     * The title and camera listeners are attached only here, so the folder list and camera cannot
     * be opened until loading completes.
     */
    private fun onLoadFinish(isEmpty: Boolean) {
        LogManager.logDebug(TAG) { "load finish, isEmpty=$isEmpty, start to set click listeners" }
        if (isEmpty) {
            showNoPhotoState()
        }

        findViewById<RobotoTextView>(MediaFolderIds.tv_pick_title)?.setOnClickListener { showFolderList() }
        // Camera tap: ask for permission and return silently on denial, then have the view model
        // create an output Uri; a null Uri stops before the camera starts.
        findViewById<AppCompatImageView>(MediaFolderIds.icon_take_picture).setThrottledClickListener(
            {
                requestTakePicturePermission(object : PermissionCallback {
                    override fun onResult(granted: Boolean) {
                        if (!granted) {
                            return
                        }
                        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                            val uri = mediaSelectorViewModel.createTakePictureUri() ?: return@launch
                            tempMediaUri = uri
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            // The camera writes the picture to this Uri, which is why
                            // onActivityResult looks media up by tempMediaUri instead of reading
                            // the result data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempMediaUri)
                            startActivityForResult(intent, TAKE_PICTURE_REQUEST_CODE)
                        }
                    }
                })
            }, // 防多连点.
            2000L
        )
    }

    private fun refreshFolderUI(folder: LocalMediaFolder) {
        // An empty folder name leaves the previous title in place.
        if (!StringUtil.isEmpty(folder.name)) {
            findViewById<RobotoTextView>(MediaFolderIds.tv_pick_title).text = folder.name
        }
        val images = folder.images
        if (!images.isNullOrEmpty()) {
            showPhotoShowState()
        } else {
            showNoPhotoState()
        }
    }

    private fun showFolderList() {
        // The folder list opens only when hasRecentMedia is true, otherwise title taps do nothing;
        // a tap while the popup is showing closes it.
        if (mediaSelectorViewModel.hasRecentMedia()) {
            if (mFolderPopupWindow.isShowing) {
                mFolderPopupWindow.dismiss()
            } else {
                showFolderPopWidow()
            }
        }
    }

    private fun showFolderPopWidow() {
        val contentView = mFolderPopupWindow.contentView
        // Measures the content with the popup's own width and height before it is shown.
        contentView.measure(
            SpecHelper.Companion.makeMeasureSpec(mFolderPopupWindow.width),
            SpecHelper.Companion.makeMeasureSpec(mFolderPopupWindow.height)
        )
        // Negative offsets move the popup up and toward the start edge relative to the title it
        // hangs from.
        val offsetY = -resources.getDimensionPixelOffset(DimenIds.dp5)
        val offsetX = -resources.getDimensionPixelOffset(DimenIds.dp24)
        PopupWindowCompat.showAsDropDown(
            mFolderPopupWindow,
            findViewById<RobotoTextView>(MediaFolderIds.tv_pick_title),
            offsetX,
            offsetY,
            Gravity.START
        )
    }

    /**
     * Shows the empty message and hides the grid; called when loading finds nothing and when a
     * selected folder has no images.
     */
    private fun showNoPhotoState() {
        findViewById<RobotoTextView>(MediaFolderIds.tv_no_content)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(MediaFolderIds.ll_no_content)?.visibility = View.VISIBLE
        findViewById<StoryGalleryView>(MediaFolderIds.gallery_view).visibility = View.GONE
        findViewById<RobotoTextView>(MediaFolderIds.tv_no_content)?.text = getString(StringIds.drc_album_empty_tips)
    }

    /**
     * Undoes showNoPhotoState, leaving the message text as it was.
     */
    private fun showPhotoShowState() {
        findViewById<RobotoTextView>(MediaFolderIds.tv_no_content)?.visibility = View.GONE
        findViewById<LinearLayout>(MediaFolderIds.ll_no_content)?.visibility = View.GONE
        findViewById<StoryGalleryView>(MediaFolderIds.gallery_view)?.visibility = View.VISIBLE
    }

    /**
     * Implemented inline by this class and passed to the subclass's permission requests, which
     * report back through onResult.
     */
    interface PermissionCallback {
        fun onResult(granted: Boolean)
    }

    interface ToastCallback {
        fun onToast(text: String, duration: Int)
    }
}
