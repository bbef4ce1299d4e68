/*
 * Gives the banner library one full-size, center-cropped ImageView per page and fills it
 * asynchronously from the BannerBean's picUrl. Every page uses the one RequestManager that glide
 * builds lazily on the application context.
 */
package com.lb.naming.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lb.naming.bean.BannerBean;
import com.ms.banner.holder.BannerViewHolder;

import java.util.Collections;
import java.util.Set;

/**
 * Makes each more-apps banner page: the BannerBean's picture (picUrl), loaded with Glide.
 */
public class ProViewHolder implements BannerViewHolder<BannerBean> {
    /**
     * One application-wide Glide request manager. Glide.with would look for the old support
     * library's FragmentActivity, which this build does not have.
     */
    private static RequestManager requestManager;

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    private static synchronized RequestManager glide(Context context) {
        if (requestManager == null) {
            // This lifecycle starts each listener at once and never reports stop or destroy, so
            // loads are neither paused nor cleared along with a screen.
            requestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                // There are no child request managers to pass lifecycle events on to.
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return requestManager;
    }

    @Override
    public View createView(Context context, int position, BannerBean data) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without data or a URL, the ImageView is returned empty.
        if (data != null && data.getPicUrl() != null) {
            glide(context).load(data.getPicUrl()).into(imageView);
        }
        return imageView;
    }
}
