/*
 * Builds a panel with two seek bars, one for the original sound and one for music, and reports
 * each bar's progress divided by its max as a 0 to 1 volume to the VolumeChangeListener.
 * Construction inflates the layout and sets both bars to 100. It then disables the music bar,
 * which resets it to 0, and only after that attaches the listeners, so these startup changes reach
 * no callback. Later setProgress calls from the setters do reach the callback, because fromUser is
 * never checked. Enabling or disabling a bar swaps its thumb and track drawables along with its
 * enabled flag.
 */
package app.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;

import resources.R;
import app.delivery.core.util.ResourceUtils;

/**
 * Description: 音频音量控制面板
 */
public class MusicVolumePanelView extends RelativeLayout {
    public TextView originalLabel;
    public TextView musicLabel;
    public IndicatorSeekBar originalSeekBar;
    public IndicatorSeekBar musicSeekBar;

    /**
     * Null until setMusicVolumePanelCallback is called; both listeners check it, so changes made
     * before then are dropped.
     */
    public VolumeChangeListener volumeCallback;

    public void setJobId(String jobId){

    }

    public void setPageIndexNumber(int pageIndex) {

    }

    public interface VolumeChangeListener {
        // 设置原声音量
        void onOriginalVolumeChanged(float volume);

        // 设置配乐音量
        void onMusicVolumeChanged(float volume);
    }

    public MusicVolumePanelView(Context context) {
        this(context, null);
    }

    public MusicVolumePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicVolumePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_music_panel_volume, this, true);
        originalLabel = view.findViewById(R.id.tv_original);
        musicLabel = view.findViewById(R.id.tv_music);
        originalSeekBar = view.findViewById(R.id.seek_original_sound);
        musicSeekBar = view.findViewById(R.id.seek_music_sound);

        originalLabel.setText(ResourceUtils.getString(R.string.media_sdk_volume_originalsound));
        musicLabel.setText(ResourceUtils.getString(R.string.media_sdk_volume_musicsound));
        //默认进度
        originalSeekBar.setProgress(100);
        musicSeekBar.setProgress(100);

        //默认禁用
        setSeekDisable(true);
        //seek bar 的监听回调
        setSeekBarListeners();

    }

    public final void setSeekBarListeners() {
        originalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 55 with max 100 gives 0.55. The float cast keeps the division
                // from truncating to 0.
                float percent = (float) progress / seekBar.getMax();
                if (volumeCallback != null) {
                    volumeCallback.onOriginalVolumeChanged(percent); //0-1
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same scaling as the original bar, reported through
                // onMusicVolumeChanged.
                float percent = (float) progress / seekBar.getMax();
                if (volumeCallback != null) {
                    volumeCallback.onMusicVolumeChanged(percent); //0-1
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    //设置音量
    public void setVolumeProgress(boolean isMusic, float rate) {
        // The rate is scaled by 100 and truncated, so 0.555 becomes 55, which the listener reports
        // as 0.55 when max is 100. SeekBar clamps values outside its range.
        if (isMusic) {
            musicSeekBar.setProgress((int) (rate * 100));
        } else {
            originalSeekBar.setProgress((int) (rate * 100));
        }
    }

    public void setMusicVolumePanelCallback(VolumeChangeListener volumeCallback) {
        this.volumeCallback = volumeCallback;
    }

    //选择音乐
    public void setMusicSelect(MusicInfo musicInfo) {
        // Resets the music bar to 100 on every selection, which reports 100 divided by max to
        // onMusicVolumeChanged when the value changes.
        musicSeekBar.setProgress(100);
    }

    public void setSeekEnable(boolean isMusic) {
        SeekBar seekBar;
        if (isMusic) {
            seekBar = musicSeekBar;
        } else {
            seekBar = originalSeekBar;
        }
        // Leaves the progress as it is, so a bar disabled earlier stays at 0 until a setter moves
        // it.
        seekBar.setEnabled(true);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
    }

    public void setSeekDisable(boolean isMusic) {
        SeekBar seekBar;
        if (isMusic) {
            seekBar = musicSeekBar;
        } else {
            seekBar = originalSeekBar;
        }
        // Once listeners are attached, this reset fires onProgressChanged, so disabling a bar that
        // was above 0 reports a zero volume.
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_thumb_disable));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress_disable));
    }

    public void setOriginalVolume(float volume) {
        Log.d("MusicVolumePanelView", "setOriginalVolume: rate = " + volume);
        // Example: 0.8 becomes 80. The bar is enabled first, and the progress change then reports
        // the volume back through onOriginalVolumeChanged.
        int rate = (int) (volume * 100);
        setSeekEnable(false);
        originalSeekBar.setProgress(rate);
    }

}
