package app.delivery.core.presentation.ui.home.income.daily.progress;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdStepProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Puts a step's loaded icon on it and lays the bar out again. */
public final class StepIconTarget implements Target {

    private final FdStepProgressBar bar;
    private final FdStepProgressBar.StepItem step;

    public StepIconTarget(FdStepProgressBar bar, FdStepProgressBar.StepItem step) {
        this.bar = bar;
        this.step = step;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        step.icon = new BitmapDrawable(bar.getResources(), bitmap);
        bar.requestLayout();
        bar.invalidate();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
