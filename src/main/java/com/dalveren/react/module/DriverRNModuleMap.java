/*
 * Builds the full set of native bridge modules for the React Native layer in one static call.
 * loadRNModules builds each module with the same ReactApplicationContext and gives it a bridge
 * name through setName. It then adds all of them to a fresh list in the order they were built. The
 * class keeps no state, so each call returns new instances, and a caller that registers the list
 * more than once gets different objects each time. Implementing IReactSign only marks the class
 * and adds no methods.
 */
package com.dalveren.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.foody.driver.react.module.ActionSheetDialog;
import com.dalveren.foody.driver.react.module.RenrerenModule;
import com.dalveren.foody.driver.react.module.AppConfigModule;
import com.dalveren.foody.driver.react.module.AppInfoManagerModule;
import com.dalveren.foody.driver.react.module.AudioPlayerModule;
import com.dalveren.foody.driver.react.module.BITrackerModuleV2;
import com.dalveren.foody.driver.react.module.BadgeModule;
import com.dalveren.foody.driver.react.module.CalendarPickerModule;
import com.dalveren.foody.driver.react.module.ChatModule;
import com.dalveren.foody.driver.react.module.CheckInModule;
import com.dalveren.foody.driver.react.module.CommonInfoModule;
import com.dalveren.foody.driver.react.module.DatePickerModule;
import com.dalveren.foody.driver.react.module.DrawerSideBarModule;
import com.dalveren.foody.driver.react.module.DriverLocationModule;
import com.dalveren.foody.driver.react.module.DriverUserInfoModule;
import com.dalveren.foody.driver.react.module.FontSizeModule;
import com.dalveren.foody.driver.react.module.FoodyNavigateModule;
import com.dalveren.foody.driver.react.module.GAAppsFlyer;
import com.dalveren.foody.driver.react.module.GADataStore;
import com.dalveren.foody.driver.react.module.GADialog;
import com.dalveren.foody.driver.react.module.GAEventEmitter;
import com.dalveren.foody.driver.react.module.GAGlobalPopupView;
import com.dalveren.foody.driver.react.module.GAImagePicker;
import com.dalveren.foody.driver.react.module.GALocation;
import com.dalveren.foody.driver.react.module.GAUserInfo;
import com.dalveren.foody.driver.react.module.GAVibration;
import com.dalveren.foody.driver.react.module.GrayscaleModule;
import com.dalveren.foody.driver.react.module.HttpModule;
import com.dalveren.foody.driver.react.module.LiveChatModule;
import com.dalveren.foody.driver.react.module.LogoutModule;
import com.dalveren.foody.driver.react.module.MetadataConfigModule;
import com.dalveren.foody.driver.react.module.NavBarModule;
import com.dalveren.foody.driver.react.module.NetworkModule;
import com.dalveren.foody.driver.react.module.OngoingOrderModule;
import com.dalveren.foody.driver.react.module.OrderModule;
import com.dalveren.foody.driver.react.module.PhoneDialModule;
import com.dalveren.foody.driver.react.module.RNNotifier;
import com.dalveren.foody.driver.react.module.SMSModule;
import com.dalveren.foody.driver.react.module.SPMModule;
import com.dalveren.foody.driver.react.module.SPSModule;
import com.dalveren.foody.driver.react.module.SignUpModule;
import com.dalveren.foody.driver.react.module.SupplementInfoModule;
import com.dalveren.foody.driver.react.module.SystemSettingModule;
import com.dalveren.foody.driver.react.module.TimePickerModule;
import com.dalveren.foody.driver.react.module.ToastModule;
import com.dalveren.foody.driver.react.module.ZenbeDexModule;
import com.dalveren.foody.driver.react.module.TrackerModule;
import com.dalveren.foody.driver.react.module.UploadModule;
import com.dalveren.foody.driver.react.module.WheelDatePickerModule;
import com.dalveren.react.interfaces.IReactSign;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and its one static method is the whole behavior, so no instance is ever needed.
 */
public class DriverRNModuleMap implements IReactSign {

