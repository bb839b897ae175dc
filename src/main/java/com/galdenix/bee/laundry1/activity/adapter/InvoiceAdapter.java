/*
 * Shows invoice lines from a LinkedHashMap of Item to Saled, one row per entry with the item's
 * description, quantity and picture. Because a map has no index, a parallel array of the keys
 * turns a row position into a key, and getItem then looks up that key's Saled value. The map and
 * the key array must change together, which setInvoiceItems does before asking the list to redraw.
 */
package com.galdenix.bee.laundry1.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Saled;

import java.util.LinkedHashMap;

public class InvoiceAdapter extends BaseAdapter {
	LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<>();
	LayoutInflater inflater;
	Item[] invoiceItemsKeys;

	public InvoiceAdapter(Activity activity,
			LinkedHashMap<Item, Saled> invoiceItems) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.invoiceItems = invoiceItems;
		// Key order follows the LinkedHashMap's insertion order, so row 0 is the first item added.
		invoiceItemsKeys = this.invoiceItems.keySet().toArray(
				new Item[invoiceItems.size()]);
	}

	@Override
	public int getCount() {
		return invoiceItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Saled value, not the Item key; for keys {A, B}, position 1 yields the Saled
		// stored under B.
		return invoiceItems.get(invoiceItemsKeys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setInvoiceItems(LinkedHashMap<Item, Saled> invoiceItems) {
		this.invoiceItems = invoiceItems;
		invoiceItemsKeys = this.invoiceItems.keySet().toArray(
				new Item[invoiceItems.size()]);
		// Redraw happens only after the key array matches the new map, so getView never indexes
		// the old keys.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Saled items = (Saled) getItem(position);

		View view = convertView;
		InvoiceAdapterViewHolder adapterViewHolder;

		if (view == null) {
			// inflate layout
			view = inflater.inflate(R.layout.item_invoice, parent, false);

			// initialize components and set to holder
			adapterViewHolder = new InvoiceAdapterViewHolder();
			adapterViewHolder.ivItem = (ImageView) view
					.findViewById(R.id.item_posmain_lvinvoice_ivItem);
			adapterViewHolder.tvItem = (TextView) view
					.findViewById(R.id.item_posmain_lvinvoice_tvItem);
			adapterViewHolder.tvItemQty = (TextView) view
					.findViewById(R.id.item_posmain_lvinvoice_tvItemQty);
			view.setTag(adapterViewHolder);
		}

		// get adapter view holder
		adapterViewHolder = (InvoiceAdapterViewHolder) view.getTag();

		adapterViewHolder.tvItem.setText(items.getItem().getItemdesc());
		// Below, a picture path that is blank after trimming shows the noicon drawable; otherwise
		// the file at that path is decoded on this thread at every bind.
		adapterViewHolder.tvItemQty.setText(items.getQty() + "");

		// set Image
		if (items.getItem().getPictpath().trim().length() != 0)
			adapterViewHolder.ivItem.setImageBitmap(BitmapFactory
					.decodeFile(items.getItem().getPictpath()));
		else
			adapterViewHolder.ivItem.setImageResource(R.drawable.noicon);

		return view;
	}

	private static class InvoiceAdapterViewHolder {
		TextView tvItem, tvItemQty;
		ImageView ivItem;
	}
}
