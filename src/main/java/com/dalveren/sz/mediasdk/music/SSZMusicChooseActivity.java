package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.media4.MusicManager;
import app.music.AudioPlayer;
import event.ChooseMusicResultEvent;
import event.PageSelectedEvent;
import event.StopMusicEvent;
import mediabase.BaseActivity;
import mediasdk.R;
import music.ChooseMusicEvent;
import music.list.MusicPagerAdapter;
import music.list.RemoteMusicFragment;

/**
 * The full music list, opened from the camera (type 1) or from the editor's music panel (type 2).
 * Its page lists the music tab the panel shows, plays a tapped track on the chooser's player, and
 * a track picked for use goes back to the opener as a ChooseMusicEvent of the same type.
 */
public class SSZMusicChooseActivity extends BaseActivity {
    public static final String KEY_GLOBAL_CONFIG = "globalConfig";
    public static final String KEY_LAST_MUSIC = "lastSelectMusic";
    public static final String KEY_TYPE = "type";
    public static final String KEY_INDEX_NUMBER = "indexNumber";
    /** The music tab the editor's music panel lists (MusicPanelView2.category). */
    public static final String TAB_ID = "hot";
    /** The list pages take the chooser's player under this tag. */
    public static final String PLAYER_TAG = "SSZMusicChooseActivity";

    public SSZMediaGlobalConfig globalConfig;
    public int type;
    public AudioPlayer audioPlayer;

    /** From the editor: position is the 1-based index of the edited media. */
    public static void launchFromActivity(Activity activity, SSZMediaGlobalConfig config, MusicInfo lastMusic,
                                          int type, int position) {
        activity.startActivity(intent(activity, config, lastMusic, type, position));
    }

    /** From the camera page. */
    public static void start(Fragment fragment, SSZMediaGlobalConfig config, MusicInfo lastMusic, int type) {
        fragment.startActivity(intent(fragment.requireContext(), config, lastMusic, type, 1));
    }

    public static Intent intent(Context context, SSZMediaGlobalConfig config, MusicInfo lastMusic, int type,
                                int indexNumber) {
        Intent intent = new Intent(context, SSZMusicChooseActivity.class);
        intent.putExtra(KEY_GLOBAL_CONFIG, config);
        intent.putExtra(KEY_LAST_MUSIC, (Parcelable) lastMusic);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_INDEX_NUMBER, indexNumber);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_music_choose);
        Intent intent = getIntent();
        globalConfig = intent.getParcelableExtra(KEY_GLOBAL_CONFIG);
        MusicInfo lastMusic = intent.getParcelableExtra(KEY_LAST_MUSIC);
        type = intent.getIntExtra(KEY_TYPE, 1);
        int indexNumber = intent.getIntExtra(KEY_INDEX_NUMBER, 1);

        MusicManager.getInstance().init(this, PLAYER_TAG);
        audioPlayer = MusicManager.getInstance().createAudioPlayer(PLAYER_TAG);
        audioPlayer.setListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onCompletion() {
                EventBus.getDefault().post(new StopMusicEvent());
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onResumed() {
            }
        });

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RemoteMusicFragment.newInstance(TAB_ID, globalConfig, lastMusic, indexNumber, 0));
        String[] titles = {getString(R.string.media_sdk_music_allmusic)};
        ViewPager pager = findViewById(R.id.vp_music_choose);
        pager.setAdapter(new MusicPagerAdapter(getSupportFragmentManager(), fragments, titles));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new PageSelectedEvent(position));
            }
        });
        findViewById(R.id.iv_music_choose_close).setOnClickListener(v -> finish());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseMusicResultEvent(ChooseMusicResultEvent event) {
        audioPlayer.pause();
        EventBus.getDefault().post(new ChooseMusicEvent(event.musicInfo, type));
        finish();
    }

    @Override
    public String getJobId() {
        return globalConfig == null ? "" : globalConfig.getJobId();
    }

    @Override
    protected void onDestroy() {
        audioPlayer.release();
        super.onDestroy();
    }
}
