/*
 * Shows Sale records as rows with the sale number, a rupiah-formatted total and the sale's entry
 * date, and highlights at most one selected row. Rows are recycled through a holder kept in the
 * view tag. The highlight state lives in mSelectedPosition, which getView compares with each
 * position on every bind.
 */
package com.galdenix.bee.laundry1.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.List;

public class GeneralAdapter extends BaseAdapter {

	/**
	 * -1 matches no position, since positions start at 0, so no row is highlighted until
	 * setSelectedPosition is called.
	 */
	private int mSelectedPosition = -1;
	List<Sale> listSales;
	LayoutInflater inflater;

	public GeneralAdapter(Activity activity, List<Sale> _listSales) {
		listSales = _listSales;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSales(List<Sale> listSales) {
		this.listSales = listSales;
	}

	@Override
	public int getCount() {
		return listSales.size();
	}

	@Override
	public Object getItem(int position) {
		return listSales.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Sale sale = (Sale) getItem(position);

		View view = convertView;
		GeneralAdapterViewHolder adapterViewHolder;

		if (view == null) {
			// inflate layout
			view = inflater.inflate(R.layout.item_lapgnrl, parent, false);

			// initialize components and set to holder
			adapterViewHolder = new GeneralAdapterViewHolder();
			adapterViewHolder.tvKode = (TextView) view
					.findViewById(R.id.item_lapgnrl_tvKode);
			adapterViewHolder.tvTotal = (TextView) view
					.findViewById(R.id.item_lapgnrl_tvTotal);
			adapterViewHolder.tvTgl = (TextView) view
					.findViewById(R.id.item_lapgnrl_tvTgl);
			view.setTag(adapterViewHolder);
		}

		// get adapter view holder
		adapterViewHolder = (GeneralAdapterViewHolder) view.getTag();

		adapterViewHolder.tvKode.setText(sale.getSaleno());
		// The total goes through a BigDecimal before BeeUtilities.formatCurrency and is shown
		// after the prefix "Rp ".
		adapterViewHolder.tvTotal.setText("Rp "
				+ BeeUtilities.formatCurrency(new BigDecimal(sale.getTotal())));
		adapterViewHolder.tvTgl.setText(BeeUtilities.formatDateCompletely(sale
				.getSaledatein()));

		if (position == mSelectedPosition) {
			// set your highlight color
			view.setBackgroundResource(R.color.item_selected);

		} else {
			// views are recycled, so reset the background
			// to ensure the rest of the rows aren't highlighted.
			view.setBackgroundResource(android.R.drawable.list_selector_background);
		}

		return view;
	}

	/**
	 * Only stores the index; the highlight appears after the list is redrawn, e.g. through
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int pos) {
		mSelectedPosition = pos;
	}

	private static class GeneralAdapterViewHolder {
		TextView tvKode, tvTotal, tvTgl;
	}
}
