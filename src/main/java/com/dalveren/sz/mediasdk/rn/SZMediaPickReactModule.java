/*
 * Exposes media picking, image saving, video upload and a signature check to React Native as
 * SSZMediaSDKPick, and answers each call by resolving its promise with a result object rather than
 * rejecting it. A pick parses its JSON parameter, builds a media job on the UI thread and opens
 * the picker. The picker's result comes back in two steps: onActivityResult only stores the result
 * code and intent, and onHostResume hands them to the pending resolver and resets the -99
 * sentinel. The pending resolver lives in mPromise, so only one pick can wait at a time, and a
 * second select replaces it. Saving an image requests storage permission and passes the work to
 * SaveImagePermissionObserver.
 */
package com.dalveren.sz.mediasdk.rn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.rn.data.MediaSelectParam;
import com.dalveren.sz.mediasdk.rn.data.MediaSelectRnResult;
import com.dalveren.sz.mediasdk.rn.data.MediaSupportSignatureParam;
import com.dalveren.sz.mediasdk.rn.data.SaveImageRnResult;
import com.dalveren.sz.mediasdk.rn.data.UploadVideoResult;
import com.dalveren.sz.mediasdk.rn.data.VideoUploadParam;

import javax.annotation.Nonnull;

import app.media4.ResourcePathUtils;
import media.MediaTypeUtils;

import json.JsonConverter;

import videoupload.UsageTracker;

import permissions.PermissionRequester;

import app.callback.ApiCallback;

@ReactModule(name = SZMediaPickReactModule.NAME)
public class SZMediaPickReactModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ActivityEventListener {

  public static final String NAME = "SSZMediaSDKPick";

  /**
   * Only activity results carrying this request code are stored for delivery on resume.
   */
  public static final int REQUEST_CODE_MEDIA_PICK = 11259137;
  /**
   * Resolver of the select call that is waiting for a picker result; pickMedia sets it and
   * onMediaPickResult clears it after resolving.
   */
  public PromiseResolver<MediaSelectRnResult> mPromise;
  // -99 means no pending pick result
  public int mResultCode = -99;
  /**
   * Stored with mResultCode in onActivityResult, then read and cleared in onHostResume.
   */
  public Intent mPassedData;
  /**
   * Permission requester from the latest saveImage call, replaced on each save.
   */
  public PermissionRequester mPermissions;

