/*
 * Pages a fixed array of image resources in a ViewPager. instantiateItem inflates one
 * layout_pro_vp view per page, sets its image, adds it to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.lb.naming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lb.naming.R;

public class ProAdapter extends PagerAdapter {

    public int[] imageIds = {};

    public LayoutInflater inflater = null;

    public Context mContext;

    public ProAdapter(int[] imageIds, Context mContext) {
        this.imageIds = imageIds;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and added to the container two lines down. position must be a
        // valid index into imageIds.
        View v = inflater.inflate(R.layout.layout_pro_vp, null);
        ImageView iv = v.findViewById(R.id.iv_pro_item);
        iv.setImageResource(imageIds[position]);
        container.addView(v);
        return v;
    }

}
