package app.core.module.presentation.ui.home.profile.hub.schedule;

import app.core.module.data.remote.reply.SlotScheduleReply;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The hub schedule screen: a week as loaded, as saved, or why saving failed. */
public interface HubScheduleView extends HubScheduleOverviewView {

    void onScheduleLoaded(SlotScheduleReply reply);

    void onScheduleSubmitted(SlotScheduleReply reply);

    void showSubmitError(String message);
}
