package he;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int activity_chain_info = R.layout.activity_chain_info;
    public static final int item_chain_info = R.layout.item_chain_info;
    public static final int item_chain_title = R.layout.item_chain_title;
    public static final int item_graph_title = R.layout.item_graph_title;
    public static final int item_task_info = R.layout.item_task_info;
}
