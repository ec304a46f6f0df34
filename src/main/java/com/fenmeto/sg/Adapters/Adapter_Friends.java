/*
 * Binds a list of FBUser entries to rows that show each user's picture, name, score and rank.
 * getView inflates a row only when the list offers no view to reuse. It then caches the four child
 * views and the font in a ViewHolder kept as the view's tag, and on every call it rebinds the data
 * for the position. The rank badge's text and colour depend only on the row position, so the order
 * of the list is the order of the ranks shown.
 */
package com.fenmeto.sg.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.sg.Classes.FBUser;
import com.fenmeto.sg.R;
import com.fenmeto.sg.Utils.Utils;

import java.util.ArrayList;

public class Adapter_Friends extends BaseAdapter {

	Activity activity;
	ArrayList<FBUser> localList;
	boolean isFriendsList = false;

	public Adapter_Friends(Activity _activity, ArrayList<FBUser> list,
			boolean isFriendsList) {
		activity = _activity;
		localList = list;
		this.isFriendsList = isFriendsList;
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
					.inflate(R.layout.layout, null);
			holder.ivUser = view.findViewById(R.id.ivUser);
			holder.tvName = view.findViewById(R.id.tvName);
			holder.tvScore = view.findViewById(R.id.tvScore);
			holder.tvRowNumber = view.findViewById(R.id.tvRowNumber);
			
			// The font is loaded from assets only for new rows, and reused rows keep the typeface
			// set here.
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/WALTOGRAPHUI.TTF");
			holder.tvScore.setTypeface(tf);
			holder.tvName.setTypeface(tf);
			holder.tvRowNumber.setTypeface(tf);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		view.setTag(holder);
		Utils.loadImage(activity, localList.get(position).getID(),
				holder.ivUser);
		holder.tvName.setText(localList.get(position).getName());
		holder.tvScore.setText(" " + localList.get(position).getScore() + " ");
		
		// Every branch sets a background, so a reused row never keeps the colour of its last
		// position.
		if(position == 0){
			holder.tvRowNumber.setBackgroundResource(R.drawable.textview_round_blue);
		}else if(position == 1){
			holder.tvRowNumber.setBackgroundResource(R.drawable.textview_round_green);
		}else if(position == 2){
			holder.tvRowNumber.setBackgroundResource(R.drawable.textview_round_brown);
		}else{
			holder.tvRowNumber.setBackgroundResource(R.drawable.textview_round_grey);
		}
		
		// Ranks count from 1: position 0 shows "1", and position 3 shows "4" on a grey badge.
		holder.tvRowNumber.setText("" + (position + 1));
		
		return view;
	}

	class ViewHolder {
		ImageView ivUser;
		TextView tvName;
		TextView tvScore;
		TextView tvRowNumber;
	}
}