    /**
     * Returns a new ArrayList of 49 modules, one for each setName call below. The context goes to
     * every constructor unchanged and is not checked here, so what happens with a null context
     * depends on each module's constructor. Nothing is cached, so two calls yield 98 separate
     * module objects spread over two lists.
     */
    public static List<ReactContextBaseJavaModule> loadRNModules(ReactApplicationContext context) {
        // The list is filled only after every module has been named, so it never holds a module
        // whose setName has not yet run.
        List<ReactContextBaseJavaModule> modules = new ArrayList<>();
        // Names are set explicitly and need not match the class: ZenbeDexModule becomes Zenbedex,
        // while GrayscaleModule keeps its suffix.
        BaseReactModule commonInfo = new CommonInfoModule(context);
        // Names are case-sensitive strings, and all 49 used here are different. Keep them unique,
        // because JavaScript looks up a native module by its name.
        commonInfo.setName("CommonInfo");

        BaseReactModule zenbeDex = new ZenbeDexModule(context);
        zenbeDex.setName("Zenbedex");

        BaseReactModule gaGlobalPopup = new GAGlobalPopupView(context);
        gaGlobalPopup.setName("GAGlobalPopupView");

        // Like GAImagePicker, FoodyNavigateModule, AppInfoManagerModule and RenrerenModule below,
        // this module is held by its concrete type rather than BaseReactModule. It still goes into
        // the same list, so it must also be a ReactContextBaseJavaModule that offers setName.
        OrderModule order = new OrderModule(context);
        order.setName("Order");

        BaseReactModule dialog = new GADialog(context);
        dialog.setName("GADialog");

        BaseReactModule dial = new PhoneDialModule(context);
        dial.setName("PhoneDial");

        BaseReactModule timePicker = new TimePickerModule(context);
        timePicker.setName("TimePicker");

        BaseReactModule fontSize = new FontSizeModule(context);
        fontSize.setName("FontSize");

        BaseReactModule network = new NetworkModule(context);
        network.setName("Network");


        BaseReactModule driverLocation = new DriverLocationModule(context);
        driverLocation.setName("DriverLocation");

        BaseReactModule signUp = new SignUpModule(context);
        signUp.setName("SignUp");

        BaseReactModule navBar = new NavBarModule(context);
        navBar.setName("NavBar");

        BaseReactModule grayScale = new GrayscaleModule(context);
        grayScale.setName("GrayscaleModule");

        BaseReactModule supplementInfo = new SupplementInfoModule(context);
        supplementInfo.setName("SupplementInfo");

        // The name here is Sps in mixed case, while SPMModule below is named SPM in capitals, so
        // JavaScript must match each casing exactly.
        BaseReactModule sps = new SPSModule(context);
        sps.setName("Sps");

        BaseReactModule ongoingOrder = new OngoingOrderModule(context);
        ongoingOrder.setName("OngoingOrder");

        BaseReactModule calendarPicker = new CalendarPickerModule(context);
        calendarPicker.setName("CalendarPicker");

        GAImagePicker gaImagePicker = new GAImagePicker(context);
        gaImagePicker.setName("GAImagePicker");

        BaseReactModule metadataConfig = new MetadataConfigModule(context);
        metadataConfig.setName("MetadataConfig");

        BaseReactModule ga_appsFlyer = new GAAppsFlyer(context);
        ga_appsFlyer.setName("GAAppsFlyer");

        BaseReactModule toast = new ToastModule(context);
        // Named GAToast rather than Toast. DatePickerModule (GADatePicker) and FoodyNavigateModule
        // (GANavigator) also get a GA prefix their class names lack, while classes such as
        // GADialog already carry it.
        toast.setName("GAToast");

        FoodyNavigateModule navigate = new FoodyNavigateModule(context);
        navigate.setName("GANavigator");

        BaseReactModule tracker = new TrackerModule(context);
        tracker.setName("Tracker");

        BaseReactModule eventEmitter = new GAEventEmitter(context);
        eventEmitter.setName("GAEventEmitter");

        BaseReactModule datePicker = new DatePickerModule(context);
        datePicker.setName("GADatePicker");

        BaseReactModule spm = new SPMModule(context);
        spm.setName("SPM");

        BaseReactModule logout = new LogoutModule(context);
        logout.setName("Logout");

        BaseReactModule uploader = new UploadModule(context);
        // UploadModule is exposed as Uploader, which differs from the class name, so a search for
        // the class will not find its JavaScript callers.
        uploader.setName("Uploader");

        BaseReactModule dataStore = new GADataStore(context);
        dataStore.setName("GADataStore");

        BaseReactModule appConfig = new AppConfigModule(context);
        appConfig.setName("AppConfig");

        BaseReactModule chat = new ChatModule(context);
        chat.setName("Chat");

        BaseReactModule locationNative = new GALocation(context);
        // GALocation and DriverLocation above are two separate modules with separate names, both
        // built from the same context.
        locationNative.setName("GALocation");

        BaseReactModule drawerSideBar = new DrawerSideBarModule(context);
        drawerSideBar.setName("DrawerSideBar");

        BaseReactModule driverUserInfo = new DriverUserInfoModule(context);
        driverUserInfo.setName("DriverUserInfo");

        BaseReactModule systemSetting = new SystemSettingModule(context);
        systemSetting.setName("SystemSetting");

        AppInfoManagerModule appInfoManager = new AppInfoManagerModule(context);
        // AppInfoManagerModule is exposed as GAApplication, so JavaScript code refers to it only
        // by that name and never by the class name.
        appInfoManager.setName("GAApplication");

        BaseReactModule httpModule = new HttpModule(context);
        httpModule.setName("Http");

        BaseReactModule checkInModule = new CheckInModule(context);
        checkInModule.setName("CheckIn");

        BaseReactModule biTrackerModuleV2 = new BITrackerModuleV2(context);
        // The bridge name is longer than the class name BITrackerModuleV2 and keeps the V2 suffix,
        // so callers must use this full string.
        biTrackerModuleV2.setName("GAShopeeBITrackerV2");

        BaseReactModule badgeModule = new BadgeModule(context);
        badgeModule.setName("Badge");

        BaseReactModule userInfo = new GAUserInfo(context);
        userInfo.setName("GAUserInfo");

        BaseReactModule liveChat = new LiveChatModule(context);
        liveChat.setName("LiveChat");

        // The name RenreRen differs in case from the class RenrerenModule.
        RenrerenModule renreren = new RenrerenModule(context);
        renreren.setName("RenreRen");

        BaseReactModule rnNotifier = new RNNotifier(context);
        rnNotifier.setName("RNNotifier");

        BaseReactModule gaVibration = new GAVibration(context);
        gaVibration.setName("GAVibration");

        BaseReactModule audioPlayerModule = new AudioPlayerModule(context);
        audioPlayerModule.setName("AudioPlayer");

        BaseReactModule smsModule = new SMSModule(context);
        smsModule.setName("SMS");

        BaseReactModule wheelDatePickerModule = new WheelDatePickerModule(context);
        // Named WheelDatePickerDialog, which keeps this module's name apart from WheelDatePicker,
        // the name given to a view manager in DriverRNViewManagerMap.
        wheelDatePickerModule.setName("WheelDatePickerDialog");

        BaseReactModule actionSheetDialogModule = new ActionSheetDialog(context);
        actionSheetDialogModule.setName("ActionSheetDialog");

        // Every module built above must also be added here; one that is built and named but left
        // out never reaches the caller.
        modules.add(commonInfo);
        modules.add(zenbeDex);
        modules.add(gaGlobalPopup);
        modules.add(order);
        modules.add(dialog);
        modules.add(dial);
        modules.add(timePicker);
        modules.add(fontSize);
        modules.add(network);
        modules.add(driverLocation);
        modules.add(signUp);
        modules.add(navBar);
        modules.add(grayScale);
        modules.add(supplementInfo);
        modules.add(sps);
        modules.add(ongoingOrder);
        modules.add(calendarPicker);
        modules.add(gaImagePicker);
        modules.add(metadataConfig);
        modules.add(ga_appsFlyer);
        modules.add(toast);
        modules.add(navigate);
        modules.add(tracker);
        modules.add(eventEmitter);
        modules.add(datePicker);
        modules.add(spm);
        modules.add(logout);
        modules.add(uploader);
        modules.add(dataStore);
        modules.add(appConfig);
        modules.add(chat);
        modules.add(locationNative);
        modules.add(drawerSideBar);
        modules.add(driverUserInfo);
        modules.add(systemSetting);
        modules.add(appInfoManager);
        modules.add(httpModule);
        modules.add(checkInModule);
        modules.add(biTrackerModuleV2);
        modules.add(badgeModule);
        modules.add(userInfo);
        modules.add(liveChat);
        modules.add(renreren);
        modules.add(rnNotifier);
        modules.add(gaVibration);
        modules.add(audioPlayerModule);
        modules.add(smsModule);
        modules.add(wheelDatePickerModule);
        modules.add(actionSheetDialogModule);
        // The caller receives a mutable ArrayList, so it can add or remove modules before
        // registering them.
        return modules;
    }
}
