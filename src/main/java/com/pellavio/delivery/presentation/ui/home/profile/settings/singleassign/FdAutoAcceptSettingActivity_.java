/*
 * Backs a picker screen for one auto-accept setting and returns the chosen raw value to the
 * caller. onCreate makes viewNotifier current, reads the intent extras, runs the base onCreate,
 * restores the previous notifier and then sets the layout. Setting the layout fires onViewChanged
 * through the setContentView overrides. onViewChanged binds the views and wires Save, then fills
 * values and labels from the remote AutoAcceptConfig: actionType 2 gives intervals, 3 counts and 4
 * amounts. It marks the entry equal to currentValue and adds one OptionView per value. Save
 * returns the selected value with RESULT_OK, or calls onNoValueSelected when there is none.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.common.format.FdFormatUtils;
import com.pellavio.delivery.domain.model.config.AutoAcceptConfig;

import java.util.ArrayList;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdAutoAcceptSettingActivity_ extends FdAutoAcceptSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current during onCreate; each setContentView override fires it, so onViewChanged runs
     * against whatever content was just set.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // Lookups go through internalFindViewById, so either field is null when the layout lacks
        // that id.
        optionsLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.layout_options);
        saveButton = (Button)viewfinder.internalFindViewById(R.id.btn_save);
        if(saveButton != null)
            saveButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    FdAutoAcceptSettingActivity_ activity = FdAutoAcceptSettingActivity_.this;
                    String value;
                    // Only the upper bound is checked, so value is null when selectedPosition is
                    // at or past the end. For example, with 3 options and selectedPosition 3,
                    // value is null; null and "" both lead to onNoValueSelected.
                    if(activity.selectedPosition < activity.options.size())
                        value = activity.options.get(activity.selectedPosition).value;
                    else
                        value = null;
                    if(TextUtils.isEmpty(value))
                    {
                        activity.onNoValueSelected();
                    } else
                    {
                        // The result carries the raw value string from the option, not its
                        // displayed label.
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_selected_value", value);
                        // The caller reads the value back under
                        // intent_key_selected_value.
                        activity.setResult(Activity.RESULT_OK, intent);
                        // Runs after setResult, so the result set just above is the one delivered
                        // to the caller.
                        activity.finish();
                    }
                }

            });
        ((TextView)findViewById(R.id.tv_app_bar_title)).setText(title);
        // The back icon gets an InstructionCloseListener bound to this activity.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Emptied so that index j in options lines up with index j in values for this pass; the
        // Save handler depends on that when it reads options at selectedPosition.
        options.clear();
        // With a null config the switch is skipped and values keeps whatever it already held.
        AutoAcceptConfig config = FdApplication.instance.getRemoteConfig().getAutoAcceptConfig();
        if(config != null)
        {
            // Build the option labels and find the position of the current value
            switch(actionType)
            {
            // Interval options, labelled with FdFormatUtils.formatInterval on the integer value.
            case 2:
                values = config.getIntervalOptions();
                if(values != null)
                {
                    labels = new ArrayList<>();
                    for(int i = 0; i < values.size(); i++)
                    {
                        String value = (String)values.get(i);
                        String label;
                        try
                        {
                            // A value that does not parse still adds an empty label, so labels
                            // stays the same length as values; the OptionView loop reads both
                            // lists by the same index.
                            label = FdFormatUtils.formatInterval(Integer.parseInt(value));
                        }
                        catch(Exception exception)
                        {
                            label = "";
                        }
                        labels.add(label);
                        boolean matches = false;
                        try
                        {
                            // The comparison is numeric, so "05" matches "5". A null or
                            // non-numeric currentValue throws here and counts as no match.
                            if(Integer.parseInt(currentValue) == Integer.parseInt(value))
                                matches = true;
                        }
                        catch(Exception exception)
                        {
                            matches = false;
                        }
                        if(matches)
                        {
                            // If several entries equal currentValue, the last one wins.
                            // initialPosition drives which view starts checked, and
                            // selectedPosition is what Save reads.
                            initialPosition = i;
                            selectedPosition = i;
                        }
                    }

                }
                break;

            // Count options: the same pattern as the interval case, with labels from formatCount.
            case 3:
                values = config.getCountOptions();
                if(values != null)
                {
                    labels = new ArrayList<>();
                    for(int i = 0; i < values.size(); i++)
                    {
                        String value = (String)values.get(i);
                        String label;
                        try
                        {
                            label = FdFormatUtils.formatCount(Integer.parseInt(value));
                        }
                        catch(Exception exception)
                        {
                            label = "";
                        }
                        labels.add(label);
                        boolean matches = false;
                        try
                        {
                            if(Integer.parseInt(currentValue) == Integer.parseInt(value))
                                matches = true;
                        }
                        catch(Exception exception)
                        {
                            matches = false;
                        }
                        if(matches)
                        {
                            initialPosition = i;
                            selectedPosition = i;
                        }
                    }

                }
                break;

            case 4:
                // Amount options are parsed as doubles and labelled with formatAmount.
                values = config.getAmountOptions();
                if(values != null)
                {
                    labels = new ArrayList<>();
                    for(int i = 0; i < values.size(); i++)
                    {
                        String value = (String)values.get(i);
                        String label;
                        try
                        {
                            label = FdFormatUtils.formatAmount(Double.parseDouble(value));
                        }
                        catch(Exception exception)
                        {
                            label = "";
                        }
                        labels.add(label);
                        boolean matches = false;
                        try
                        {
                            // Exact double equality, so "10" and "10.0" match but values that
                            // differ only by rounding do not.
                            if(Double.parseDouble(currentValue) == Double.parseDouble(value))
                                matches = true;
                        }
                        catch(Exception exception)
                        {
                            matches = false;
                        }
                        if(matches)
                        {
                            initialPosition = i;
                            selectedPosition = i;
                        }
                    }

                }
                break;

            // Any other actionType leaves values and labels as they were.
            default:
                break;
            }
        }
        if(values != null)
        {
            for(int j = 0; j < values.size(); j++)
            {
                String label = (String)labels.get(j);
                String value = (String)values.get(j);
                // One OptionView per value, with text from labels[j] and the raw value kept on the
                // view.
                FdAutoAcceptSettingActivity.OptionView optionView = new FdAutoAcceptSettingActivity.OptionView(this);
                optionView.labelView.setText(label);
                optionView.value = value;
                // Only the view at initialPosition starts checked. If nothing matched,
                // initialPosition keeps its earlier value.
                optionView.setChecked(j == initialPosition);
                // The tag stores the position j as an Integer, and optionClickListener is shared
                // by every option.
                optionView.setTag(Integer.valueOf(j));
                optionView.setOnClickListener(optionClickListener);
                optionsLayout.addView(optionView);
                options.add(optionView);
            }

        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Delegates to Activity.findViewById, so lookups search the current content view.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier viewinjector = viewNotifier;
        // replaceNotifier returns the previously current notifier, which is put back after
        // super.onCreate. Registering therefore adds this activity only to viewNotifier.
        OnViewChangedNotifier viewinjector1 = OnViewChangedNotifier.replaceNotifier(viewinjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first, so actionType, title and currentValue are set before the base
        // onCreate and before the layout triggers onViewChanged.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector1);
        // Fires notifyViewChanged and therefore onViewChanged, which builds the option list from
        // the fields read above.
        setContentView(R.layout.fd_activity_setting_auto_accept);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent refreshes the fields but does not rebuild the options already shown.
        readIntentExtras();
    }

    public final void readIntentExtras()
    {
        // getExtras can be null. Each key is applied only when present, so missing keys keep their
        // current field values.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("actionType"))
                actionType = bundle.getInt("actionType");
            if(bundle.containsKey("title"))
                title = bundle.getString("title");
            if(bundle.containsKey("currentValue"))
                currentValue = bundle.getString("currentValue");
        }
    }
}
