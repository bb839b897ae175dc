/*
 * Shows Item records as menu cells, with an extra cell at the top for adding a new item unless
 * only favourites are shown. In the normal mode a null is inserted at index 0 of the list, so
 * positions line up with the list and getView returns the add cell there. In favourites-only mode
 * a filtered copy is used with no placeholder. Item cells bind description, picture via
 * ImageLoaderNew and an optional favourite checkbox that saves changes through DBGeneralFactory.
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

public class ItemsMenuAdapter extends BaseAdapter {
	boolean showFavorite = false, showOnlyFavorite = false;
	LayoutInflater inflater;
	ImageLoaderNew imgLoader;
	List<Item> items;

	public ItemsMenuAdapter(Activity activity, List<Item> items,
			boolean showFavorite, boolean showOnlyFavorite) {
		this.showFavorite = showFavorite;
		this.showOnlyFavorite = showOnlyFavorite;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader = new ImageLoaderNew(activity);

		// check favorite first
		if (showOnlyFavorite) {
			this.items = new ArrayList<>();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isfavorite())
					this.items.add(items.get(i));
			}
		} else {
			// No copy is made, so the null goes into the caller's own list, which grows by one;
			// with 5 items getCount then returns 6.
			this.items = items;
			// placeholder for the "new item" cell at position 0
			this.items.add(0, null);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for position 0 outside favourites-only mode.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position 0 returns a freshly inflated cell and ignores convertView; the favourites-only
		// list has no placeholder, so its position 0 is an item.
		if (position == 0 && !showOnlyFavorite)
			return addPlusView(parent);

		Item item = (Item) getItem(position);

		View view = convertView;
		ItemsAdapterViewHolder adapterViewHolder;

		// The add cell has no tag, so if it comes back as convertView for an item row it is
		// replaced by a freshly inflated item cell rather than cast to a holder.
		if (view == null || view.getTag() == null) {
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

		adapterViewHolder.ivItem.setTag(item.getPictpath());
		imgLoader.displayImage(adapterViewHolder.ivItem,
				adapterViewHolder.pbItem, item.getPictpath());

		// check favorite view
		if (showFavorite) {
			// drop the recycled view's listener so it does not fire for the previous item
			adapterViewHolder.cbFavorite.setOnCheckedChangeListener(null);
			// Bound with no listener attached, so restoring the checked state does not save to the
			// database.
			adapterViewHolder.cbFavorite.setChecked(item.isfavorite());

			adapterViewHolder.cbFavorite
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Changes the model first, then saves the whole item under
							// DBConstant.ITEM_KEY.
							item.setIsfavorite(isChecked);
							// save to DB
							DBGeneralFactory.updateData(DBConstant.ITEM_KEY, item);
						}
					});
		} else
			adapterViewHolder.cbFavorite.setVisibility(CheckBox.GONE);

		return view;
	}

	/**
	 * Inflated on each call and never tagged, which is what the tag check in getView relies on.
	 */
	private View addPlusView(ViewGroup parent) {
		return inflater.inflate(R.layout.item_gvnewitem, parent, false);
	}

	private static class ItemsAdapterViewHolder {
		TextView tvItem;
		ImageView ivItem;
		ProgressBar pbItem;
		CheckBox cbFavorite;
	}
}
