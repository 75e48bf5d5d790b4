/*
 * Converts a parsed update response into an UpdateAppData made of a common business, a list of
 * independent businesses from the default list, and dependent business groups built from modules.
 * Each business entry takes the bundle zip variant that matches the screen density and is kept
 * only if that zip passes checkBundleZipData; otherwise null stands in its place. The density
 * lookup goes through ReactSDK.INSTANCE's context, so that context must be available before
 * transform runs.
 */
package com.dalveren.react.sdk.packagemanager.update;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalveren.react.sdk.ReactSDK;

import java.util.ArrayList;
import java.util.List;

public class ResponseParseHelper {

  /**
   * A zip is usable only with a non-empty url and md5; the etag is required as well for diff
   * updates, so a diff entry needs all three fields.
   */
  public static boolean checkBundleZipData(boolean isDiff, ResponseData.BundleZip bundleZip) {
    if (bundleZip == null) {
      return false;
    }

    if (TextUtils.isEmpty(bundleZip.getUrl())) {
      return false;
    }

    if (isDiff && TextUtils.isEmpty(bundleZip.getEtag())) {
      return false;
    }

    if (TextUtils.isEmpty(bundleZip.getMd5())) {
      return false;
    }

    return true;
  }

  public static UpdateAppData transform(ResponseData data) {
    UpdateAppData result = null;
    if (data != null) {
      // The common entry is looked up under the fixed name "common" and may come back null, in
      // which case it is passed on as null and not flagged.
      UpdateAppData.Business common = transformToBusiness("common", data.getCommon());
      if (common != null) {
        common.setCommonBusiness(true);
      }

      List<UpdateAppData.Business> defaultBusinessList = null;
      // A null or empty default list leaves defaultBusinessList null rather than an empty list,
      // and the same holds for dependentBusiness below.
      if (data.getDefaultX() != null && data.getDefaultX().size() > 0) {
        defaultBusinessList = new ArrayList<>();

        for (ResponseData.Business business : data.getDefaultX()) {

          // transformToBusiness returns null for an invalid entry, so this list can hold null
          // elements.
          defaultBusinessList.add(transformToBusiness(business.getName(), business));
        }
      }

      List<UpdateAppData.BusinessGroup> dependentBusiness = null;
      if (data.getModules() != null && data.getModules().size() > 0) {
        dependentBusiness = new ArrayList<>();

        for (ResponseData.ModulesBean modulesBean : data.getModules()) {
          // A module without businesses still adds a null group, so the result keeps one slot per
          // module.
          UpdateAppData.BusinessGroup businessGroup = null;
          if (modulesBean.getBusiness() != null && modulesBean.getBusiness().size() > 0) {
            businessGroup = new UpdateAppData.BusinessGroup();

            List<UpdateAppData.Business> businesses = new ArrayList<>();
            for (ResponseData.Business business : modulesBean.getBusiness()) {
              businesses.add(transformToBusiness(business.getName(), business));
            }
            businessGroup.setGroupName(modulesBean.getName());
            businessGroup.setBusinesses(businesses);
          }
          dependentBusiness.add(businessGroup);
        }
      }

      // The default list becomes the independentBusiness argument of UpdateAppData.
      result = new UpdateAppData(common, defaultBusinessList, dependentBusiness);
    }
    return result;
  }

  public static UpdateAppData.Business transformToBusiness(String businessName, ResponseData.Business rawData) {
    UpdateAppData.Business result = null;

    if (!TextUtils.isEmpty(businessName) && rawData != null) {
      int newVersion = rawData.getVersion();
      boolean isDiff = rawData.isIs_diff();
      ResponseData.BundleZip bundleZip = null;
      DisplayMetrics dm = ReactSDK.INSTANCE.getContext().getResources().getDisplayMetrics();
      // Density buckets: up to 160 dpi uses the base zip, up to 240 the 1.5x zip, up to 320 the 2x
      // zip, and anything higher the 3x zip, so a 480 dpi device takes bundle_zip_3x with no
      // fallback if that variant is missing.
      if (dm.densityDpi <= 160) {
        bundleZip = rawData.getBundle_zip();
      } else if (dm.densityDpi <= 240) {
        bundleZip = rawData.getBundle_zip_1_5x();
      } else if (dm.densityDpi <= 320) {
        bundleZip = rawData.getBundle_zip_2x();
      } else {
        bundleZip = rawData.getBundle_zip_3x();
      }

      if (checkBundleZipData(isDiff, bundleZip)) {
        // For a diff update the etag is stored as the expected MD5, and DownloadHelper later
        // checks it against the bundle.zip produced by applying the patch.
        result = UpdateAppData.Business.build()
                .setName(businessName)
                .setVersion(newVersion)
                .setDownloadUrl(bundleZip.getUrl())
                .setDiff(isDiff)
                .setMd5(isDiff ? bundleZip.getEtag() : bundleZip.getMd5());
      }
    }
    return result;
  }

}
