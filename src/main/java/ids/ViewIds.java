package ids;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int cl_user_tracking = R.id.cl_user_tracking;
    public static final int client_type_argument = R.id.client_type_argument;
    public static final int get_app_info = R.id.get_app_info;
    public static final int get_fingerprint = R.id.get_fingerprint;
    public static final int get_user_info = R.id.get_user_info;
    public static final int level_scroll_view = R.id.level_scroll_view;
    public static final int log = R.id.log;
    public static final int rv_tracking_content = R.id.rv_tracking_content;
    public static final int show_pop_up = R.id.show_pop_up;
    public static final int show_toast = R.id.show_toast;
    public static final int switch_notification_sound = R.id.switch_notification_sound;
    public static final int switch_notification_vibration = R.id.switch_notification_vibration;
    public static final int switch_push_notification = R.id.switch_push_notification;
    public static final int toolbar = R.id.toolbar;
    public static final int tracking_et_time = R.id.tracking_et_time;
    public static final int tracking_operation_edt = R.id.tracking_operation_edt;
    public static final int tracking_pageSection_edt = R.id.tracking_pageSection_edt;
    public static final int tracking_pageType_edt = R.id.tracking_pageType_edt;
    public static final int tracking_targetType_edt = R.id.tracking_targetType_edt;
    public static final int tracking_time_argument = R.id.tracking_time_argument;
    public static final int tracking_type_argument = R.id.tracking_type_argument;
    public static final int trigger_anr_11 = R.id.trigger_anr_11;
    public static final int trigger_anr_2 = R.id.trigger_anr_2;
    public static final int trigger_anr_6 = R.id.trigger_anr_6;
    public static final int trigger_anr_800 = R.id.trigger_anr_800;
    public static final int trigger_crash = R.id.trigger_crash;
    public static final int trigger_fps = R.id.trigger_fps;
    public static final int trigger_leak = R.id.trigger_leak;
    public static final int trigger_oom = R.id.trigger_oom;
    public static final int tv_no_data = R.id.tv_no_data;
    public static final int tv_text = R.id.tv_text;
    public static final int tv_time = R.id.tv_time;
}
