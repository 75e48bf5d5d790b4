package he;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIdResources {

    private ViewIdResources() {
    }

    public static final int background = R.id.background;
    public static final int barView = R.id.barView;
    public static final int rv_chain_list = R.id.rv_chain_list;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_chain_number = R.id.tv_chain_number;
    public static final int tv_chain_sync_time = R.id.tv_chain_sync_time;
    public static final int tv_chain_total_time = R.id.tv_chain_total_time;
    public static final int tv_graph_name = R.id.tv_graph_name;
    public static final int tv_graph_sync_time = R.id.tv_graph_sync_time;
    public static final int tv_graph_total_time = R.id.tv_graph_total_time;
    public static final int tv_task_cpu_cost = R.id.tv_task_cpu_cost;
    public static final int tv_task_dispatcher = R.id.tv_task_dispatcher;
    public static final int tv_task_dispatcher_cost = R.id.tv_task_dispatcher_cost;
    public static final int tv_task_name = R.id.tv_task_name;
    public static final int tv_task_thread_id = R.id.tv_task_thread_id;
    public static final int tv_task_total_cost = R.id.tv_task_total_cost;
}
