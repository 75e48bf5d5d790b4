/*
 * Singleton click handler that passes the clicked view to ApmSimulateActivity's triggerOom; it
 * keeps no state, so the one shared INSTANCE serves every caller.
 */
package app.apm.click;

import android.view.View;

import com.dalveren.foody.driver.global.init.tasks.apm.ApmSimulateActivity;

public final class ApmSimulateTapListener implements View.OnClickListener {

    public static final ApmSimulateTapListener INSTANCE = new ApmSimulateTapListener();

    private ApmSimulateTapListener() {}

    @Override
    public final void onClick(View v) {
        ApmSimulateActivity.Companion.triggerOom(v);
        throw null;
    }
}
