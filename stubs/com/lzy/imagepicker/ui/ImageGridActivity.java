package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

/**
 * Stand-in for lzy ImagePicker's grid, because the library is not served here: the device's
 * images (MediaStore), newest first; a tap picks or unpicks one, up to the limit. In single mode a
 * tap returns at once; otherwise "Done" returns the picked images as RESULT_CODE_ITEMS with
 * EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity {

    private static final int COLUMNS = 3;

    private final List<ImageItem> images = new ArrayList<>();
    private ImagePicker picker;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> finishWithResult());
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            toggle(images.get(position));
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = c.getString(0);
                item.path = c.getString(1);
                item.size = c.getLong(2);
                item.mimeType = c.getString(3);
                item.addTime = c.getLong(4);
                images.add(item);
            }
        }
    }

    private void toggle(ImageItem item) {
        List<ImageItem> selected = picker.getSelectedImages();
        if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            finishWithResult();
        } else if (!selected.remove(item) && selected.size() < picker.getSelectLimit()) {
            selected.add(item);
        }
        updateDone();
    }

    private void updateDone() {
        done.setText("Done (" + picker.getSelectedImages().size() + "/" + picker.getSelectLimit() + ")");
        done.setEnabled(!picker.getSelectedImages().isEmpty());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(picker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private final class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            int size = parent.getWidth() / COLUMNS;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageItem item = images.get(position);
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, view, size, size);
            }
            // a picked image is dimmed
            view.setColorFilter(picker.getSelectedImages().contains(item) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
            return view;
        }
    }
}
