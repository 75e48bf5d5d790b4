/*
 * Maps Android layout resource ids and root-view tags to data-binding classes, and answers the
 * reverse and name lookups the data-binding library asks a DataBinderMapper for. A layout resource
 * id is first turned into a dense local number from 1 to 78 through INTERNAL_LAYOUT_ID_LOOKUP.
 * That number picks one of two switch methods, in blocks of 50, and then one case, which builds
 * the binding only if the root view's tag equals "layout/<name>_0". InnerLayoutIdLookup maps that
 * tag back to the resource id, and InnerBrLookup turns a bindable-property number into its name.
 * All tables are static, are filled once at class initialisation, and must be kept in step by
 * hand; unknown layouts yield null or 0 rather than an error.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding3.AboutBindingImpl;
import app.databinding3.FragmentBenefitOrdersBindingImpl;
import app.databinding3.ActivityNotificationBinding;
import app.databinding3.AssignOrderBindingImpl;
import app.databinding3.AutoAcceptOrderBindingImpl;
import app.databinding3.CategoryFilterItemBinding;
import app.databinding3.BenefitHomeBindingImpl;
import app.databinding3.BenefitsPhoneBinding;
import app.databinding3.ColoredTextBindingImpl;
import app.databinding3.CameraActivityBinding;
import app.databinding3.CameraBinding;
import app.databinding3.ChatBinding;
import app.databinding3.ChatMsgBinding;
import app.databinding3.ChatTestActivityBinding;
import app.databinding3.ChatTestBinding;
import app.databinding3.IdCameraBindingImpl;
import app.databinding3.SelfRegNormalCameraBindingImpl;
import app.databinding3.CommonCameraLayoutBindingImpl;
import app.databinding3.CommonCameraBindingImpl;
import app.databinding3.CompleteOrderBinding;
import app.databinding3.ConsentAgreementBinding;
import app.databinding3.ConsentSettingsBindingImpl;
import app.databinding3.ContractSignatureBindingImpl;
import app.databinding3.DataSharingFragmentBindingImpl;
import app.databinding3.DatePickerTestBinding;
import app.databinding3.DayItemBinding;
import app.databinding3.DriverDebugBindingImpl;
import app.databinding3.LocationDebugBinding;
import app.databinding3.LocationDetailBinding;
import app.databinding3.DialogLayoutBinding;
import app.databinding3.DnsTestBindingImpl;
import app.databinding3.DownloadSingleTaskBindingImpl;
import app.databinding3.DrawerItemBinding;
import app.databinding3.DriverProfileBinding;
import app.databinding3.HubSlotSummaryBindingImpl;
import app.databinding3.SummaryItemBinding;
import app.databinding3.IncomeDailyDetailBindingImpl;
import app.databinding3.IncomeSummaryBindingImpl;
import app.databinding3.IncomeSummaryTagBindingImpl;
import app.databinding3.IncomeWeeklyDetailBindingImpl;
import app.databinding3.InputWithActionBinding;
import app.databinding3.LanguageBindingImpl;
import app.databinding3.LinearContainerBinding;
import app.databinding3.LoadableSwitchBindingImpl;
import app.databinding3.LoadingRetryBinding;
import app.databinding3.LocationRequirementBindingImpl;
import app.databinding3.LoginBindingImpl;
import app.databinding3.LoginScopeBindingImpl;
import app.databinding3.MockGpsBindingImpl;
import app.databinding3.MockLoginBindingImpl;
import app.databinding3.MultiAssignOrderBindingImpl;
import app.databinding3.NavigationSettingsBindingImpl;
import app.databinding3.NestedScrollTitleBarBindingImpl;
import app.databinding3.NotificationActivityBindingImpl;
import app.databinding3.NotificationItemBindingImpl;
import app.databinding3.NotificationSettingsBinding;
import app.databinding3.NotificationSoundSettingBindingImpl;
import app.databinding3.NotificationBindingImpl;
import app.databinding3.OrderCompletedBindingImpl;
import app.databinding3.SimpleTextBinding;
import app.databinding3.PfbSearchBindingImpl;
import app.databinding3.PlaceholderBinding;
import app.databinding3.ProfileBinding;
import app.databinding3.ProfileFormBinding;
import app.databinding3.SettingBindingImpl;
import app.databinding3.SwitchRowBindingImpl;
import app.databinding3.SplashBindingImpl;
import app.databinding3.SystemSettingsBindingImpl;
import app.databinding3.TabGroupBinding;
import app.databinding3.ToolbarBinding;
import app.databinding3.TrackingFragmentBindingImpl;
import app.databinding3.InfoBindingImpl;
import app.databinding3.UploadReceiptBinding;
import app.databinding3.ChatMsgNotifyBinding;
import app.databinding3.VnDrawerContentBindingImpl;
import app.databinding3.CalendarDayItemBinding;
import app.databinding3.WorkManagerSettingsBinding;

import vn.foody.delivery.R;

/**
 * Holds no instance fields, only static tables, so every instance gives the same answers and
 * instances are interchangeable; collectDependencies names three further mappers alongside this
 * one.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not handled here"; a layout given number 0 could never be
   * dispatched.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYASSIGNORDER = 2;

  /**
   * The number, not the constant's name, links the put in the static block to its case label; this
   * layout is bound with MultiAssignOrderBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYASSIGNTWOORDER = 3;

  private static final int LAYOUT_ACTIVITYAUTOACCEPTORDER = 4;

  private static final int LAYOUT_ACTIVITYBENEFITHOME = 5;

  private static final int LAYOUT_ACTIVITYBENEFITORDERS = 6;

  private static final int LAYOUT_ACTIVITYCAMERALAYOUT = 7;

  private static final int LAYOUT_ACTIVITYCONSENTACQUIRE = 8;

  private static final int LAYOUT_ACTIVITYCONSENTSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYCONTRACTSIGNATURE = 10;

  private static final int LAYOUT_ACTIVITYDOWNLOADSINGLE = 11;

  private static final int LAYOUT_ACTIVITYDYNAMICSETTING = 12;

  private static final int LAYOUT_ACTIVITYFONTSETTING = 13;

  private static final int LAYOUT_ACTIVITYHUBSLOTSUMMARY = 14;

  private static final int LAYOUT_ACTIVITYIDCAMERALAYOUT = 15;

  private static final int LAYOUT_ACTIVITYINCOMESUMMARY = 16;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 17;

  private static final int LAYOUT_ACTIVITYLOGIN = 18;

  private static final int LAYOUT_ACTIVITYNAVIGATIONSETTINGS = 19;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 20;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 21;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONVN = 22;

  private static final int LAYOUT_ACTIVITYORDERCOMPLETE = 23;

  private static final int LAYOUT_ACTIVITYORDERSTACKCANCEL = 24;

  private static final int LAYOUT_ACTIVITYPFBSEARCH = 25;

  private static final int LAYOUT_ACTIVITYPROFILECAMERALAYOUT = 26;

  private static final int LAYOUT_ACTIVITYSELFREGNORMALCAMERALAYOUT = 27;

  private static final int LAYOUT_ACTIVITYSELFIECAMERALAYOUT = 28;

  private static final int LAYOUT_ACTIVITYSELFIETIPCAMERALAYOUT = 29;

  private static final int LAYOUT_ACTIVITYSETTING = 30;

  private static final int LAYOUT_ACTIVITYSPLASH = 31;

  private static final int LAYOUT_ACTIVITYSYSTEMSETTINGS = 32;

  private static final int LAYOUT_ACTIVITYTESTDNSOPT = 33;

  private static final int LAYOUT_ACTIVITYTESTLOGINSCOPE = 34;

  private static final int LAYOUT_ACTIVITYTESTSPXCHAT = 35;

  private static final int LAYOUT_ACTIVITYTESTVNCHAT = 36;

  private static final int LAYOUT_ACTIVITYTESTWHEELDATEPICKER = 37;

  private static final int LAYOUT_ACTIVITYTRACKING = 38;

  private static final int LAYOUT_ACTIVITYUPLOADRECEIPT = 39;

  private static final int LAYOUT_ACTIVITYUSERINFO = 40;

  private static final int LAYOUT_ACTIVTYCHAT = 41;

  private static final int LAYOUT_BASETITLEBAR = 42;

  private static final int LAYOUT_CHATMSGNOTIFYLAYOUT = 43;

  private static final int LAYOUT_DIALOGINCOMESUMMARYFEEDETAIL = 44;

  private static final int LAYOUT_DRAWERCONTENT = 45;

  private static final int LAYOUT_DRAWERLISTCONTENT = 46;

  private static final int LAYOUT_FACERECOGNITIONCONFIGDIALOGLAYOUT = 47;

  private static final int LAYOUT_FDACTIVITYREGISTER = 48;

  private static final int LAYOUT_FRAGMENTCONSENTWEB = 49;

  /**
   * 50 is the last number served by getDataBinderFirstGroup, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTDATASHARING = 50;

  /**
   * 51 is the first number of the second block, since (51 - 1) / 50 = 1, so its case must sit in
   * getDataBinderSecondGroup; a case for it in the first method would never be reached.
   */
  private static final int LAYOUT_FRAGMENTLOCATIONREQUIREMENT = 51;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONTAB = 52;

  private static final int LAYOUT_ITEMBENEFITCATEGORY = 53;

  private static final int LAYOUT_ITEMBENEFITORDERCOMMON = 54;

  private static final int LAYOUT_ITEMBENEFITORDERSTATUS = 55;

  private static final int LAYOUT_LAYOUTDAYITEM = 56;

  private static final int LAYOUT_LAYOUTDEBUGACTIVITY = 57;

  private static final int LAYOUT_LAYOUTDEBUGLOCATION = 58;

  private static final int LAYOUT_LAYOUTDEBUGLOCATIONLISTITEM = 59;

  private static final int LAYOUT_LAYOUTDRAWERITEM = 60;

  private static final int LAYOUT_LAYOUTINCOMEDAILYDETAIL = 61;

  private static final int LAYOUT_LAYOUTINCOMESUMMARYTAG = 62;

  private static final int LAYOUT_LAYOUTINCOMEWEEKLYDETAIL = 63;

  private static final int LAYOUT_LAYOUTMOCKGPS = 64;

  private static final int LAYOUT_LAYOUTMOCKLOGIN = 65;

  private static final int LAYOUT_LAYOUTNOTIFICATIONSOUNDSETTINGACTIVITY = 66;

  private static final int LAYOUT_LAYOUTSETTINGITEM = 67;

  private static final int LAYOUT_LAYOUTWEEKITEM = 68;

  /**
   * 69 is the only number with a case in both getDataBinder overloads; the View[] overload returns
   * null for every other number.
   */
  private static final int LAYOUT_LOADABLESWITCHCOMPAT = 69;

  private static final int LAYOUT_LOADINGFOOTERITEM = 70;

  private static final int LAYOUT_NOTIFICATIONITEM = 71;

  private static final int LAYOUT_PFBNORMALITEM = 72;

  private static final int LAYOUT_SIMPLENOTIFYLAYOUT = 73;

  private static final int LAYOUT_TABGROUP = 74;

  private static final int LAYOUT_TRACKINGTABITEM = 75;

  private static final int LAYOUT_V5CHATMSGNOTIFYLAYOUT = 76;

  private static final int LAYOUT_VNDRAWERCONTENT = 77;

  /**
   * 78 is the highest number, and the numbers follow the character order of the layout names. If
   * later numbers are ever shifted, any that cross 50 must have their case moved to the other
   * group method.
   */
  private static final int LAYOUT_WORKMANAGERCONFIGDIALOGLAYOUT = 78;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above; the initial capacity of
   * 78 matches the 78 puts below. Looking up an id that was never put gives 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(78);

  static {
    // Each put pairs a resource id with its local number. The same layout's case label, its tag
    // string in the case and its InnerLayoutIdLookup key must all agree with this pair, or the
    // view is either ignored (null) or rejected with IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_order, LAYOUT_ACTIVITYASSIGNORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_two_order, LAYOUT_ACTIVITYASSIGNTWOORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_accept_order, LAYOUT_ACTIVITYAUTOACCEPTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_benefit_home, LAYOUT_ACTIVITYBENEFITHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_benefit_orders, LAYOUT_ACTIVITYBENEFITORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_layout, LAYOUT_ACTIVITYCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consent_acquire, LAYOUT_ACTIVITYCONSENTACQUIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consent_settings, LAYOUT_ACTIVITYCONSENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_signature, LAYOUT_ACTIVITYCONTRACTSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_single, LAYOUT_ACTIVITYDOWNLOADSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_setting, LAYOUT_ACTIVITYDYNAMICSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_font_setting, LAYOUT_ACTIVITYFONTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hub_slot_summary, LAYOUT_ACTIVITYHUBSLOTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_id_camera_layout, LAYOUT_ACTIVITYIDCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_income_summary, LAYOUT_ACTIVITYINCOMESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation_settings, LAYOUT_ACTIVITYNAVIGATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_vn, LAYOUT_ACTIVITYNOTIFICATIONVN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_complete, LAYOUT_ACTIVITYORDERCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_stack_cancel, LAYOUT_ACTIVITYORDERSTACKCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pfb_search, LAYOUT_ACTIVITYPFBSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_camera_layout, LAYOUT_ACTIVITYPROFILECAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_self_reg_normal_camera_layout, LAYOUT_ACTIVITYSELFREGNORMALCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_selfie_camera_layout, LAYOUT_ACTIVITYSELFIECAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_selfie_tip_camera_layout, LAYOUT_ACTIVITYSELFIETIPCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_settings, LAYOUT_ACTIVITYSYSTEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_dns_opt, LAYOUT_ACTIVITYTESTDNSOPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_login_scope, LAYOUT_ACTIVITYTESTLOGINSCOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_spx_chat, LAYOUT_ACTIVITYTESTSPXCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_vn_chat, LAYOUT_ACTIVITYTESTVNCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_wheel_date_picker, LAYOUT_ACTIVITYTESTWHEELDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tracking, LAYOUT_ACTIVITYTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_receipt, LAYOUT_ACTIVITYUPLOADRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    // activty_chat sorts after activity_user_info because 't' follows 'i' at the sixth letter, so
    // it gets 41; its tag string and InnerLayoutIdLookup key use the same spelling.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activty_chat, LAYOUT_ACTIVTYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_title_bar, LAYOUT_BASETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_msg_notify_layout, LAYOUT_CHATMSGNOTIFYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_income_summary_fee_detail, LAYOUT_DIALOGINCOMESUMMARYFEEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_content, LAYOUT_DRAWERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_list_content, LAYOUT_DRAWERLISTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_recognition_config_dialog_layout, LAYOUT_FACERECOGNITIONCONFIGDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fd_activity_register, LAYOUT_FDACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_consent_web, LAYOUT_FRAGMENTCONSENTWEB);
    // fragment_data_sharing gets 50, the last number handled by the first group method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_sharing, LAYOUT_FRAGMENTDATASHARING);
    // fragment_location_requirement gets 51 and is therefore handled by the second group method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_requirement, LAYOUT_FRAGMENTLOCATIONREQUIREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_tab, LAYOUT_FRAGMENTNOTIFICATIONTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_benefit_category, LAYOUT_ITEMBENEFITCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_benefit_order_common, LAYOUT_ITEMBENEFITORDERCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_benefit_order_status, LAYOUT_ITEMBENEFITORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_day_item, LAYOUT_LAYOUTDAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_debug_activity, LAYOUT_LAYOUTDEBUGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_debug_location, LAYOUT_LAYOUTDEBUGLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_debug_location_list_item, LAYOUT_LAYOUTDEBUGLOCATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drawer_item, LAYOUT_LAYOUTDRAWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_income_daily_detail, LAYOUT_LAYOUTINCOMEDAILYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_income_summary_tag, LAYOUT_LAYOUTINCOMESUMMARYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_income_weekly_detail, LAYOUT_LAYOUTINCOMEWEEKLYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mock_gps, LAYOUT_LAYOUTMOCKGPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mock_login, LAYOUT_LAYOUTMOCKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notification_sound_setting_activity, LAYOUT_LAYOUTNOTIFICATIONSOUNDSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_item, LAYOUT_LAYOUTSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_week_item, LAYOUT_LAYOUTWEEKITEM);
    // loadable_switch_compat gets 69, the layout that is also accepted by the View[] overload of
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loadable_switch_compat, LAYOUT_LOADABLESWITCHCOMPAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_footer_item, LAYOUT_LOADINGFOOTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_item, LAYOUT_NOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pfb_normal_item, LAYOUT_PFBNORMALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_notify_layout, LAYOUT_SIMPLENOTIFYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_group, LAYOUT_TABGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_tab_item, LAYOUT_TRACKINGTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v5_chat_msg_notify_layout, LAYOUT_V5CHATMSGNOTIFYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vn_drawer_content, LAYOUT_VNDRAWERCONTENT);
    // This is the 78th put; the count here, the number of case labels across both group methods
    // and the size of InnerLayoutIdLookup are all 78.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workmanager_config_dialog_layout, LAYOUT_WORKMANAGERCONFIGDIALOGLAYOUT);
  }

  /**
   * Entry point for a single root view. It returns null when layoutId was never put in
   * INTERNAL_LAYOUT_ID_LOOKUP, throws RuntimeException when a listed layout's view has no tag, and
   * otherwise forwards to a group method, which throws IllegalArgumentException on a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get without a default returns 0 for any resource id not put in the static
    // block, and the test below turns that 0 into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and handed to the group method, so both group methods compare
      // against the same object without calling getTag again.
      final Object tag = view.getTag();
      // Checked once for both group methods so they can assume a non-null tag; this message does
      // not name the layout, unlike the group methods' messages.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 per method.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: number 1 gives (1 - 1) / 50 = 0 and number 50 gives 49 / 50 = 0, so both
      // go to the first group; with 78 layouts the index is never above 1.
      if (methodIndex == 0) {
        return getDataBinderFirstGroup(component, view, localizedLayoutId, tag);
      }
      // Number 51 gives 50 / 50 = 1 and number 78 gives 77 / 50 = 1. A number above 100 would give
      // index 2, match neither branch and fall through to null, so a third method and branch would
      // be needed before numbering past 100.
      if (methodIndex == 1) {
        return getDataBinderSecondGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for resource ids not listed in INTERNAL_LAYOUT_ID_LOOKUP; null marks the layout as
    // not handled by this mapper rather than as an error.
    return null;
  }

  /**
   * Handles local numbers 1 to 50 and takes the tag already read and null-checked by
   * getDataBinder. Being public, it can also be called directly, and then any number without a
   * case here, such as 51, returns null instead of throwing.
   */
  public final ViewDataBinding getDataBinderFirstGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      // Every case has the same shape: it returns a new binding when the tag matches and otherwise
      // throws, so no case ever falls through to the next. The labels are the constants above, so
      // renumbering a constant moves its case with it, though not into the other group method.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the string literal, so the Object tag needs no cast and no null
          // test; a tag that is not an equal String leads to the exception below.
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          // The message names the expected layout and the tag actually found. For example, a view
          // tagged "layout/activity_login_0" but passed with the activity_about id reports
          // "Received: layout/activity_login_0".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNORDER: {
          if ("layout/activity_assign_order_0".equals(tag)) {
            return new AssignOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNTWOORDER: {
          if ("layout/activity_assign_two_order_0".equals(tag)) {
            return new MultiAssignOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_two_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTOACCEPTORDER: {
          if ("layout/activity_auto_accept_order_0".equals(tag)) {
            return new AutoAcceptOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auto_accept_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBENEFITHOME: {
          if ("layout/activity_benefit_home_0".equals(tag)) {
            return new BenefitHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_benefit_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBENEFITORDERS: {
          if ("layout/activity_benefit_orders_0".equals(tag)) {
            // The case label, not the binding class name, decides which layout a binding expects;
            // activity_benefit_orders builds FragmentBenefitOrdersBindingImpl.
            return new FragmentBenefitOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_benefit_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERALAYOUT: {
          if ("layout/activity_camera_layout_0".equals(tag)) {
            return new CameraBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONSENTACQUIRE: {
          if ("layout/activity_consent_acquire_0".equals(tag)) {
            // activity_consent_acquire is bound with PlaceholderBinding, which receives the same
            // component and root view as every other case.
            return new PlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consent_acquire is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONSENTSETTINGS: {
          if ("layout/activity_consent_settings_0".equals(tag)) {
            return new ConsentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consent_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTRACTSIGNATURE: {
          if ("layout/activity_contract_signature_0".equals(tag)) {
            return new ContractSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contract_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADSINGLE: {
          if ("layout/activity_download_single_0".equals(tag)) {
            return new DownloadSingleTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_single is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYNAMICSETTING: {
          if ("layout/activity_dynamic_setting_0".equals(tag)) {
            // activity_dynamic_setting builds NestedScrollTitleBarBindingImpl; the class name here
            // does not follow the layout name.
            return new NestedScrollTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFONTSETTING: {
          if ("layout/activity_font_setting_0".equals(tag)) {
            // This is the only binding referenced by a package-qualified name; its package is
            // databinding, not app.databinding3, and it does not appear among the imports.
            return new databinding.FontSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_font_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHUBSLOTSUMMARY: {
          if ("layout/activity_hub_slot_summary_0".equals(tag)) {
            return new HubSlotSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hub_slot_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDCAMERALAYOUT: {
          if ("layout/activity_id_camera_layout_0".equals(tag)) {
            // Several camera layouts use different camera binding classes.
            // activity_id_camera_layout uses IdCameraBindingImpl, activity_profile_camera_layout
            // uses CommonCameraBindingImpl, activity_self_reg_normal_camera_layout uses
            // SelfRegNormalCameraBindingImpl, activity_selfie_camera_layout uses
            // CommonCameraLayoutBindingImpl, and activity_selfie_tip_camera_layout uses
            // CameraActivityBinding. Swapping two of them would build the wrong class over a view.
            return new IdCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_id_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCOMESUMMARY: {
          if ("layout/activity_income_summary_0".equals(tag)) {
            return new IncomeSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_income_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new LanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAVIGATIONSETTINGS: {
          if ("layout/activity_navigation_settings_0".equals(tag)) {
            return new NavigationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_navigation_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            // activity_notification builds ActivityNotificationBinding, while
            // activity_notification_vn a few cases below builds NotificationActivityBindingImpl;
            // the two class names are easy to swap.
            return new ActivityNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new NotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONVN: {
          if ("layout/activity_notification_vn_0".equals(tag)) {
            return new NotificationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_vn is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERCOMPLETE: {
          if ("layout/activity_order_complete_0".equals(tag)) {
            // activity_order_complete builds OrderCompletedBindingImpl, and the next case,
            // activity_order_stack_cancel, builds CompleteOrderBinding; keep them apart when
            // editing either case.
            return new OrderCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSTACKCANCEL: {
          if ("layout/activity_order_stack_cancel_0".equals(tag)) {
            return new CompleteOrderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_stack_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPFBSEARCH: {
          if ("layout/activity_pfb_search_0".equals(tag)) {
            return new PfbSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pfb_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILECAMERALAYOUT: {
          if ("layout/activity_profile_camera_layout_0".equals(tag)) {
            return new CommonCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFREGNORMALCAMERALAYOUT: {
          if ("layout/activity_self_reg_normal_camera_layout_0".equals(tag)) {
            return new SelfRegNormalCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_self_reg_normal_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFIECAMERALAYOUT: {
          if ("layout/activity_selfie_camera_layout_0".equals(tag)) {
            return new CommonCameraLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_selfie_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFIETIPCAMERALAYOUT: {
          if ("layout/activity_selfie_tip_camera_layout_0".equals(tag)) {
            return new CameraActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_selfie_tip_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMSETTINGS: {
          if ("layout/activity_system_settings_0".equals(tag)) {
            return new SystemSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTDNSOPT: {
          if ("layout/activity_test_dns_opt_0".equals(tag)) {
            return new DnsTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_dns_opt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTLOGINSCOPE: {
          if ("layout/activity_test_login_scope_0".equals(tag)) {
            return new LoginScopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_login_scope is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTSPXCHAT: {
          if ("layout/activity_test_spx_chat_0".equals(tag)) {
            // The two chat test layouts use different classes: this one builds ChatTestBinding,
            // and the next builds ChatTestActivityBinding.
            return new ChatTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_spx_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTVNCHAT: {
          if ("layout/activity_test_vn_chat_0".equals(tag)) {
            return new ChatTestActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_vn_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTWHEELDATEPICKER: {
          if ("layout/activity_test_wheel_date_picker_0".equals(tag)) {
            return new DatePickerTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_wheel_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKING: {
          if ("layout/activity_tracking_0".equals(tag)) {
            return new TrackingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADRECEIPT: {
          if ("layout/activity_upload_receipt_0".equals(tag)) {
            return new UploadReceiptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            // activity_user_info is bound with ProfileBinding, while fd_activity_register further
            // down is bound with ProfileFormBinding.
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVTYCHAT: {
          if ("layout/activty_chat_0".equals(tag)) {
            return new ChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activty_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_BASETITLEBAR: {
          if ("layout/base_title_bar_0".equals(tag)) {
            // base_title_bar builds ToolbarBinding; the binding class is fixed by this case,
            // whatever its name suggests.
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATMSGNOTIFYLAYOUT: {
          if ("layout/chat_msg_notify_layout_0".equals(tag)) {
            // chat_msg_notify_layout builds ChatMsgBinding, while v5_chat_msg_notify_layout in the
            // second group builds ChatMsgNotifyBinding.
            return new ChatMsgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_notify_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINCOMESUMMARYFEEDETAIL: {
          if ("layout/dialog_income_summary_fee_detail_0".equals(tag)) {
            return new DialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_income_summary_fee_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERCONTENT: {
          if ("layout/drawer_content_0".equals(tag)) {
            // drawer_content builds DriverProfileBinding, while vn_drawer_content in the second
            // group has its own VnDrawerContentBindingImpl.
            return new DriverProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERLISTCONTENT: {
          if ("layout/drawer_list_content_0".equals(tag)) {
            return new LinearContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_list_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FACERECOGNITIONCONFIGDIALOGLAYOUT: {
          if ("layout/face_recognition_config_dialog_layout_0".equals(tag)) {
            return new InputWithActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for face_recognition_config_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FDACTIVITYREGISTER: {
          if ("layout/fd_activity_register_0".equals(tag)) {
            return new ProfileFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fd_activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSENTWEB: {
          if ("layout/fragment_consent_web_0".equals(tag)) {
            return new ConsentAgreementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consent_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATASHARING: {
          if ("layout/fragment_data_sharing_0".equals(tag)) {
            // Number 50, the last case this method can receive from getDataBinder.
            return new DataSharingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_sharing is invalid. Received: " + tag);
        }
      }
    // Reached only when localizedLayoutId matches no case, since every case either returns or
    // throws; getDataBinder never routes such a number here, but a direct caller can.
    return null;
  }

  /**
   * Handles local numbers 51 to 78 with the same tag-check pattern as the first group, and returns
   * null for any number without a case here, such as 1.
   */
  public final ViewDataBinding getDataBinderSecondGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLOCATIONREQUIREMENT: {
          if ("layout/fragment_location_requirement_0".equals(tag)) {
            // Number 51, the first case routed here, since (51 - 1) / 50 = 1.
            return new LocationRequirementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_requirement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONTAB: {
          if ("layout/fragment_notification_tab_0".equals(tag)) {
            return new NotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBENEFITCATEGORY: {
          if ("layout/item_benefit_category_0".equals(tag)) {
            return new CategoryFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_benefit_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBENEFITORDERCOMMON: {
          if ("layout/item_benefit_order_common_0".equals(tag)) {
            return new BenefitsPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_benefit_order_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBENEFITORDERSTATUS: {
          if ("layout/item_benefit_order_status_0".equals(tag)) {
            return new ColoredTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_benefit_order_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAYITEM: {
          if ("layout/layout_day_item_0".equals(tag)) {
            // layout_day_item builds DayItemBinding, while layout_week_item below builds
            // CalendarDayItemBinding.
            return new DayItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_day_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEBUGACTIVITY: {
          if ("layout/layout_debug_activity_0".equals(tag)) {
            return new DriverDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_debug_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEBUGLOCATION: {
          if ("layout/layout_debug_location_0".equals(tag)) {
            return new LocationDebugBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_debug_location is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEBUGLOCATIONLISTITEM: {
          if ("layout/layout_debug_location_list_item_0".equals(tag)) {
            return new LocationDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_debug_location_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRAWERITEM: {
          if ("layout/layout_drawer_item_0".equals(tag)) {
            return new DrawerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_drawer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINCOMEDAILYDETAIL: {
          if ("layout/layout_income_daily_detail_0".equals(tag)) {
            return new IncomeDailyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_income_daily_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINCOMESUMMARYTAG: {
          if ("layout/layout_income_summary_tag_0".equals(tag)) {
            return new IncomeSummaryTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_income_summary_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINCOMEWEEKLYDETAIL: {
          if ("layout/layout_income_weekly_detail_0".equals(tag)) {
            return new IncomeWeeklyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_income_weekly_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMOCKGPS: {
          if ("layout/layout_mock_gps_0".equals(tag)) {
            return new MockGpsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mock_gps is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMOCKLOGIN: {
          if ("layout/layout_mock_login_0".equals(tag)) {
            return new MockLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mock_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTIFICATIONSOUNDSETTINGACTIVITY: {
          if ("layout/layout_notification_sound_setting_activity_0".equals(tag)) {
            return new NotificationSoundSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notification_sound_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGITEM: {
          if ("layout/layout_setting_item_0".equals(tag)) {
            return new SwitchRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEEKITEM: {
          if ("layout/layout_week_item_0".equals(tag)) {
            return new CalendarDayItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_week_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADABLESWITCHCOMPAT: {
          if ("layout/loadable_switch_compat_0".equals(tag)) {
            // This binding is built through its View[] constructor even for one root view, so the
            // view is wrapped in a one-element array; the View[] overload of getDataBinder passes
            // its whole array to the same constructor.
            return new LoadableSwitchBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for loadable_switch_compat is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGFOOTERITEM: {
          if ("layout/loading_footer_item_0".equals(tag)) {
            return new LoadingRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_footer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONITEM: {
          if ("layout/notification_item_0".equals(tag)) {
            return new NotificationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PFBNORMALITEM: {
          if ("layout/pfb_normal_item_0".equals(tag)) {
            // pfb_normal_item builds SimpleTextBinding, and simple_notify_layout a few cases below
            // builds SummaryItemBinding.
            return new SimpleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pfb_normal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLENOTIFYLAYOUT: {
          if ("layout/simple_notify_layout_0".equals(tag)) {
            return new SummaryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_notify_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TABGROUP: {
          if ("layout/tab_group_0".equals(tag)) {
            return new TabGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_group is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGTABITEM: {
          if ("layout/tracking_tab_item_0".equals(tag)) {
            // tracking_tab_item is bound with InfoBindingImpl.
            return new InfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tracking_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_V5CHATMSGNOTIFYLAYOUT: {
          if ("layout/v5_chat_msg_notify_layout_0".equals(tag)) {
            return new ChatMsgNotifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v5_chat_msg_notify_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VNDRAWERCONTENT: {
          if ("layout/vn_drawer_content_0".equals(tag)) {
            return new VnDrawerContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vn_drawer_content is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKMANAGERCONFIGDIALOGLAYOUT: {
          if ("layout/workmanager_config_dialog_layout_0".equals(tag)) {
            // Number 78, the last layout; any number between 51 and 78 without a case would return
            // null below.
            return new WorkManagerSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workmanager_config_dialog_layout is invalid. Received: " + tag);
        }
      }
    // Reached only when localizedLayoutId matches none of the cases above, because each case
    // returns or throws.
    return null;
  }

  /**
   * Used when a binding spans several root views. Only loadable_switch_compat has a case here, so
   * every other layout, listed or not, gets null from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] access
    // below from throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown resource id gives 0 and leads straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked; a null tag there throws RuntimeException,
      // and the tags of the other views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOADABLESWITCHCOMPAT: {
          if ("layout/loadable_switch_compat_0".equals(tag)) {
            // The whole array, not just views[0], goes to the constructor, so the binding receives
            // every root view it was given.
            return new LoadableSwitchBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for loadable_switch_compat is invalid. Received: " + tag);
        }
      }
    }
    // Known layouts other than number 69 also land here, because the switch has a single case.
    return null;
  }

  /**
   * Reverse lookup from a root tag to a layout resource id; "layout/activity_about_0" gives
   * R.layout.activity_about. Null and unlisted tags give 0, the same value that means "unknown" in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null here, so this test only skips the lookup; the
    // result for a null tag is 0 either way.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the missing-key case is turned
    // into 0 before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the bindable-property name for a number from 0 to 35; for example, 20 gives
   * "mViewModel". Any other number gives null, because SparseArray.get has no default.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    String localizedName = InnerBrLookup.sKeys.get(localizedId);
    return localizedName;
  }

  /**
   * Builds a new list on every call holding three mappers: the base-adapters DataBinderMapperImpl,
   * app.databinding2.AppDataBinderMapper and app.sdkinfo.SdkVersionsDataBinderMapper. Its capacity
   * of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // DataBinderMapperImpl is the class imported from androidx.databinding.library.baseAdapters,
    // not one from this package.
    result.add(new DataBinderMapperImpl());
    // The qualified name is required because that class has the same simple name as this one, and
    // an unqualified name would resolve to this class.
    result.add(new app.databinding2.AppDataBinderMapper());
    result.add(new app.sdkinfo.SdkVersionsDataBinderMapper());
    return result;
  }

  /**
   * Number-to-name table for bindable properties, read only by convertBrIdToString. Its 36 entries
   * run from 0 to 35 with no gaps, and the initial capacity of 36 matches them.
   */
  public static class InnerBrLookup {
    /**
     * Names are ordered by character code, so an uppercase letter sorts before a lowercase one:
     * "mViewModel" at 20 comes before "mockLoginModel" at 21.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      // 0 is "_all", the data-binding library's id for notifying that every property changed; '_'
      // sorts before any lowercase letter, so it comes first.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "addressType");
      sKeys.put(3, "afterTextChanged");
      sKeys.put(4, "backPressListener");
      sKeys.put(5, "bean");
      sKeys.put(6, "categoryText");
      sKeys.put(7, "chatMsgData");
      sKeys.put(8, "clickHandler");
      sKeys.put(9, "clickListener");
      sKeys.put(10, "content");
      sKeys.put(11, "data");
      sKeys.put(12, "dataBinding");
      sKeys.put(13, "dividerVisibility");
      sKeys.put(14, "entity");
      sKeys.put(15, "gpsModel");
      sKeys.put(16, "handler");
      sKeys.put(17, "info");
      sKeys.put(18, "location");
      sKeys.put(19, "mActivity");
      sKeys.put(20, "mViewModel");
      sKeys.put(21, "mockLoginModel");
      sKeys.put(22, "navigationButtonOnClickListener");
      sKeys.put(23, "onBackImageIconClickListener");
      sKeys.put(24, "order");
      sKeys.put(25, "orderStatusText");
      sKeys.put(26, "rightButtonClickListener");
      sKeys.put(27, "rightButtonVisibility");
      sKeys.put(28, "selected");
      sKeys.put(29, "state");
      sKeys.put(30, "style");
      sKeys.put(31, "switchCompat");
      sKeys.put(32, "unread");
      sKeys.put(33, "viewModel");
      // "viewModel" at 33 and "viewModule" at 34 are separate entries, and each number returns
      // only its own name.
      sKeys.put(34, "viewModule");
      // 35 is the highest number, so convertBrIdToString(36) returns null.
      sKeys.put(35, "vm");
    }
  }

  /**
   * Tag-to-resource-id table used by getLayoutId. Its keys are the same strings the group methods
   * compare against, so changing a tag means changing it in both places.
   */
  public static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 78 gives a 128-bucket HashMap with a resize threshold of 96 at the
     * default 0.75 load factor, so the 78 puts below never trigger a resize.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is the resource id
      // keyed in INTERNAL_LAYOUT_ID_LOOKUP for that same layout.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_assign_order_0", R.layout.activity_assign_order);
      sKeys.put("layout/activity_assign_two_order_0", R.layout.activity_assign_two_order);
      sKeys.put("layout/activity_auto_accept_order_0", R.layout.activity_auto_accept_order);
      sKeys.put("layout/activity_benefit_home_0", R.layout.activity_benefit_home);
      sKeys.put("layout/activity_benefit_orders_0", R.layout.activity_benefit_orders);
      sKeys.put("layout/activity_camera_layout_0", R.layout.activity_camera_layout);
      sKeys.put("layout/activity_consent_acquire_0", R.layout.activity_consent_acquire);
      sKeys.put("layout/activity_consent_settings_0", R.layout.activity_consent_settings);
      sKeys.put("layout/activity_contract_signature_0", R.layout.activity_contract_signature);
      sKeys.put("layout/activity_download_single_0", R.layout.activity_download_single);
      sKeys.put("layout/activity_dynamic_setting_0", R.layout.activity_dynamic_setting);
      sKeys.put("layout/activity_font_setting_0", R.layout.activity_font_setting);
      sKeys.put("layout/activity_hub_slot_summary_0", R.layout.activity_hub_slot_summary);
      sKeys.put("layout/activity_id_camera_layout_0", R.layout.activity_id_camera_layout);
      sKeys.put("layout/activity_income_summary_0", R.layout.activity_income_summary);
      sKeys.put("layout/activity_language_0", R.layout.activity_language);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_navigation_settings_0", R.layout.activity_navigation_settings);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_notification_settings_0", R.layout.activity_notification_settings);
      sKeys.put("layout/activity_notification_vn_0", R.layout.activity_notification_vn);
      sKeys.put("layout/activity_order_complete_0", R.layout.activity_order_complete);
      sKeys.put("layout/activity_order_stack_cancel_0", R.layout.activity_order_stack_cancel);
      sKeys.put("layout/activity_pfb_search_0", R.layout.activity_pfb_search);
      sKeys.put("layout/activity_profile_camera_layout_0", R.layout.activity_profile_camera_layout);
      sKeys.put("layout/activity_self_reg_normal_camera_layout_0", R.layout.activity_self_reg_normal_camera_layout);
      sKeys.put("layout/activity_selfie_camera_layout_0", R.layout.activity_selfie_camera_layout);
      sKeys.put("layout/activity_selfie_tip_camera_layout_0", R.layout.activity_selfie_tip_camera_layout);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_system_settings_0", R.layout.activity_system_settings);
      sKeys.put("layout/activity_test_dns_opt_0", R.layout.activity_test_dns_opt);
      sKeys.put("layout/activity_test_login_scope_0", R.layout.activity_test_login_scope);
      sKeys.put("layout/activity_test_spx_chat_0", R.layout.activity_test_spx_chat);
      sKeys.put("layout/activity_test_vn_chat_0", R.layout.activity_test_vn_chat);
      sKeys.put("layout/activity_test_wheel_date_picker_0", R.layout.activity_test_wheel_date_picker);
      sKeys.put("layout/activity_tracking_0", R.layout.activity_tracking);
      sKeys.put("layout/activity_upload_receipt_0", R.layout.activity_upload_receipt);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      // The key keeps the activty_chat spelling used by the resource and by the case in
      // getDataBinderFirstGroup; the three must match exactly for getLayoutId and the tag check to
      // agree.
      sKeys.put("layout/activty_chat_0", R.layout.activty_chat);
      sKeys.put("layout/base_title_bar_0", R.layout.base_title_bar);
      sKeys.put("layout/chat_msg_notify_layout_0", R.layout.chat_msg_notify_layout);
      sKeys.put("layout/dialog_income_summary_fee_detail_0", R.layout.dialog_income_summary_fee_detail);
      sKeys.put("layout/drawer_content_0", R.layout.drawer_content);
      sKeys.put("layout/drawer_list_content_0", R.layout.drawer_list_content);
      sKeys.put("layout/face_recognition_config_dialog_layout_0", R.layout.face_recognition_config_dialog_layout);
      sKeys.put("layout/fd_activity_register_0", R.layout.fd_activity_register);
      sKeys.put("layout/fragment_consent_web_0", R.layout.fragment_consent_web);
      sKeys.put("layout/fragment_data_sharing_0", R.layout.fragment_data_sharing);
      sKeys.put("layout/fragment_location_requirement_0", R.layout.fragment_location_requirement);
      sKeys.put("layout/fragment_notification_tab_0", R.layout.fragment_notification_tab);
      sKeys.put("layout/item_benefit_category_0", R.layout.item_benefit_category);
      sKeys.put("layout/item_benefit_order_common_0", R.layout.item_benefit_order_common);
      sKeys.put("layout/item_benefit_order_status_0", R.layout.item_benefit_order_status);
      sKeys.put("layout/layout_day_item_0", R.layout.layout_day_item);
      sKeys.put("layout/layout_debug_activity_0", R.layout.layout_debug_activity);
      sKeys.put("layout/layout_debug_location_0", R.layout.layout_debug_location);
      sKeys.put("layout/layout_debug_location_list_item_0", R.layout.layout_debug_location_list_item);
      sKeys.put("layout/layout_drawer_item_0", R.layout.layout_drawer_item);
      sKeys.put("layout/layout_income_daily_detail_0", R.layout.layout_income_daily_detail);
      sKeys.put("layout/layout_income_summary_tag_0", R.layout.layout_income_summary_tag);
      sKeys.put("layout/layout_income_weekly_detail_0", R.layout.layout_income_weekly_detail);
      sKeys.put("layout/layout_mock_gps_0", R.layout.layout_mock_gps);
      sKeys.put("layout/layout_mock_login_0", R.layout.layout_mock_login);
      sKeys.put("layout/layout_notification_sound_setting_activity_0", R.layout.layout_notification_sound_setting_activity);
      sKeys.put("layout/layout_setting_item_0", R.layout.layout_setting_item);
      sKeys.put("layout/layout_week_item_0", R.layout.layout_week_item);
      // loadable_switch_compat has a single tag here like every other layout, even though it can
      // also be bound from a View array, where only the first view's tag is checked.
      sKeys.put("layout/loadable_switch_compat_0", R.layout.loadable_switch_compat);
      sKeys.put("layout/loading_footer_item_0", R.layout.loading_footer_item);
      sKeys.put("layout/notification_item_0", R.layout.notification_item);
      sKeys.put("layout/pfb_normal_item_0", R.layout.pfb_normal_item);
      sKeys.put("layout/simple_notify_layout_0", R.layout.simple_notify_layout);
      sKeys.put("layout/tab_group_0", R.layout.tab_group);
      sKeys.put("layout/tracking_tab_item_0", R.layout.tracking_tab_item);
      sKeys.put("layout/v5_chat_msg_notify_layout_0", R.layout.v5_chat_msg_notify_layout);
      sKeys.put("layout/vn_drawer_content_0", R.layout.vn_drawer_content);
      // This is the 78th entry, matching the 78 entries of INTERNAL_LAYOUT_ID_LOOKUP; a layout
      // missing here would still bind but getLayoutId would return 0 for its tag.
      sKeys.put("layout/workmanager_config_dialog_layout_0", R.layout.workmanager_config_dialog_layout);
    }
  }
}
