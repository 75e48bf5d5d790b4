/*
 * Base for bottom-sheet dialogs. onCreate first styles the window as a dimmed, bottom-anchored,
 * full-screen panel and loads a shared frame with a close button and title. It then inflates the
 * subclass layout into the content container and passes it to bindContent. A task posted to run
 * after layout sets the sheet's peek height from getPeekRatio and the measured content height. For
 * full-height subclasses, the same task also fixes the sheet and container heights.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalveren.foody.driver.aop.AOPHelper;
import com.dalveren.foody.driver.widgets.FdDialog;

import uiutil.UiUtils;

import vn.foody.delivery.R;

import app.log3.LogManager;

public abstract class BaseBottomSheetDialog extends FdDialog {

  /**
   * Assigned in onCreate from the shared frame; it stays null before that, or if the frame layout
   * resource could not be loaded.
   */
  public ImageView tooltipImage;

  public BaseBottomSheetDialog(@NonNull Context context) {
    super(context);
  }

  public abstract int getLayoutId();

  public abstract String getTitle();

  public abstract void bindContent(View rootView);

  public abstract boolean isFullHeight();

  /**
   * Fraction of the measured main content height used as the peek height; with 2000 px of content,
   * the default gives 1000 px.
   */
  public float getPeekRatio() {
    return 0.5f;
  }

  @Override
  public void dismiss() {
    // A failure to hide the keyboard is only logged, so the dialog still closes.
    try {
      UiUtils.hideKeyboard(getOwnerActivity());
    } catch (Exception e) {
      LogManager.logInfo(
          "FdBottomSheetDialog", () -> "dismiss: " + e.getMessage());
    }
    super.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    if (window != null) {
      // Window features must be requested before setContentView, which is why the window setup
      // comes first.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      window.setWindowAnimations(R.style.FdDialogBottomSheetAnimation);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

      WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
      // Copying the current attributes keeps everything except gravity, size and dim amount.
      layoutParams.copyFrom(window.getAttributes());
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.dimAmount = 0.3f;
      window.setAttributes(layoutParams);

      window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    // If the frame layout is missing, the owner activity is finished and nothing is bound.
    try {
      setContentView(R.layout.fd_view_dialog_bottom_sheet);
    } catch (Resources.NotFoundException e) {
      AOPHelper.logException(e);
      AOPHelper.safelyFinishActivity(getOwnerActivity());
      return;
    }

    findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
    tooltipImage = findViewById(R.id.iv_tooltip);
    View ctView = findViewById(R.id.main_content);
    LinearLayout layoutBs =
        findViewById(R.id.layout_bottom_sheet);

    final ViewGroup containerView =
        findViewById(R.id.layout_bottom_sheet_content);
    // The peek height depends on the measured content height, so wait for layout
    ctView.post(
        () -> {
          // With 1800 px of content and the default ratio of 0.5, the peek is 900 px.
          int peekHeight = (int) (ctView.getHeight() * getPeekRatio());

          layoutBs.setGravity(Gravity.BOTTOM);
          BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(layoutBs);

          behavior.setPeekHeight(peekHeight);

          if (isFullHeight()) {
            layoutBs.getLayoutParams().height = peekHeight;
            layoutBs.invalidate();

            // The container gets the peek minus the action-bar-height dimension; if that dimension
            // is 150 px, 900 - 150 = 750 px.
            containerView.getLayoutParams().height =
                peekHeight
                    - getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.fd_action_bar_height);
            containerView.invalidate();
          }
        });

    // Inflating with attachToRoot true returns containerView itself, so bindContent receives the
    // container, with the subclass layout as its child.
    bindContent(getLayoutInflater().inflate(getLayoutId(), containerView, true));
  }

}
