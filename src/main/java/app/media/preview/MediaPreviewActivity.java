/*
 * A base preview screen that pages through a media list one item per page and hands the chosen
 * items back to the caller, while subclasses decide what selecting means. onCreate runs the
 * subclass's initData, then init reads the config and optional music info from the "SMediaPreview"
 * bundle, finds the views and builds the pager, then the click listeners are wired and the
 * subclass's initView runs. Subclasses supply the media and selected lists and the check,
 * page-change and next behaviour. The base keeps the counter badge, the next label and a timed
 * toast in step with them, and reports preview events through previewService.
 */
package app.media.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.uti.PictureFileUtils;

import media.MediaItem;
import media.MediaTypeUtils;

import app.delivery.core.util.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mediabase.BaseActivity;

import adapter.MediaJob;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import resources.ColorResources;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import app.media4.ClickListener;
import app.media4.HashUtils;
import app.media4.PageTrackerManager;
import app.media4.ViewLayoutHelper;

import statusbar.SystemUiHelper;

import adapt.EditLayerHolder;
import adapt.RegionInfo;

import check.DialogInfo;
import check.FileSizeUtils;

import fragment.PreviewFragment;

import tracking.ControllerFactory;
import tracking.MagicTracker;

/**
 * Implements EditLayerHolder so that onRegionChanged can push the title bar down by the top margin
 * each region event reports.
 */
