package core.app.main.presentation.ui.home.profile.quitwork;

import android.view.View;

/** The quit-work screen's back button: closes it. */
public final class QuitBackListener implements View.OnClickListener {

    private final QuitWorkActivity screen;

    public QuitBackListener(QuitWorkActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
