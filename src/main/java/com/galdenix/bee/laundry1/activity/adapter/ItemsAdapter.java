/*
 * Shows Item records as cells with description, picture and an optional favourite checkbox, and
 * can limit the cells to favourites. Both flags are set in the constructor: showOnlyFavorite
 * filters the list once there, and showFavorite decides in getView whether the checkbox is bound.
 * Picture loading is handed to ImageLoaderNew with the cell's ImageView and ProgressBar. Ticking
 * the checkbox writes the item back through DBGeneralFactory.
 */
package com.galdenix.bee.laundry1.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.imageloader.ImageLoaderNew;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends BaseAdapter {
	boolean showFavorite = false, showOnlyFavorite = false;
	LayoutInflater inflater;
	ImageLoaderNew imgLoader;
	List<Item> items;

	public ItemsAdapter(Activity activity, List<Item> items,
			boolean showFavorite, boolean showOnlyFavorite) {
		this.showFavorite = showFavorite;
		this.showOnlyFavorite = showOnlyFavorite;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader = new ImageLoaderNew(activity);

		// check favorite first
		if (showOnlyFavorite) {
			// Filtering builds a new list, so the caller's list is left unchanged; without the
			// flag the caller's list is used directly, and later changes to it show up here.
			this.items = new ArrayList<>();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isfavorite())
					this.items.add(items.get(i));
			}
		}else
			this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each item's Itemid.
		return items.get(position).getItemid();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Item item = (Item) getItem(position);

		View view = convertView;
		ItemsAdapterViewHolder adapterViewHolder;

		if (view == null) {
			// inflate layout
			view = inflater.inflate(R.layout.item_itemmenu, parent, false);

			// initialize components and set to holder
			adapterViewHolder = new ItemsAdapterViewHolder();
			adapterViewHolder.ivItem = (ImageView) view
					.findViewById(R.id.item_itemmenu_ivItem);
			adapterViewHolder.pbItem = (ProgressBar) view
					.findViewById(R.id.item_itemmenu_pbItem);
			adapterViewHolder.tvItem = (TextView) view
					.findViewById(R.id.item_itemmenu_tvItem);
			adapterViewHolder.cbFavorite = (CheckBox) view
					.findViewById(R.id.item_itemmenu_cbFavorite);
			view.setTag(adapterViewHolder);
		}

		// get adapter view holder
		adapterViewHolder = (ItemsAdapterViewHolder) view.getTag();

		adapterViewHolder.tvItem.setText(item.getItemdesc());

		// The ImageView's tag holds the path of the item this possibly recycled view now shows.
		adapterViewHolder.ivItem.setTag(item.getPictpath());
		imgLoader.displayImage(adapterViewHolder.ivItem,
				adapterViewHolder.pbItem, item.getPictpath());

		// check favorite view
		if (showFavorite) {
			// drop the recycled view's listener so it does not fire for the previous item
			adapterViewHolder.cbFavorite.setOnCheckedChangeListener(null);
			// setChecked runs with no listener attached, so binding the stored state does not
			// write to the database.
			adapterViewHolder.cbFavorite.setChecked(item.isfavorite());

			adapterViewHolder.cbFavorite
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// item is the one captured at bind time; its flag changes first so
							// that the saved record carries the new value.
							item.setIsfavorite(isChecked);
							// save to DB
							DBGeneralFactory.updateData(DBConstant.ITEM_KEY, item);
						}
					});
		} else
			adapterViewHolder.cbFavorite.setVisibility(CheckBox.GONE);

		return view;
	}

	private static class ItemsAdapterViewHolder {
		TextView tvItem;
		ImageView ivItem;
		ProgressBar pbItem;
		CheckBox cbFavorite;
	}
}
