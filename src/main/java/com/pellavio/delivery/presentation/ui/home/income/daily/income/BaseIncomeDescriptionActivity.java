package com.pellavio.delivery.presentation.ui.home.income.daily.income;

import android.widget.TextView;

import base.BaseActivity;

/**
 * The income description screen: its app bar title and the description text, which the generated
 * subclass binds and fills.
 */
public class BaseIncomeDescriptionActivity extends BaseActivity {

    public TextView titleText;
    public TextView contentText;
}
