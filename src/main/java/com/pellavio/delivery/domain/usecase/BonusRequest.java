package com.pellavio.delivery.domain.usecase;

import com.pellavio.delivery.model.income.bonus.BonusData;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** The request for a day's company bonus: the day (yyyy-MM-dd) the screen asks for. */
public class BonusRequest extends UseCase {

    public static final String PATH = "api/driver/income/company_bonus";

    public String date;

    public Single<BonusData> send() {
        String path = PATH + "?date=" + date;
        return Single.fromCallable(() -> JsonParser.getInstance().fromJson(FdListLoader.fetchData(path), BonusData.class));
    }
}
