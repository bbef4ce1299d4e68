/*
 * Feeds a list of MingZi names into an AdapterView as score cards. It keeps its own pool of
 * inflated item views and does not use the recycled view the framework passes in. getView grows
 * the pool by one view per position until position 4 is bound, then defers further inflation to a
 * posted runnable and reuses pooled views by index. Each card shows the score, a fortune label
 * chosen by score thresholds, and the name drawn by PWTextView with fname. notifyDataSetChanged
 * restores the first pooled view's saved placement, and reSetNameList or removeConvertView reopen
 * the growth phase.
 */
package com.lb.naming.test;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lb.naming.R;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.view.PWTextView;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {
	/**
	 * Pool of card views indexed by adapter position; getView reads from it rather than from its
	 * convertView argument.
	 */
	public List<View> mConvertViews = new ArrayList<View>();
	public Context mContext;
	public  List<MingZi> mzs;
	/**
	 * Set once position 4 is bound during growth; while it is false, each getView for a position
	 * past the end of the pool inflates a new view at once.
	 */
	public boolean isInit=false;
	/**
	 * Guards the deferred inflation so that at most one posted addConvertView is pending at a
	 * time.
	 */
	public boolean isAdding=false;
	public boolean isPro=false;
	/**
	 * X, Y and rotation read from the view first inflated for position 0, and written back onto
	 * pool index 0 by notifyDataSetChanged.
	 */
	public float rotate,x=0,y=0;
	public List<Zi> fname;
	public CardAdapter(Context context, List<MingZi> data ,List<Zi> fName) {
		this.mContext = context;
		mzs=data;
		this.fname=fName;
	}

	public CardAdapter(Context context, List<MingZi> data ,List<Zi> fName,boolean isPro) {
		this.mContext = context;
		mzs=data;
		this.fname=fName;
		this.isPro=isPro;
	}
	/**
	 * Inflates one item layout without attaching it, caches its child views in a ViewHolder tag
	 * and appends it to the end of the pool.
	 */
	public void addConvertView(ViewGroup parent) {
		View convertView = LayoutInflater.from(this.mContext).inflate(
				R.layout.item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.tv_name_sorce = convertView.findViewById(R.id.tv_name_sorce);
		holder.pwtv_name = convertView.findViewById(R.id.pwtv_name);
		holder.tv_jx = convertView.findViewById(R.id.tv_jx);
		convertView.setTag(holder);
		mConvertViews.add(convertView);
	}
	@Override
	public int getCount() {
		return mzs.size();
	}

	@Override
	public Object getItem(int position) {

		return mzs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Log.i("zzz",position+":"+System.currentTimeMillis());
		// During growth the new view lands at index position only if positions arrive in order, so
		// the pool size must equal position before the add.
		if(mConvertViews.size()<=position){
			if(!isInit){
				addConvertView(parent);
				convertView=mConvertViews.get(position);
				if(position==4){
					isInit=true;
				}else if(position==0){
					x=convertView.getX();
					y=convertView.getY();
					rotate=convertView.getRotation();
				}
			}else {
				if(!isAdding){
					isAdding=true;
					// After growth, inflation is posted to the parent's queue so it runs after
					// this call; meanwhile a pooled view is reused, with position 4 mapped to
					// index 3.
					parent.post(new Runnable(){
						@Override
						public void run() {
							addConvertView(parent);
							isAdding=false;
						}
					});

				}
				convertView=mConvertViews.get(position==4?3:position);
			}

		}else{
			// Once the pool covers the position, all positions above 2 share index 2, so position
			// 3 and position 7 both get the view at index 2.
			convertView=mConvertViews.get(position>2?2:position);
		}

		ViewHolder holder;
		if (convertView == null) {
			Log.i("zzz",position+":"+System.currentTimeMillis());
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.item, parent, false);
			holder = new ViewHolder();
			holder.tv_name_sorce = convertView.findViewById(R.id.tv_name_sorce);
			holder.pwtv_name = convertView.findViewById(R.id.pwtv_name);
			holder.tv_jx = convertView.findViewById(R.id.tv_jx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The default badge style is reset on every bind, because pooled views are reused and may
		// still carry the pro style.
		holder.tv_jx.setBackgroundResource(R.mipmap.jx);
		holder.tv_jx.setTextColor(Color.parseColor("#8e4449"));

		int score=mzs.get(position).getSorce();
		holder.tv_name_sorce.setText("评分："+score+"分");
		String jx="";
		// The thresholds are checked from the top down: 81 gives 大 吉 with the pro background, 80
		// gives 中 吉, 72 gives 小 吉, 65 gives 末 吉 and 64 gives 凶.
		if(score>80){
			holder.tv_jx.setBackgroundResource(R.mipmap.bg_pro_ji);
			holder.tv_jx.setTextColor(Color.parseColor("#7a5b1c"));
			jx="大 吉";
		}else if(score>75){
			jx="中 吉";
		}else if(score>70){
			jx="小 吉";
		}else if(score>=65){

			jx="末 吉";
		}else{

			jx="凶";
		}
		holder.tv_jx.setText(jx);
		holder.pwtv_name.setName(fname,mzs.get(position));
		Log.i("zzz",position+":"+mzs.get(position).getName());
		return convertView;
	}
	/**
	 * Holds the three child views that are looked up once per inflated card; it is stored as that
	 * card's tag.
	 */
	public class ViewHolder {
		public TextView tv_name_sorce;
		public PWTextView pwtv_name;
		public TextView tv_jx;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only when exactly four views are pooled is the first card put back at its saved X, Y and
		// rotation. Its animation listener is also removed and its iv_item_del and iv_item_check
		// views are made transparent, all before the normal refresh.
		if(mConvertViews.size()==4) {
			mConvertViews.get(0).setX(x);
			mConvertViews.get(0).setY(y);
			mConvertViews.get(0).setRotation(rotate);
			mConvertViews.get(0).animate().setListener(null);
			mConvertViews.get(0).findViewById(R.id.iv_item_del).setAlpha(0);
			mConvertViews.get(0).findViewById(R.id.iv_item_check).setAlpha(0);

		}
		super.notifyDataSetChanged();

	}

	/**
	 * Empties the pool and reopens the growth phase, so the refresh that follows inflates fresh
	 * views starting from position 0.
	 */
	public void reSetNameList() {
		mConvertViews.clear();
		isInit=false;
		notifyDataSetChanged();
	}
	/**
	 * Drops the view at index 0 and clears isInit, so the next getView for a position at or past
	 * the new pool size inflates a view at once again.
	 */
	public void removeConvertView(){
		if(mConvertViews.size()>0){
			mConvertViews.remove(0);
			isInit=false;
		}
	}
}
