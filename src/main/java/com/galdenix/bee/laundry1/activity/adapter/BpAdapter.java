/*
 * Adapts a list of Bp records to list rows that show each record's name and phone, reusing
 * recycled rows through a holder stored in the view tag.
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
import com.galdenix.bee.laundry1.db.model.Bp;

import java.util.List;

public class BpAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<Bp> bpList;

	public BpAdapter(Activity activity, List<Bp> _bpList) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bpList = _bpList;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the view to
	 * redraw.
	 */
	public void setBpList(List<Bp> bpList) {
		this.bpList = bpList;
	}

	@Override
	public int getCount() {
		return bpList.size();
	}

	@Override
	public Object getItem(int position) {
		return bpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the record's Bpid as the row id rather than its position.
		return bpList.get(position).getBpid();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Bp bp = (Bp) getItem(position);

		View view = convertView;
		BpAdapterViewHolder adapterViewHolder;

		// A fresh row gets its holder set once here; a recycled row already carries its holder in
		// its tag.
		if (view == null) {
			// inflate layout
			view = inflater.inflate(R.layout.item_svc, parent, false);

			// initialize components and set to holder
			adapterViewHolder = new BpAdapterViewHolder();
			adapterViewHolder.tvName = (TextView) view
					.findViewById(R.id.item_svc_tvName);
			// The phone text goes into the view with id item_svc_tvPrice from the item_svc layout.
			adapterViewHolder.tvTelp = (TextView) view
					.findViewById(R.id.item_svc_tvPrice);
			view.setTag(adapterViewHolder);
		}

		// get adapter view holder
		adapterViewHolder = (BpAdapterViewHolder) view.getTag();

		adapterViewHolder.tvName.setText(bp.getBpname());
		// String concatenation turns the value into a String, so setText receives a CharSequence
		// whatever the getter's type.
		adapterViewHolder.tvTelp.setText(bp.getBpphone() + "");

		return view;
	}

	private static class BpAdapterViewHolder {
		TextView tvName, tvTelp;
	}

}
