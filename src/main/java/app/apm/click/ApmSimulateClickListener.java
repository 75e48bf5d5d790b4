/*
 * Singleton click handler that passes the clicked view to ApmSimulateActivity's crash trigger; it
 * keeps no state, so the one shared INSTANCE serves every caller.
 */
package app.apm.click;

import android.view.View;

import com.dalveren.foody.driver.global.init.tasks.apm.ApmSimulateActivity;

public final class ApmSimulateClickListener implements View.OnClickListener {

    public static final ApmSimulateClickListener INSTANCE = new ApmSimulateClickListener();

    private ApmSimulateClickListener() {}

    @Override
    public final void onClick(View v) {
        ApmSimulateActivity.Companion.triggerCrash(v);
        throw null;
    }
}
