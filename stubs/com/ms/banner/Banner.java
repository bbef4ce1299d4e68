// Stand-in for com.ms:Banner-androidx's Banner: pages made by a holder from a list, in a pager that moves on by itself.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long DELAY_MS = 3000;

    private final ViewPager pager;
    private PagerAdapter adapter;
    /** 0 draws no indicator, the only style drawn here. */
    private int bannerStyle;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // The step from the last page back to page 0 scrolls the pager backwards over
                // every page, whereas the library's Banner loops on to the first page as if it
                // followed the last.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        adapter = new HolderAdapter<>(new ArrayList<>(pages), holder);
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    /** Shows the pages and moves on to the next one every few seconds. */
    public Banner start() {
        pager.setAdapter(adapter);
        removeCallbacks(advance);
        postDelayed(advance, DELAY_MS);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private static class HolderAdapter<T> extends PagerAdapter {

        private final List<T> pages;
        private final BannerViewHolder<T> holder;

        HolderAdapter(List<T> pages, BannerViewHolder<T> holder) {
            this.pages = pages;
            this.holder = holder;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = holder.createView(container.getContext(), position, pages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
