/*
 * Shows a swipeable, full-screen gallery of image paths with zoomable pages and an "n/total"
 * counter. Callers fill the static pathList and pass the starting index as "currentPhotoPosition".
 * ImagePagerAdapter builds one PhotoView per page, loaded with Glide, and tapping any page toggles
 * the counter and the back button. Opening the screen adds one to the "PLAY_PHOTO_NUMBER" count in
 * shared preferences, and so does every page change.
 */
package com.selneto.privacyvault.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityImagePreviewBinding;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PVImagePreviewActivity extends PVBaseActivity {
    private ActivityImagePreviewBinding binding;
    /**
     * Static and read by reference by the adapter, so it must be filled before the activity starts
     * and stay unchanged while the pager shows it.
     */
    public static List<String> pathList = new ArrayList<>();
    /**
     * Index of the page on screen, updated in onPageSelected.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemNavigationBar();
        initView();
    }

    private void initView() {
        // The count defaults to 0, so the first opening stores 1.
        int number = (Integer) SharePreferenceUtil.get(this, "PLAY_PHOTO_NUMBER", 0);
        SharePreferenceUtil.put(this, "PLAY_PHOTO_NUMBER", number + 1);   //保存浏览图片的总张数。
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_preview);
        position = getIntent().getIntExtra("currentPhotoPosition", 0);
        binding.imageBack.setVisibility(View.VISIBLE);
        binding.mTvImageCount.setVisibility(View.VISIBLE);
        // Position is zero-based but shown one-based: index 2 of 5 images shows "3/5".
        binding.mTvImageCount.setText((position + 1) + "/" + pathList.size());   //设置显示浏览的第几张图片
        ImagePagerAdapter adapter = new ImagePagerAdapter(pathList, this);
        binding.imagePreviewViewPager.setAdapter(adapter);
        binding.imagePreviewViewPager.setCurrentItem(position, false);  //设置第几张图片被选中。第一个参数：position，第二个参数：是否有过度动画。
        // The listener is added after setCurrentItem, so jumping to the starting page is not
        // counted as an extra viewed image.
        binding.imagePreviewViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() { //监听ViewPager切换页面时的状态。
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                PVImagePreviewActivity.this.position = position;  //记录当前页
                binding.mTvImageCount.setText((position + 1) + "/" + pathList.size());  //显示第几张图片，共几张图片。
                int number = (Integer) SharePreferenceUtil.get(PVImagePreviewActivity.this, "PLAY_PHOTO_NUMBER", 0);
                SharePreferenceUtil.put(PVImagePreviewActivity.this, "PLAY_PHOTO_NUMBER", number + 1);   //保存浏览图片的总张数。
            }
        });
        binding.imageBack.setOnClickListener(new View.OnClickListener() {   //返回键的点击事件
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * A static nested class that holds the activity explicitly, so each page's tap handler can
     * reach its binding.
     */
    static class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;
        private PVImagePreviewActivity activity;

        public ImagePagerAdapter(List<String> imageUrls, PVImagePreviewActivity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a view to its page.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            String url = imageUrls.get(position);
            PhotoView photoView = new PhotoView(activity);
            // Glide loads the path into the zoomable view and falls back to the placeholder
            // drawable when loading fails.
            Glide.with(photoView.getContext()).load(url).error(R.drawable.placeholder).into(photoView);
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {  //点击图片的监听事件，可以使文字的显示变为隐藏
                @Override
                public void onClick(View view) {
                    // The counter's visibility drives the toggle: when it is visible, the counter
                    // and back button are hidden; otherwise both are shown again.
                    if (activity.binding.mTvImageCount.getVisibility() == View.VISIBLE) {
                        activity.binding.mTvImageCount.setVisibility(View.INVISIBLE);
                        activity.binding.imageBack.setVisibility(View.GONE);
                    } else {
                        activity.binding.mTvImageCount.setVisibility(View.VISIBLE);
                        activity.binding.imageBack.setVisibility(View.VISIBLE);
                    }
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the page view that instantiateItem added to the container.
            container.removeView(view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "test";
        }
    }
}
