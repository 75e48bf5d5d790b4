/*
 * Builds the list of custom view managers that expose native widgets to React Native.
 * loadRNViewManager creates eleven managers and gives each a component name through setName; for
 * the nine typed as BaseViewManager, getName returns that name. It collects them in a new list in
 * build order. No state is kept, so each call makes fresh manager instances, and no context is
 * needed because every manager here is built with a no-argument constructor.
 */
package com.dalveren.react.module;

import app.amountinput.AmountEditView;
import android.gesture.GestureOverlayView;

import driver.chart.ColumnChartView;
import com.facebook.react.uimanager.ViewManager;
import com.github.barteksc.pdfviewer.PDFView;
import com.dalveren.foody.driver.react.viewmanager.CircleProgressBarViewManager;
import com.dalveren.foody.driver.react.viewmanager.GestureOverlayViewManager;
import com.dalveren.foody.driver.react.viewmanager.HorizontalColumnChartViewManager;
import com.dalveren.foody.driver.react.viewmanager.LevelScrollViewManager;
import com.dalveren.foody.driver.react.viewmanager.MedalCarouselViewManager;
import com.dalveren.foody.driver.react.viewmanager.PdfViewManager;
import com.dalveren.foody.driver.react.viewmanager.SlideViewManager;
import com.dalveren.foody.driver.react.viewmanager.BrilaDexManager;
import com.dalveren.foody.driver.react.viewmanager.VerticalColumnChartViewManager;
import com.dalveren.foody.driver.react.viewmanager.WheelDatePickerViewManager;
import com.dalveren.foody.driver.react.viewmanager.edittext.AmountEditTextViewManager;
import com.dalveren.foody.driver.widgets.LevelScrollView;
import com.dalveren.foody.driver.widgets.MedalCarouselView;
import com.dalveren.foody.driver.widgets.WheelDatePicker;
import com.dalveren.foody.driver.widgets.slideview.SlideView;
import com.dalveren.react.interfaces.IReactViewManagerSign;

import java.util.ArrayList;
import java.util.List;

import app.circleprogress.CircleProgressBar;

public class DriverRNViewManagerMap implements IReactViewManagerSign {

    /**
     * Returns a raw List<ViewManager> of 11 managers, so the view types are not checked
     * generically, and the list is a mutable ArrayList the caller may change.
     */
    public static List<ViewManager> loadRNViewManager() {
        List<ViewManager> manager = new ArrayList<>();

        BaseViewManager<WheelDatePicker> wheelDatePicker = new WheelDatePickerViewManager();
        // setName must run before the list is handed on, because BaseViewManager.getName returns
        // the stored field and that field starts out null.
        wheelDatePicker.setName("WheelDatePicker");

        // MedalCarouselViewManager is named TierScrollView, and BrilaDexManager below is named
        // TieringView, so the names do not follow the class names.
        BaseViewManager<MedalCarouselView> tierScrollView = new MedalCarouselViewManager();
        tierScrollView.setName("TierScrollView");

        BaseViewManager<LevelScrollView> levelScrollView = new LevelScrollViewManager();
        levelScrollView.setName("LevelScrollView");

        BaseViewManager<ColumnChartView> verticalColumnChart = new VerticalColumnChartViewManager();
        verticalColumnChart.setName("VerticalColumnChart");

        // BrilaDexManager and HorizontalColumnChartViewManager below are held by their own class
        // types, but both offer setName and go into the same list.
        BrilaDexManager tieringView = new BrilaDexManager();
        tieringView.setName("TieringView");

        BaseViewManager<PDFView> pdfViewManager = new PdfViewManager();
        pdfViewManager.setName("PdfView");

        BaseViewManager<GestureOverlayView> gestureOverlayView = new GestureOverlayViewManager();
        gestureOverlayView.setName("GestureOverlayView");

        BaseViewManager<SlideView> slideView = new SlideViewManager();
        slideView.setName("SlideView");

        BaseViewManager<CircleProgressBar> circleProgressBar = new CircleProgressBarViewManager();
        circleProgressBar.setName("CircleProgressBar");

        BaseViewManager<AmountEditView> amountTextInput = new AmountEditTextViewManager();
        amountTextInput.setName("AmountTextInput");

        HorizontalColumnChartViewManager horizontalColumnChart
                = new HorizontalColumnChartViewManager();
        horizontalColumnChart.setName("HorizontalColumnChart");

        // Every manager built above must be added here; one that is named but not added is never
        // returned.
        manager.add(wheelDatePicker);
        manager.add(tierScrollView);
        manager.add(levelScrollView);
        manager.add(verticalColumnChart);
        manager.add(tieringView);
        manager.add(pdfViewManager);
        manager.add(gestureOverlayView);
        manager.add(slideView);
        manager.add(circleProgressBar);
        manager.add(amountTextInput);
        manager.add(horizontalColumnChart);
        return manager;
    }
}
