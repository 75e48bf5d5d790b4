package app.delivery.core.presentation.ui.home.profile.settings.notification;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The notification sound picker: one row a sound of the device, the one in use marked. Saving
 * hands the chosen sound's name and URI back to the screen that opened it.
 */
public class NotificationSoundSettingActivity extends BaseActivity {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public View loadingView;
    public LinearLayout contentLayout;
    public Button saveButton;
    public String selectedUri;
    public final List<NotificationSound> sounds = new ArrayList<>();
    public final List<FdProfileRowView> soundRows = new ArrayList<>();

    public void showSounds(List<NotificationSound> loaded) {
        loadingView.setVisibility(View.GONE);
        sounds.clear();
        sounds.addAll(loaded);
        contentLayout.removeAllViews();
        soundRows.clear();
        for (final NotificationSound sound : sounds) {
            FdProfileRowView row = new FdProfileRowView(this);
            row.setTitle(sound.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedUri = sound.uri;
                    updateSelectedRows();
                }
            });
            contentLayout.addView(row);
            soundRows.add(row);
        }
        updateSelectedRows();
    }

    public void updateSelectedRows() {
        for (int i = 0; i < soundRows.size(); i++) {
            soundRows.get(i).setIconArrowVisibility(sounds.get(i).uri.equals(selectedUri));
        }
    }

    public void saveSound() {
        for (NotificationSound sound : sounds) {
            if (sound.uri.equals(selectedUri)) {
                Intent result = new Intent();
                result.putExtra("intent_key_selected_name", sound.name);
                result.putExtra("intent_key_selected_uri", sound.uri);
                setResult(RESULT_OK, result);
                break;
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
