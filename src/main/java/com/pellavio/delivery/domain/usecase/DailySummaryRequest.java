package com.pellavio.delivery.domain.usecase;

import app.delivery.core.usecase.UseCase;

/** The request for a day's income summary: the day (yyyy-MM-dd) the screen asks for. */
public class DailySummaryRequest extends UseCase {

    public String date;
}
