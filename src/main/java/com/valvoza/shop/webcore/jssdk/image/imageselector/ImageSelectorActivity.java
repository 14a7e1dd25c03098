package com.valvoza.shop.webcore.jssdk.image.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valvoza.shop.webcore.R;
import com.valvoza.shop.webcore.module.image.ImageUtils2;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图页：相册图片网格（可选拍照），最多选 maxCount 张.
 */
public class ImageSelectorActivity extends Activity {

    static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_CAMERA = 1;

    private ImageSelectorConfig config;
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File cameraFile;
    private TextView confirmView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webcore_activity_image_selector);
        config = (ImageSelectorConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        selected.addAll(config.selectedPaths);
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        findViewById(R.id.webcore_selector_title_bar).setBackgroundColor(config.titleBarColor);
        TextView backView = findViewById(R.id.webcore_selector_back);
        TextView titleView = findViewById(R.id.webcore_selector_title);
        confirmView = findViewById(R.id.webcore_selector_confirm);
        backView.setTextColor(config.titleTextColor);
        titleView.setTextColor(config.titleTextColor);
        confirmView.setTextColor(config.titleTextColor);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });

        loadImages();
        GridView gridView = findViewById(R.id.webcore_selector_grid);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (config.useCamera && position == 0) {
                    takePhoto();
                } else {
                    toggle(images.get(config.useCamera ? position - 1 : position));
                }
            }
        });
        updateConfirm();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    private boolean isFull() {
        if (selected.size() >= config.maxCount) {
            Toast.makeText(this, "最多选择" + config.maxCount + "张", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (!isFull()) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirmView.setText("确定(" + selected.size() + "/" + config.maxCount + ")");
        confirmView.setEnabled(!selected.isEmpty());
    }

    private void takePhoto() {
        if (isFull()) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), config.cameraPath);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".webcore.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            ImageUtils2.scanFile(this, cameraFile.getPath());
            selected.add(cameraFile.getPath());
            returnSelection();
        }
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (config.useCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.webcore_item_image_selector, parent, false);
                int side = parent.getWidth() / 3;
                if (side > 0) {
                    convertView.setLayoutParams(new AbsListView.LayoutParams(side, side));
                }
            }
            ImageView imageView = convertView.findViewById(R.id.webcore_selector_image);
            TextView markView = convertView.findViewById(R.id.webcore_selector_mark);
            if (config.useCamera && position == 0) {
                imageView.setTag(null);
                imageView.setImageBitmap(null);
                imageView.setBackgroundColor(config.iconBgColor);
                markView.setVisibility(View.VISIBLE);
                markView.setBackgroundColor(config.iconBgColor);
                markView.setText("拍照");
                return convertView;
            }
            String path = images.get(config.useCamera ? position - 1 : position);
            imageView.setBackgroundColor(0);
            config.loader.displayImage(ImageSelectorActivity.this, path, imageView);
            int index = selected.indexOf(path);
            markView.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            markView.setBackgroundColor(config.iconBgColor);
            markView.setText(String.valueOf(index + 1));
            return convertView;
        }
    }
}
