package app.core.module.domain.usecase;

import com.google.gson.Gson;

import app.core.module.data.remote.reply.SlotScheduleReply;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The hub driver's schedule for the week that starts on the day set before each run (yyyy-MM-dd). */
public class GetSlotScheduleUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/schedule";

    public String weekStartDate;

    public Single<SlotScheduleReply> send() {
        String path = PATH + "?week_start=" + weekStartDate;
        return Single.fromCallable(() -> new Gson().fromJson(FdListLoader.fetchData(path), SlotScheduleReply.class));
    }
}
