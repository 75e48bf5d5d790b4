package fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

import media.MediaItem;

/**
 * One page of the media preview: the picture, or the video, which a tap plays or pauses. The item
 * comes in the arguments under "SSZPreviewFragment".
 */
public class PreviewFragment extends Fragment {
    public VideoView videoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        MediaItem item = getArguments() != null ? getArguments().getParcelable("SSZPreviewFragment") : null;
        if (item == null || item.getPath() == null) {
            return root;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (item.getMimeType() != null && item.getMimeType().startsWith("video")) {
            videoView = new VideoView(inflater.getContext());
            videoView.setVideoPath(item.getPath());
            videoView.setOnClickListener(view -> {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            });
            root.addView(videoView, params);
        } else {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageURI(Uri.fromFile(new File(item.getPath())));
            root.addView(imageView, params);
        }
        return root;
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }
}
