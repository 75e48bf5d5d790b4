package app.client.delivery.presentation.ui.home.profile.settings.fontsize;

import android.view.View;

import app.client.delivery.core.prefs.AppPreferences;
import base.BaseActivity;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

/**
 * The font size setting: one row a size, the chosen one marked; saving keeps the chosen size and
 * closes the screen. The generated subclass binds the rows and reads the saved size.
 */
public class BaseFontSizeSettingActivity extends BaseActivity {

    public FdProfileRowView font120Row;
    public FdProfileRowView font110Row;
    public FdProfileRowView fontNormalRow;
    public FdProfileRowView font90Row;
    public FdProfileRowView font80Row;
    public View saveButton;
    public int selectedFontSize;
    public int savedFontSize;

    public void refreshFontRows() {
        fontNormalRow.setIconArrowVisibility(selectedFontSize == 1);
        font120Row.setIconArrowVisibility(selectedFontSize == 2);
        font110Row.setIconArrowVisibility(selectedFontSize == 3);
        font90Row.setIconArrowVisibility(selectedFontSize == 4);
        font80Row.setIconArrowVisibility(selectedFontSize == 5);
    }

    public void onSaveButtonClicked() {
        if (selectedFontSize != savedFontSize) {
            AppPreferences.getInstance().setFontSize(selectedFontSize);
            savedFontSize = selectedFontSize;
        }
        finish();
    }
}
