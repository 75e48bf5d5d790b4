package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

// ARouter loads this class by name: ARouter$$Root$$app names it for the group "driver". Its
// annotation processor writes one line per @Route page: type, class, path, group, @Autowired
// params (name to TypeKind ordinal), priority, extra.
class `ARouter$$Group$$driver` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/driver/benefit/home"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.benefit.ui.BenefitHomeActivity::class.java, "/driver/benefit/home", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/benefit_order"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.benefit.ui.BenefitOrdersActivity::class.java, "/driver/benefit_order", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/camera"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.gallery.CameraActivity::class.java, "/driver/camera", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/chat"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.im.ChatActivity::class.java, "/driver/chat", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/consent_acquire"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.consent.ui.ConsentAcquireActivity::class.java, "/driver/consent_acquire", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/consent_settings"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.consent.ui.ConsentSettingsActivity::class.java, "/driver/consent_settings", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.DriverDebugActivity::class.java, "/driver/debug", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/config"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.DriveConfigInfoActivity::class.java, "/driver/debug/config", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/cookie"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.DriveCookieInfoActivity::class.java, "/driver/debug/cookie", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/env"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.EnvSettingActivity::class.java, "/driver/debug/env", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/navigate"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.NavigateDebugActivity::class.java, "/driver/debug/navigate", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/push"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.DriverPushInfoActivity::class.java, "/driver/debug/push", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/vn/chat/test"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.VNChatTestActivity::class.java, "/driver/debug/vn/chat/test", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/debug/vn/config"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.VNConfigActivity::class.java, "/driver/debug/vn/config", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/dynamic_setting"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.DynamicSettingActivity::class.java, "/driver/dynamic_setting", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/font_setting"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.FontSettingActivity::class.java, "/driver/font_setting", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/home"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.MainActivity::class.java, "/driver/home", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/id_camera"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.selfregistration.camera.id.IdCameraActivity::class.java, "/driver/id_camera", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/income_summary"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.income.ui.IncomeSummaryActivity::class.java, "/driver/income_summary", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/language"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.LanguageActivity::class.java, "/driver/language", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/location/update"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.location.update.FdUpdateLocationActivity::class.java, "/driver/location/update", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/login"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.login.ui.LoginActivity::class.java, "/driver/login", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/navigation_settings"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.NavigationSettingsActivity::class.java, "/driver/navigation_settings", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/notification"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.ar.NotificationActivity::class.java, "/driver/notification", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/notification_settings"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.notification.NotificationSettingsActivity::class.java, "/driver/notification_settings", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/notification_sound_settings"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.notification.NotificationSoundSettingActivity::class.java, "/driver/notification_sound_settings", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/photo_selector"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.gallery.PhotoSelectorActivity::class.java, "/driver/photo_selector", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/profile"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.user.UserProfileActivity::class.java, "/driver/profile", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/profile_camera"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.selfregistration.camera.profile.ProfileCameraActivity::class.java, "/driver/profile_camera", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/profile_camera_new"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.selfregistration.camera.profile.NewProfileCameraActivity::class.java, "/driver/profile_camera_new", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/safemode"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.SafeModeActivity::class.java, "/driver/safemode", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/self_reg_normal_camera"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.selfregistration.camera.selfregmormal.SelfRegNormalCameraActivity::class.java, "/driver/self_reg_normal_camera", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/selfie"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.selfregistration.camera.selfietip.SelfieTipCameraActivity::class.java, "/driver/selfie", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/selfie_camera"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.selfregistration.camera.selfie.SelfieCameraActivity::class.java, "/driver/selfie_camera", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/setting"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.SettingActivity::class.java, "/driver/setting", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/setting/about"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.about.AboutActivity::class.java, "/driver/setting/about", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/spx_consent_acquire"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.consent.ui.SpxConsentAcquireActivity::class.java, "/driver/spx_consent_acquire", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/spx_same_day_consent_acquire"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.consent.ui.SpxSameDayConsentActivity::class.java, "/driver/spx_same_day_consent_acquire", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/system_settings"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.setting.SystemSettingsActivity::class.java, "/driver/system_settings", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/test/location"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.test.LocationDebugActivity::class.java, "/driver/test/location", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/upload_receipt"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptActivity::class.java, "/driver/upload_receipt", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/user/signature_pad"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.contract.signature.ContractSignatureActivity::class.java, "/driver/user/signature_pad", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/vn/helpcenter"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.helpcenter.FdHelpCentreWebActivity::class.java, "/driver/vn/helpcenter", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/vn/inhouse_cs"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.helpcenter.InHouseCustomServiceWebActivity::class.java, "/driver/vn/inhouse_cs", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/vnchat"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.vnchat.ui.FdChatDetailsActivity::class.java, "/driver/vnchat", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/wallet/payment_info"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.wallet.spm.PaymentInfoActivity::class.java, "/driver/wallet/payment_info", "driver", null, -1, Int.MIN_VALUE)
        atlas["/driver/wallet/payment_method"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.wallet.spm.PaymentMethodActivity::class.java, "/driver/wallet/payment_method", "driver", null, -1, Int.MIN_VALUE)
    }
}
