package com.valvoza.shop.webcore.jssdk.image.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvoza.shop.webcore.R;
import com.valvoza.shop.webcore.module.image.ImageUtils2;

import java.util.ArrayList;

/**
 * 多图预览：左右滑动查看 "images" 中的网络图片，从 "current_item" 开始，点击图片关闭.
 */
public class MoreImageShowActivity extends Activity {

    private ArrayList<String> images;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webcore_activity_more_image_show);
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        int current = getIntent().getIntExtra("current_item", 0);

        indexView = findViewById(R.id.webcore_preview_index);
        ViewPager pager = findViewById(R.id.webcore_preview_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(current, false);
        showIndex(current);
    }

    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final String url = images.get(position);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ImageUtils2.loadImage(MoreImageShowActivity.this, url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
