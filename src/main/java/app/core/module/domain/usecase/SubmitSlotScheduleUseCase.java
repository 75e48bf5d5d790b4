package app.core.module.domain.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.module.data.remote.reply.SlotScheduleReply;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Sends the days the hub driver will work in a week; the reply is the week's schedule as saved. */
public class SubmitSlotScheduleUseCase extends UseCase {

    public String weekStartDate;
    public List<String> dates;

    public Single<SlotScheduleReply> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("week_start", weekStartDate);
        fields.put("dates", TextUtils.join(",", dates));
        return Single.fromCallable(() -> new Gson().fromJson(
                FdListLoader.postData(GetSlotScheduleUseCase.PATH, fields), SlotScheduleReply.class));
    }
}
