package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Replacement for lzy ImagePicker's gallery (the picker is not served): it lists the image files of the device's
 * Pictures folder; tapping one picks it, up to the selection limit, and the picked images go back as the result
 * (code 1004, "extra_result_items"). There is no camera here, so "TAKE" shows the same list.
 */
public class ImageGridActivity extends Activity {

    private final ArrayList<ImageItem> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = new ImageItem();
            item.path = paths.get(position);
            picked.add(item);
            if (!ImagePicker.getInstance().isMultiMode() || picked.size() >= ImagePicker.getInstance().getSelectLimit()) {
                finishWithPicks();
            }
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        finishWithPicks();
    }

    private void finishWithPicks() {
        setResult(1004, new Intent().putExtra("extra_result_items", picked));
        finish();
    }
}
