/*
 * React Native bridge module, registered as "SZUploadSDKModule", that lets JavaScript start a
 * video upload. upload parses a JSON parameter into biz, video path, cover path and token. It
 * converts the token into an UploadSignatureInfo stamped with the elapsed-realtime clock and
 * passes everything to a new VideoUploadManager. The callback resolves the JS promise with a JSON
 * string on both success and failure. It also forwards progress percentages to JS as
 * "SZUploadSDKProgress" device events through sendJSEvent.
 */
package com.dalveren.video.feedvideolibrary.rn;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.io.File;

import app.logging4.LogFacade;
import app.upload5.UploadErrors;
import app.upload5.UploadNetworkWorker;
import app.util2.CipherUtils;
import app.util2.HashUtils;
import videoupload.VideoUploadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SZUploadSDKModule extends ReactContextBaseJavaModule
{
	public static final String TAG = "SZUploadSDKModule";

	public SZUploadSDKModule(ReactApplicationContext reactContext)
	{
		super(reactContext);
	}

	/**
	 * Emits through the device event emitter and sends nothing when no React context is available.
	 */
	private void sendJSEvent(int progress)
	{
		ReactContext reactContext = getReactApplicationContext();
		if (reactContext != null)
		{
			DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
			jsModule.emit("SZUploadSDKProgress", progress);
		}
	}


	@ReactMethod
	public void upload(String jsonParam, final Promise promise)
	{
		// These defaults survive a failure partway through parsing. If "token" is missing,
		// optJSONObject returns null and toString throws. The catch then leaves tokenjson as ""
		// and videoPath as the raw string, because the Uri step has not run yet.
		String tokenjson = "";
		String videoPath = "";
		String coverPath = "";
		int biz = -1;
		try
		{
			JSONObject jsonObject = new JSONObject(jsonParam);
			biz = jsonObject.optInt("biz", -1);
			videoPath = jsonObject.optString("videoPath");
			coverPath = jsonObject.optString("coverPath");
			tokenjson = jsonObject.optJSONObject("token").toString();
			videoPath = Uri.parse(videoPath).getPath();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// the token JSON carries upload credentials, so it is not logged
		LogFacade.error(TAG, " biz " + biz + "    videoPath  " + videoPath + " coverPath  " + coverPath);

		if (tokenjson == null)
		{
			return;
		}
		CipherUtils.buildVodName(biz);
		Gson gson = new Gson();
		UploadSignatureInfo uploadSignatureInfo = null;
		try
		{
			// For an empty tokenjson, Gson returns null, so the next line throws and the catch
			// leaves uploadSignatureInfo null when it reaches publishVideo.
			uploadSignatureInfo = gson.fromJson(tokenjson, UploadSignatureInfo.class);
			// Records when the token arrived on the since-boot clock, which does not jump when the
			// wall clock is changed.
			uploadSignatureInfo.setTokenStartTime(SystemClock.elapsedRealtime());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A fresh manager is created on each call, and the callbacks capture it to report back
		// through startUpload.
		final VideoUploadManager uploadManager = new VideoUploadManager(getReactApplicationContext());
		final String filePath = videoPath;
		final int finalBiz = biz;
		uploadManager.publishVideo(biz, videoPath, coverPath, null, uploadSignatureInfo, new VideoUploadManager.UploadCallback()
		{
			@Override
			public void onSuccess(UploadErrors.PublishResult uploadFileResult)
			{
				// startUpload runs with the result before size and MD5 are added to it and before
				// the promise is resolved.
				uploadManager.startUpload(uploadFileResult.retCode, uploadFileResult);
				if (promise != null)
				{
					try
					{
						File videoFile = new File(filePath);
						// Size and MD5 are added only when the path names an existing regular
						// file. md5Success is a one-element out-parameter, and on failure the
						// returned string is appended to descMsg instead.
						if (videoFile.exists() && videoFile.isFile())
						{
							uploadFileResult.videoSize = videoFile.length();
							boolean[] md5Success = new boolean[1];
							String md5 = HashUtils.md5File(videoFile, md5Success);
							if (md5Success[0])
							{
								uploadFileResult.videoMd5 = md5;
							}
							else
							{
								uploadFileResult.descMsg = uploadFileResult.descMsg + " md5 errMsg  " + md5;
							}
						}
					}
					catch (Throwable e)
					{
						// Any failure while sizing or hashing is only logged, and the promise is
						// still resolved below.
						LogFacade.debug(TAG, e.getMessage());
					}
					String resultStr = UploadNetworkWorker.buildUploadReportJson(finalBiz, uploadFileResult, uploadFileResult.serverId);
					LogFacade.error(TAG, " PublishComplete resultStr " + resultStr);

					try
					{
						promise.resolve(resultStr);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(int error)
			{
				uploadManager.startUpload(error, null);
				if (promise != null)
				{
					// Failure resolves the promise rather than rejecting it, so JS must read the
					// code field. For example, error -3 yields {"code":-3}.
					JSONObject jsonObject = new JSONObject();
					try
					{
						jsonObject.put("code", error);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					String resultStr = jsonObject.toString();
					LogFacade.error(TAG, " onPublishFailure resultStr " + resultStr);

					try
					{
						promise.resolve(resultStr);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onPublicProgress(long uploadedBytes, long totalBytes)
			{
				// Skips progress when the total is unknown or zero, which also avoids dividing by
				// zero.
				if (totalBytes <= 0L)
				{
					return;
				}
				// Multiplying before dividing keeps precision, and long arithmetic keeps large
				// files from overflowing. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
				int percent = (int) (uploadedBytes * 100L / totalBytes);
				try
				{
					sendJSEvent(percent);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@NonNull
	@Override
	public String getName()
	{
		return "SZUploadSDKModule";
	}
}
