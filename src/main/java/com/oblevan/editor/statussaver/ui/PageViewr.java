package com.oblevan.editor.statussaver.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe viewer over the status images (file paths or content uri strings), from the tapped one
 */
public class PageViewr extends AppCompatActivity {
    ViewPager viewPager;
    List<String> paths;

    protected List<String> getPaths() {
        return AppState.statusPaths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_viewer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        paths = new ArrayList<>(getPaths());
        viewPager = findViewById(R.id.status_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra("id", 0), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PageViewr.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setTag(paths.get(position));
            Glide.with(PageViewr.this).load(paths.get(position)).error(R.drawable.mask_3).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
