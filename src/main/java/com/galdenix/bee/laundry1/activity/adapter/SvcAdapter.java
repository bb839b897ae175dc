/*
 * Lists services for selection, showing each service's description and its first price in a
 * recycled item_svc row. setListSvcs swaps in a new list and refreshes the view.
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
import com.galdenix.bee.laundry1.db.model.Svc;

import java.util.List;

public class SvcAdapter extends BaseAdapter {
	List<Svc> svcs;
	LayoutInflater inflater;
	private static class SvcAdapterViewHolder {
		TextView tvName;
		TextView tvPrice;
	}
	
	public SvcAdapter(Activity act , List<Svc>svcs){
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.svcs = svcs;
	}
	
	public void setListSvcs(List<Svc> svcs) {
		this.svcs = svcs;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return svcs.size();
	}

	@Override
	public Object getItem(int position) {
		return svcs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the service's own id, so ids stay tied to records rather than to positions when the
		// list changes.
		return svcs.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Svc dataSvc = ((Svc)getItem(position));
		
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.item_svc, parent, false);
			SvcAdapterViewHolder holder = new SvcAdapterViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_svc_tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_svc_tvPrice);
			
			convertView.setTag(holder);
		}
		// The holder is read back on both paths: a fresh view has just been tagged, and a recycled
		// one still carries the holder set when it was created.
		SvcAdapterViewHolder holder = (SvcAdapterViewHolder)convertView.getTag();
		holder.tvName.setText(dataSvc.getScvExp());
		// Concatenating with "" turns the price into a String for setText; passed bare, an int
		// would be taken as a string resource id.
		holder.tvPrice.setText(dataSvc.getPrc().getPrice1()+"");
		
		return convertView;
	}
}
