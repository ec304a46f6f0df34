/*
 * Shows one row per Gems entry, with its price text over a background image picked by position. A
 * row is inflated only when no view is offered for reuse, and its price view, image view and font
 * are then set once and kept in a ViewHolder stored as the tag. Every call rebinds the price and
 * the image.
 */
package com.fenmeto.sg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.sg.Classes.Gems;
import com.fenmeto.sg.R;

import java.util.ArrayList;

public class Adapter_Gems extends BaseAdapter {

	Activity activity;
	ArrayList<Gems> localList;
	Context context;

	public Adapter_Gems(Activity _activity, ArrayList<Gems> list) {
		activity = _activity;
		localList = list;
		context = activity.getApplicationContext();
	}

	@Override
	public int getCount() {
		return localList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// get the view from xml file
			view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.layout_gems, null);
			holder.tvPrice = view.findViewById(R.id.tvPrice);
			holder.ivBackground = view.findViewById(R.id.ivBackground);
			
			// Loading the font here reads it from assets once per new row, not on each rebind.
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/WALTOGRAPHUI.TTF");
			holder.tvPrice.setTypeface(tf);
			
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The tag is set on both paths, so the holder stays attached whether the view was new or
		// reused, and the getTag call on the next reuse depends on it.
		view.setTag(holder);

		holder.tvPrice.setText(localList.get(position).getPrice());
		
		// Backgrounds exist for the first four rows only. From position 4 on, the image is
		// cleared, so a reused view keeps no other pack's background.
		if(position == 0){
			holder.ivBackground.setImageResource(R.drawable.gems1);
		}else if(position == 1){
			holder.ivBackground.setImageResource(R.drawable.gems2);
		}else if(position == 2){
			holder.ivBackground.setImageResource(R.drawable.gems3);
		}else if(position == 3){
			holder.ivBackground.setImageResource(R.drawable.gems4);
		}else{
			holder.ivBackground.setImageDrawable(null);
		}
		return view;
	}

	class ViewHolder {
		TextView tvPrice;
		ImageView ivBackground;
	}
}