public abstract class MediaPreviewActivity extends BaseActivity implements
    EditLayerHolder {

  public LinearLayout backLayout;
  public ImageView backButton;
  public ImageView uncheckedIcon;
  public RobotoTextView checkNoText;
  public RobotoTextView nextButton;
  public ViewPager viewPager;
  /**
   * Index of the page last selected. pauseCurrentItem reads it, so onPageSelected must update it
   * only after pausing, or the new page would be paused instead of the old one.
   */
  public int currentPosition;
  public PreviewAdapter pagerAdapter;
  public MagicTracker previewService;
  public SSZMediaGlobalConfig globalConfig;
  public MusicInfo musicInfo;
  public RobotoTextView toastText;
  public View titleBarContainer;
  public LinearLayout toastLayout;
  /**
   * Set only when canSelectMedia approves a tap on next. onStop then pauses the page and drops the
   * tracker entry once, and clears the flag.
   */
  public boolean nextPending;
  /**
   * Makes the first onResume skip the refresh, because onCreate has just built the list, the label
   * and the counter.
   */
  public boolean firstResume = true;
  /**
   * Posted on toastLayout by showToast. onDestroy removes it so that it cannot run after the
   * screen is gone.
   */
  public Runnable hideToastRunnable = new Runnable() {
    @Override
    public void run() {
      toastLayout.setVisibility(View.GONE);
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.media_sdk_activity_media_preview);
    // initData must run before init, because init reads getMediaList for the pager and for the
    // empty check. The listeners are bound after init because init looks up the views.
    initData();
    init();
    bindClickListeners();
    initView();
    SystemUiHelper.getInstance().bind(this, this);
  }

  public final void bindClickListeners() {
    backButton.setOnClickListener(view -> onBackPressed());

    backLayout.setOnClickListener(view -> onBackPressed());

    /**
     * Preview click to check or uncheck
     */
    uncheckedIcon.setOnClickListener(view -> {
      MediaItem item = getCurrentMedia();
      // The index check keeps a tap from acting on a page beyond the list's end, for example after
      // the list shrank on refresh.
      if (item != null && viewPager.getCurrentItem() < getMediaList().size()) {
        onCheckClick(view, item);
      }

    });
    checkNoText.setOnClickListener(view -> {
      MediaItem item = getCurrentMedia();
      if (item != null && viewPager.getCurrentItem() < getMediaList().size()) {
        onCheckedNumberClick(view, item);
      }
    });
    // nextPending is only set when the subclass accepts the tap, so onStop's cleanup runs only
    // after an approved next.
    nextButton.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View view) {
        if (canSelectMedia(view)) {
          nextPending = true;
        }
      }
    });
  }

  public final void init() {
    // With no bundle, or no config inside it, a default SSZMediaGlobalConfig is used. Without the
    // "music_info" key, musicInfo stays null.
    Bundle bundleExtra = getIntent().getBundleExtra("SMediaPreview");
    if (bundleExtra != null) {
      globalConfig = bundleExtra.getParcelable("config");
    }

    if (globalConfig == null) {
      globalConfig = new SSZMediaGlobalConfig();
    }
    if (bundleExtra != null && bundleExtra.containsKey("music_info")) {
      musicInfo = bundleExtra.getParcelable("music_info");
    }
    // Created only after globalConfig is settled, so the tracker always gets a non-null config.
    previewService = ControllerFactory.create(globalConfig, this);

    viewPager = findViewById(ViewIds.vp_preview);
    backButton = findViewById(ViewIds.iv_back);
    backLayout = findViewById(ViewIds.lyt_back);
    checkNoText = findViewById(ViewIds.tv_check_no);
    toastText = findViewById(ViewIds.tv_toast);
    toastLayout = findViewById(ViewIds.toast_layout);
    uncheckedIcon = findViewById(ViewIds.iv_unchecked);
    nextButton = findViewById(ViewIds.tv_next);
    titleBarContainer = findViewById(ViewIds.cl_title_bar_container);
    initViewPager();
    // finish does not stop onCreate, so bindClickListeners and initView still run on an empty
    // list, and every later index guard has to cope with size 0.
    if (getMediaList() == null || getMediaList().isEmpty()) {
      finish();
    }
  }

  /**
   * The selection is copied before clearSelection empties it, so the result still carries the
   * items. super.onBackPressed goes straight to the base activity and does not re-enter this
   * class's override.
   */
  public final void finishWithResult() {
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("preview_result_selected_list",
        copyOfSelectedList());
    addResultExtras(intent);
    setResult(Activity.RESULT_CANCELED, intent);
    clearSelection();
    super.onBackPressed();
  }

  /**
   * Expects the current page to be in range; onBackPressed checks this before calling it. Any MIME
   * type not starting with "image" counts as "video".
   */
  public void reportNextEvent() {
    MediaItem mediaItem = getMediaList().get(viewPager.getCurrentItem());
    String mediaType = mediaItem.getMimeType().startsWith("image") ?
        "photo" : "video";
    previewService.reportBack(globalConfig.getJobId(), mediaType, "");
  }

  /**
   * Empties both subclass lists in place. After this, getMediaList has size 0, so the position
   * guards elsewhere return early.
   */
  public final void clearSelection() {
    getMediaList().clear();
    getSelectedList().clear();
  }

  /**
   * Runs the checks in order, and the first one that fails shows its own toast and returns false.
   * The count limit applies only when index is -1. With a maxCount of 9 and 9 items already
   * selected, index -1 is rejected, while any other index skips this check.
   */
  public boolean checkMediaValid(MediaItem media, int index) {
    if (media == null) {
      return false;
    }
    String path = media.getPath();
    if (!new File(path).exists()) {
      showToast(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
      return false;
    }
    long minDuration = getGlobalConfig().getAlbumConfig().getMinDuration();
    long maxDuration = getGlobalConfig().getAlbumConfig().getMaxDuration();
    int videoMaxSize = getGlobalConfig().getAlbumConfig().getVideoMaxSize();

    int maxCount = globalConfig.getAlbumConfig().getMaxCount();
    // Records the size of every existing file, before its type is even looked at.
    DialogInfo.recordSize(path, media.getWidth(), media.getHeight());

    // type 2 is video
    boolean isVideo = MediaTypeUtils.getMediaType(media.getMimeType()) == 2;

    if (index == -1 && getSelectedCount() >= maxCount) {
      showMediaLimitToast(maxCount);
      return false;
    } else if (isVideo && !DialogInfo.isSupportedFormat(path)) {
      checkVideoFormat(path);
      return false;
    } else if (isVideo && DialogInfo.isHighResolution(media)) {
      showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_highresolution));
      return false;
    } else {
      // For a long-duration job the upper bound becomes 600000 ms while the lower bound stays.
      // With a configured max of 60000, a 400000 ms video fails for other jobs but passes here.
      if (HashUtils.isLongDurationJob(getGlobalConfig().getJobId())) {
        maxDuration = 600000L;
      }
      // Both bounds are inclusive, so a duration exactly equal to minDuration or maxDuration
      // passes.
      if (isVideo && (media.getDuration() < minDuration || media.getDuration() > maxDuration)) {

        showDurationLimitToast(minDuration, maxDuration);
        return false;
      }
    }
    // A videoMaxSize of 0 or less turns the size check off.
    if (isVideo && videoMaxSize > 0
        && FileSizeUtils.getFileSize(path) > videoMaxSize) {
      showMaxSizeToast(videoMaxSize);
      return false;
    }
    if (isVideo && DialogInfo.isAbnormalRatio(media, getJobId())) {
      showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_abnormal_ratio));
      return false;
    }
    return true;
  }

  @Override
  public void onRegionChanged(RegionInfo event) {
    ViewLayoutHelper.applyOffset(event.getTopMargin(), titleBarContainer);
  }

  public String getMediaType(MediaItem media) {
    return media.getMimeType().startsWith("image") ?
        "photo" : "video";
  }

  public MagicTracker getPreviewService() {
    return previewService;
  }

  /**
   * Returns null when the pager index is past the end of the list, for example after
   * clearSelection.
   */
  public MediaItem getCurrentMedia() {
    int position = viewPager.getCurrentItem();
    if (position >= getMediaList().size()) {
      return null;
    }
    return getMediaList().get(position);
  }

  public int getCurrentIndex() {
    return viewPager.getCurrentItem();
  }

  @Override
  public boolean isStatusBarHidden() {
    return false;
  }

  /**
   * The listener is added before setCurrentItem. ViewPager only fires onPageSelected when the
   * position actually changes, so a start at position 0 has its counter and page view done by hand
   * below.
   */
  public final void initViewPager() {
    pagerAdapter = new PreviewAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (position >= getMediaList().size()) {
          return;
        }
        MediaItem item = getMediaList().get(position);
        // A missing file only shows a warning; the page is still shown and selected.
        if (!new File(item.getPath()).exists()) {
          showToast(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
        }
        // Must run before currentPosition is reassigned, so that it pauses the outgoing page.
        pauseCurrentItem();

        onPageChanged(position);
        trackPageView(position);
        currentPosition = position;

      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // The cast throws ClassCastException unless getMediaList returns an ArrayList.
    pagerAdapter.setItems((ArrayList<MediaItem>) getMediaList());
    Bundle bundleExtra = getIntent().getBundleExtra("SMediaPreview");
    if (bundleExtra != null) {
      currentPosition = bundleExtra
          .getInt("default_position", 0);
    }
    viewPager.setCurrentItem(currentPosition);
    if (currentPosition == 0) {
      updateCounterForPosition(0);
      //在横滑到第一个item时，统计埋点
      trackPageView(currentPosition);
    }
    reportPreviewState(true, currentPosition);
    updateNextButtonText();
  }

  /**
   * With 3 items selected the label reads the next string followed by " (3)"; with none it is the
   * bare next string.
   */
  public void updateNextButtonText() {
    int count = getSelectedCount();
    if (count > 0) {
      String selectedText =
          ResourceUtils.getString(StringIds.media_sdk_btn_name_next) + " (" + count
              + ")";
      nextButton.setText(selectedText);
    } else {
      nextButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registers this page under its tag once. onStop after next, and onBackPressed, remove it, so
    // a later resume adds it again.
    if (PageTrackerManager.getInstance()
        .get(getPageTag()) == null) {
      PageTrackerManager.getInstance().add(this, getPageTag());
    }
    // On a return to the screen, the list is reloaded (refreshMediaList's boolean is ignored
    // here), and the label and the badge for the current page are re-synced before the subclass
    // hook runs.
    if (!firstResume) {
      refreshMediaList();
      updateNextButtonText();
      int currentIndex = getCurrentIndex();
      updateCounterForPosition(currentIndex);
      onResumeRefresh();
    }
    firstResume = false;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      SystemUiHelper.getInstance().refresh(this, this);
    }
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void onStop() {
    // A plain stop, such as going to the background, keeps playback state and the tracker entry.
    if (nextPending) {
      pauseCurrentItem();
      PageTrackerManager.getInstance()
          .remove(getPageTag());
      nextPending = false;
    }
    super.onStop();
  }

  @Override
  public void onDestroy() {
    toastLayout.removeCallbacks(hideToastRunnable);
    super.onDestroy();
  }

  /**
   * A photo-only or video-only album config picks its own message, and any other config uses the
   * generic one. maxCount is formatted into the message.
   */
  public void showMediaLimitToast(int maxCount) {
    int stringId = StringIds.media_sdk_toast_upload_medialimit;
    if (MediaTypeUtils.isPhoto(globalConfig.getAlbumConfig()
        .getMediaType())) {
      stringId = StringIds.media_sdk_toast_upload_photoslimit;
    } else if (MediaTypeUtils.isVideo(
        globalConfig.getAlbumConfig().getMediaType())) {
      stringId = StringIds.media_sdk_toast_upload_videoslimit;
    }
    showToast(ResourceUtils.formatString(stringId, maxCount));
  }

  /**
   * Integer division turns milliseconds into whole seconds: 15500 becomes 15, and 999 becomes 0.
   */
  public void showDurationLimitToast(long minDuration, long maxDuration) {
    showToast(ResourceUtils
        .formatString(StringIds.media_sdk_toast_video_durationlimit, minDuration / 1000, maxDuration / 1000));
  }

  public void showMaxSizeToast(int maxSize) {
    showToast(ResourceUtils
        .formatString(StringIds.media_sdk_toast_video_maxsize, maxSize));
  }

  /**
   * Each call cancels the pending hide and starts a new 1500 ms timer, so quick calls in a row
   * keep the toast up until 1.5 s after the last one.
   */
  public void showToast(String text) {
    toastText.setText(text);
    toastLayout.setVisibility(View.VISIBLE);
    toastLayout.removeCallbacks(hideToastRunnable);
    toastLayout.postDelayed(hideToastRunnable, 1500);
  }

  /**
   * The badge and the unchecked icon are shown one at a time: showCounter shows the badge, and
   * hideCounter shows the icon again.
   */
  public void showCounter(String count) {
    uncheckedIcon.setVisibility(View.GONE);
    checkNoText.setVisibility(View.VISIBLE);
    checkNoText.setText(count);
  }

  public void hideCounter() {
    uncheckedIcon.setVisibility(View.VISIBLE);
    checkNoText.setVisibility(View.GONE);
  }

  /**
   * The fragment can be null if its page was destroyed or its weak reference was cleared, and then
   * nothing is paused.
   */
  public final void pauseCurrentItem() {
    if (currentPosition >= getMediaList().size()) {
      return;
    }
    PreviewFragment fragmentAt = pagerAdapter.getFragmentAt(currentPosition);
    if (fragmentAt != null) {
      fragmentAt.pause();
    }
  }

  /**
   * Milliseconds to seconds with one decimal, for example 12345 gives "12.3" and 500 gives "0.5".
   * The separator follows the default locale.
   */
  public String formatDuration(long duration) {
    DecimalFormat df = new DecimalFormat();
    String style = "#0.0";
    df.applyPattern(style);
    return df.format(duration / 1000f);
  }

  /**
   * The badge shows the item's 1-based place in the selection: an item at selected index 2 shows
   * "3".
   */
  public void updateCounterForPosition(int position) {
    if (position >= getMediaList().size()) {
      return;
    }
    MediaItem media = getMediaList().get(position);
    if (indexOfPath(media.getPath()) != -1) {
      String selectNumber = String.valueOf(indexOfPath(media.getPath()) + 1);
      showCounter(selectNumber);
    } else {
      hideCounter();
    }
  }

  public void setNextButtonEnabled(boolean enabled) {
    if (enabled) {
      nextButton.setEnabled(true);
      nextButton.setBackground(ResourceUtils.getDrawable(
          DrawableIds.media_sdk_next_btn_selector));
      nextButton.setTextColor(
          ResourceUtils.getColor(ColorResources.white));
    } else {
      nextButton.setEnabled(false);
      nextButton.setBackground(
          ResourceUtils.getDrawable(DrawableIds.media_sdk_bg_color_gray_rect));
      nextButton.setTextColor(ResourceUtils
          .getColor(ColorResources.media_sdk_black_25));
    }
  }

  public abstract void initData();

  public abstract void initView();

  /**
   * Must return an ArrayList (initViewPager casts to it) and must not be null, since callers here
   * use its size without checking.
   */
  public abstract List<MediaItem> getMediaList();

  public abstract List<MediaItem> getSelectedList();

  public abstract int getSelectedCount();

  /**
   * Called only with a non-null current item whose page is within the list.
   */
  public abstract void onCheckClick(View view, MediaItem mediaItem);

  public abstract void onCheckedNumberClick(View view, MediaItem mediaItem);

  public abstract void onPageChanged(int position);

  public abstract boolean canSelectMedia(View view);

  /**
   * For request 105, OK forwards the returned data as this screen's result, clears the lists and
   * finishes. Any other result re-syncs the label and reports the preview and page view again for
   * the current page. For request 104, only OK with non-null data is forwarded; anything else does
   * nothing.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode == 105) {
      if (resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK, data);
        clearSelection();
        finish();
      } else {
        updateNextButtonText();
        reportPreviewState(false, viewPager.getCurrentItem());
        trackPageView(viewPager.getCurrentItem());
      }
    } else if (requestCode == 104) {
      if (data != null) {
        if (resultCode == Activity.RESULT_OK) {
          setResult(Activity.RESULT_OK, data);
          finish();
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public abstract boolean refreshMediaList();

  /**
   * Hook called before setResult in finishWithResult; by default it adds nothing.
   */
  public void addResultExtras(Intent resultIntent) {

  }

  public void onResumeRefresh() {

  }

  /**
   * Passed to reportPageView as its last argument.
   */
  public String getExtraParam() {
    return "";
  }

  /**
   * Only the two named preview screens get a tag; any other subclass gets an empty one, so the
   * tracker calls all use the same key.
   */
  public String getPageTag() {
    String pageTag = "";
    if (this instanceof SSZMediaTemplateFullscreenPreviewActivity) {
      pageTag = SSZMediaTemplateFullscreenPreviewActivity.PAGE_TAG;
    } else if (this instanceof SSZNewMediaPreviewActivity) {
      pageTag = SSZNewMediaPreviewActivity.PAGE_TAG;
    }
    return pageTag;
  }

  /**
   * With the pager past the end of the list, the lists are cleared and the screen leaves with no
   * result and no back report. Otherwise the back event is reported and the selection goes out
   * through finishWithResult. The tracker entry is removed in both cases.
   */
  @Override
  public void onBackPressed() {
    if (viewPager.getCurrentItem() >= getMediaList().size()) {
      clearSelection();
      super.onBackPressed();
      PageTrackerManager.getInstance()
          .remove(getPageTag());
      return;
    }
    reportNextEvent();
    finishWithResult();
    PageTrackerManager.getInstance()
        .remove(getPageTag());
  }

  /**
   * Keeps a weak reference for each position it creates, so the activity can reach a live fragment
   * to pause it without keeping it in memory.
   */
  public static class PreviewAdapter extends MediaJob<MediaItem> {

    public final SparseArray<WeakReference<PreviewFragment>> fragmentRefs = new SparseArray<>();

    public PreviewAdapter(@NonNull FragmentManager fm) {
      super(fm);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Removing the entry along with the page keeps getFragmentAt from returning a fragment whose
      // page is gone.
      fragmentRefs.remove(position);
      super.destroyItem(container, position, object);
    }

    @Override
    public Fragment createItem(MediaItem data, int position) {
      PreviewFragment fragment = new PreviewFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("SSZPreviewFragment", data);
      fragment.setArguments(bundle);
      fragmentRefs.put(position, new WeakReference<>(fragment));
      return fragment;
    }

    @Nullable
    public PreviewFragment getFragmentAt(int position) {
      WeakReference<PreviewFragment> fragmentRef = fragmentRefs.get(position);
      return fragmentRef != null ? fragmentRef.get() : null;
    }
  }

  /**
   * Linear scan that returns the first selected item with a non-empty path equal to the given one,
   * or -1 when none matches or the selected list is null.
   */
  public int indexOfPath(String path) {
    List<MediaItem> selectedList = getSelectedList();
    if (selectedList == null) {
      return -1;
    }
    for (int i = 0, size = getSelectedList().size(); i < size; i++) {
      if (!TextUtils.isEmpty(getSelectedList().get(i).getPath())
          && getSelectedList().get(i).getPath().equals(path)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Does nothing on an empty list or an out-of-range position, so it can be called before or after
   * clearSelection.
   */
  public void reportPreviewState(boolean show, int position) {
    if (getMediaList().size() > 0 && position < getMediaList().size()) {
      MediaItem mediaItem = getMediaList().get(position);
      String mediaType =
          mediaItem.getMimeType().startsWith("image") ? "photo" :
              "video";
      previewService.reportPreviewShow(globalConfig.getJobId(), mediaType, show, "");
    }
  }

  public final void trackPageView(int position) {
    if (getMediaList().size() > 0 && position < getMediaList().size()) {
      MediaItem mediaItem = getMediaList().get(position);
      String mediaType =
          mediaItem.getMimeType().startsWith("image") ? "photo" :
              "video";
      previewService.reportPageView(globalConfig.getJobId(), mediaType, getExtraParam());
    }
  }

  public SSZMediaGlobalConfig getGlobalConfig() {
    return globalConfig;
  }

  /**
   * Returns an empty job id when no config has been set yet.
   */
  @Override
  public String getJobId() {
    return globalConfig != null ? globalConfig.getJobId() : "";
  }

  /**
   * Only error codes 2 and 3 show a toast. For any other code the video is still rejected by
   * checkMediaValid, but no message is shown.
   */
  public void checkVideoFormat(String videoPath) {
    int ret = DialogInfo.getFormatErrorCode(videoPath);
    if (ret == 2) {
      showToast(
          ResourceUtils.getString(StringIds.media_sdk_toast_video_format));
    } else if (ret == 3) {
      showToast(ResourceUtils.getString(
          StringIds.media_sdk_toast_video_abnormal_format));
    }
  }

  /**
   * Unlike the other reports, this one labels images "image" rather than "photo". A video with a
   * negative rotation has it read from the file and written back into the item, so later calls
   * reuse the value.
   */
  public JsonArray buildReportData() {
    JsonArray reportList = new JsonArray();
    for (MediaItem item : getSelectedList()) {
      JsonObject mediaObject = new JsonObject();
      String mediaType =
          item.getMimeType().startsWith("image") ? "image" :
              "video";
      mediaObject.addProperty("media_type", mediaType);
      mediaObject.addProperty("video_duration", item.getDuration());
      if (item.getMimeType()
          .startsWith("video")) {
        if (item.getRotation() < 0) {
          item.setRotation(MediaTypeUtils.getVideoInfo(item.getPath()).rotation);
        }
      }
      mediaObject.addProperty("media_scale",
          PictureFileUtils.getAspectRatioString(item.getMimeType(), item.getWidth(), item.getHeight(), item.getRotation()));
      reportList.add(mediaObject);
    }
    return reportList;
  }

  /**
   * Gives a new list, so the result intent keeps the items after clearSelection empties the
   * subclass's own list.
   */
  public final ArrayList<MediaItem> copyOfSelectedList() {
    ArrayList<MediaItem> list = new ArrayList<>();
    if (!getSelectedList().isEmpty()) {
      list.addAll(getSelectedList());
    }
    return list;
  }
}