  /**
   * Registers for lifecycle and activity-result callbacks, which the pick flow needs to receive
   * and later deliver the picker's result.
   */
  public SZMediaPickReactModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addLifecycleEventListener(this);
    reactContext.addActivityEventListener(this);
  }

  @Nonnull
  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Clears the edit resource holder for the current activity; does nothing when no activity is
   * attached.
   */
  @ReactMethod
  public void clear() {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }
    ResourcePathUtils.clearEditResourceHolder(activity);
  }

  @ReactMethod
  public void saveImage(final String imageURL, final Promise promise) {
    // The save starts on the UI thread, so the permission request in doSaveImage is made from
    // there.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        SZMediaPickReactModule.this.doSaveImage(imageURL, new PromiseResolver<>(promise));
      }
    });
  }

  @ReactMethod
  public void select(String paramStr, @NonNull final Promise promise) {
    // Malformed JSON gives null here and is answered at once with error -1 without opening the
    // picker.
    final MediaSelectParam param = safeFromJson(paramStr, MediaSelectParam.class);
    if (param != null) {
      UiThreadUtil.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The activity is checked again on the UI thread, because it can change between the
          // bridge call and this run.
          if (getCurrentActivity() == null) {
            new PromiseResolver<MediaSelectRnResult>(promise).resolve(new MediaSelectRnResult(-1, "no current activity"));
            return;
          }
          pickMedia(param, new PromiseResolver<>(promise));
        }
      });
    } else {
      new PromiseResolver<MediaSelectRnResult>(promise).resolve(new MediaSelectRnResult(-1, "param parse failure"));
    }
  }

  @ReactMethod
  public void upload(String paramStr, @NonNull Promise promise) {
    final PromiseResolver<UploadVideoResult> resolver = new PromiseResolver<>(promise);
    // The parsed parameter goes to the tracker as returned, null included. Success data that is
    // not an UploadVideoResult becomes error -1, and errors keep the callback's code and message.
    UsageTracker.upload(safeFromJson(paramStr, VideoUploadParam.class), new ApiCallback() {
      @Override
      public void onSuccess(Object data, String message) {
        if (data != null && data instanceof UploadVideoResult) {
          UploadVideoResult result = (UploadVideoResult) data;
          resolver.resolve(result);
        } else {
          resolver.resolve(new UploadVideoResult(-1, "upload video id failure!"));
        }
      }

      @Override
      public void onError(int code, String message) {
        resolver.resolve(new UploadVideoResult(code, message));
      }
    });
  }

  @ReactMethod
  public void needVideoSignature(String param, @NonNull Promise promise) {
    // Always answers that no signature is needed, with error 0 and an empty message, whatever
    // param holds. SignatureParam is an inner class, so a throwaway outer instance creates it, and
    // the reply is a JSON string from a new Gson.
    MediaSupportSignatureParam.SignatureParam signatureParam = new MediaSupportSignatureParam().new SignatureParam();
    signatureParam.setNeedSignature(false);
    MediaSupportSignatureParam result = new MediaSupportSignatureParam();
    result.setData(signatureParam);
    result.setError(0);
    result.setErrorMessage("");
    promise.resolve(new Gson().toJson(result));
  }

  /**
   * Returns null only for JsonSyntaxException; other exceptions from Gson still propagate to the
   * caller.
   */
  @Nullable
  private <T> T safeFromJson(String json, Class<T> cls) {
    try {
      return JsonConverter.gson.fromJson(json, cls);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }

  /**
   * Delivers a stored pick result once the host resumes after the picker closes. Resetting to -99
   * afterwards means each stored result is delivered once.
   */
  @Override
  public void onHostResume() {
    if (this.mResultCode == -99) {
      return;
    }
    onMediaPickResult(this.mResultCode, this.mPassedData);
    this.mResultCode = -99;
    this.mPassedData = null;
  }

  @Override
  public void onHostPause() {

  }

  @Override
  public void onHostDestroy() {

  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // Stores the result for onHostResume; results with other request codes are ignored.
    if (requestCode == REQUEST_CODE_MEDIA_PICK) {
      this.mResultCode = resultCode;
      this.mPassedData = data;
    }
  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  /**
   * Example: limit 9, type "video", minDuration 3 and maxDuration 60 give max count 9, media type
   * 2 and durations 3000 and 60000, because both durations are multiplied by 1000.
   */
  private void pickMedia(MediaSelectParam param, PromiseResolver<MediaSelectRnResult> promise) {
    mPromise = promise;
    SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
    generalConfig.setBusinessId(param.businessId);

    SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
    albumConfig.setMaxCount(param.limit);
    albumConfig.setMediaType(mapRnType(param.type));
    albumConfig.setMinDuration(param.minDuration * 1000);
    albumConfig.setMaxDuration(param.maxDuration * 1000);

    SSZMediaGlobalConfig config = new SSZMediaGlobalConfig.Builder()
        .setGeneralConfig(generalConfig)
        .setAlbumConfig(albumConfig)
        .build();

    Activity currentActivity = getCurrentActivity();
    if (currentActivity != null) {
      String jobId = SSZMediaManager.getInstance().createMediaJob(config);
      SSZMediaManager.getInstance().openMediaWithJobId(currentActivity, jobId);
    }
  }

  /**
   * "photo" maps to 1 and "video" to 2; any other value, null included, gets the default from
   * MediaTypeUtils.
   */
  private int mapRnType(String rnType) {
    if ("photo".equals(rnType)) {
      return 1;
    }
    if ("video".equals(rnType)) {
      return 2;
    }
    return MediaTypeUtils.getDefaultMediaType();
  }

  /**
   * RESULT_OK parses the JSON stored under media_select_result_data into a success with error 0.
   * Any other code, RESULT_CANCELED included, resolves error 1 with "user canceled".
   */
  private void onMediaPickResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      String result = data.getStringExtra("media_select_result_data");
      SSZMediaResult sszMediaResult = JsonConverter.gson.fromJson(result, SSZMediaResult.class);
      MediaSelectRnResult rnResult = new MediaSelectRnResult(sszMediaResult);
      mPromise.resolve(rnResult);
    } else {
      // userCanceled
      mPromise.resolve(new MediaSelectRnResult(1, "user canceled"));
    }
    mPromise = null;
  }

  /**
   * Without an activity the save resolves at once with the default SaveImageRnResult, error 1.
   */
  private void doSaveImage(final String imageURL, PromiseResolver<SaveImageRnResult> promiseResolver) {
    final Activity activity = getCurrentActivity();
    if (activity == null) {
      promiseResolver.resolve(new SaveImageRnResult());
      return;
    }
    // Created for the current activity on each save.
    mPermissions = new PermissionRequester(activity);
    mPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new SaveImagePermissionObserver(this, activity, imageURL, promiseResolver));
  }
}
