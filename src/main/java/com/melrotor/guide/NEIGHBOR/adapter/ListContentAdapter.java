/*
 * Shows ContentEntity rows (name, category and a circular image or resource icon) and filters them
 * by a case-insensitive substring of the name. The list given to the constructor is also the
 * ArrayAdapter's backing list, so filter changes what is displayed by clearing and refilling that
 * same list from one of three snapshots. After each filter it reports a mode and the new list to
 * the FilterAction, then calls notifyDataSetChanged so the view redraws.
 */
package com.melrotor.guide.NEIGHBOR.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melrotor.guide.NEIGHBOR.R;
import com.melrotor.guide.NEIGHBOR.entity.ContentEntity;
import com.melrotor.guide.NEIGHBOR.util.Constant;
import com.melrotor.guide.NEIGHBOR.util.FilterAction;

import java.util.ArrayList;
import java.util.Locale;

public class ListContentAdapter extends ArrayAdapter<ContentEntity> {
	private Activity activity;
	private int row;
	/**
	 * Entity of the row being bound, reassigned on every getView call; the image callback reads
	 * holder, not this field.
	 */
	private ContentEntity objContent;
	private ArrayList<ContentEntity> allContents;
	/**
	 * Copy of allContents made at construction, because filter clears allContents and a shared
	 * reference would be emptied with it.
	 */
	private ArrayList<ContentEntity> masterAllContent;
	/**
	 * Caller's list, kept by reference: an empty query restores it when there is one category, and
	 * non-empty queries search it when there is more than one.
	 */
	private ArrayList<ContentEntity> backupAllContent;
    private ArrayList<ContentEntity> searchContents;
	private boolean isCategoryMoreThanOne;
	private FilterAction filterAction;



	public ListContentAdapter(Activity activity, int row, ArrayList<ContentEntity> allContents, int position, boolean isCategoryMoreThanOne, ArrayList<ContentEntity> backupAllContent, FilterAction filterAction) {
		super(activity, row, allContents);
		this.activity = activity;
		this.row = row;
		this.allContents = allContents;
        // Example: 10 items at construction leave masterAllContent with those 10 even after a
        // query shrinks allContents to 2.
        this.masterAllContent = new ArrayList<ContentEntity>(this.allContents);
		this.isCategoryMoreThanOne = isCategoryMoreThanOne;
		this.backupAllContent = backupAllContent;
        this.searchContents = new ArrayList<ContentEntity>();
		this.filterAction = filterAction;
        // searchContents is the pool that non-empty queries search: backupAllContent when there is
        // more than one category, otherwise the initial allContents.
        if (isCategoryMoreThanOne) {
            this.searchContents.addAll(this.backupAllContent);
        } else {
            this.searchContents.addAll(this.allContents);
        }

    }
	
	/**
	 * Kept in each inflated row's tag so recycled rows reuse their child views instead of looking
	 * them up again.
	 */
	public class ViewHolder {
		public ImageView iconContent;
		public TextView nameContent;
		public TextView categoryContent;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		objContent = allContents.get(position);

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(row, null);
			holder = new ViewHolder();
			
			if ((allContents == null) || ((position + 1) > allContents.size()))
				return convertView;

			holder.iconContent = convertView.findViewById(R.id.ivIconContent);
			holder.nameContent = convertView.findViewById(R.id.tvContenName);
			holder.categoryContent = convertView.findViewById(R.id.tvContenName_category);

			convertView.setTag(holder);
		} else {
			Log.d("YWV - Holder","Music Name = " + objContent.getName() + " & ImageName = " + objContent.getContentImage());
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameContent.setText(objContent.getName());
		holder.categoryContent.setText(objContent.getCategory());
		if (objContent.getContentImage() != null) {
			Log.d("YWV","objContent.ImageName = " + objContent.getContentImage());
			// setResource is overridden to wrap the bitmap in a circular RoundedBitmapDrawable
			// instead of showing it square; skipMemoryCache(true) means each bind loads the image
			// again.
			Glide.with(activity).load(objContent.getContentImage()).asBitmap().skipMemoryCache(true).into(new BitmapImageViewTarget(holder.iconContent) {
				@Override
				protected void setResource(Bitmap resource)
				{
					RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					holder.iconContent.setImageDrawable(circularBitmapDrawable);
				}
			});
		} else {
			// Both branches set the icon, so a recycled row never keeps the previous item's image.
			holder.iconContent.setImageResource(objContent.getResIcon());
		}






		return convertView;


	}

    // Filter Class
    public void filter(String charText) {
        // Query and names are both lowercased with the default locale, so "Rock" matches "rocky
        // road".
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared first because every branch below rebuilds the list from a snapshot.
        allContents.clear();
        if (charText.length() == 0) {

			if (isCategoryMoreThanOne) {
				allContents.addAll(masterAllContent);
			} else {
				allContents.addAll(backupAllContent);
			}

            // An empty query such as "" restores the full list from the snapshot that matches the
            // category case.
            filterAction.doFilter(Constant.MODE_FILTER_NOQUERY);
			filterAction.setCurrentListContent(allContents);


        }
        else
        {
			for (ContentEntity content : searchContents) {
				if (content.getName().toLowerCase(Locale.getDefault()).contains(charText))
				{
					allContents.add(content);
				}
            }
			// Once per query, also with no match, so an empty result shows as empty.
			filterAction.doFilter(Constant.MODE_FILTER_ANYQUERY);
			filterAction.setCurrentListContent(allContents);
        }
		// Needed after both branches, since the backing list was changed in place.
		notifyDataSetChanged();
    }


}
