/*
 * Binds a list of Sale records to cards, each tinted by the sale's flag and showing its number,
 * date in, Bp name and phone, and service, with a checkbox for picking several sales at once.
 * getView binds each card and registers that card's checkbox in cbList. showCheckBoxes,
 * hideCheckBoxes and getActiveSales then work over cbList rather than over the sale list.
 * onCheckedChanged keeps a running count of ticked boxes and turns ProgressController's
 * multiple-selection mode on while the count is above zero and off when it falls back to zero.
 */
package com.galdenix.bee.laundry1.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.ProgressController;
import com.galdenix.bee.laundry1.custom.view.SquareView;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProgressAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	List<Sale> mSaleList = new ArrayList<Sale>();
	/**
	 * Each checkbox view the adapter has bound, listed once; it grows with the number of card
	 * views created, not with the number of sales.
	 */
	List<CheckBox> cbList = new ArrayList<CheckBox>();
	private boolean isCbShown = false;
	/**
	 * Ticks minus unticks reported to onCheckedChanged since the adapter was created.
	 */
	private int totChecked = 0;
	
	LayoutInflater inflater;
	/**
	 * One shared Calendar, reset to each sale's date in just before that row's date is formatted.
	 */
	Calendar calendar;
	private static class LaundryAdapterViewHolder {
		SquareView sqContent;
		TextView tvJlNo;
		TextView tvTgl;
		TextView tvName;
		TextView tvTlp;
		TextView tvPaket;
		CheckBox cbMultiple;
	}

	public ProgressAdapter(Context context, List<Sale> saleList) {
		mSaleList.clear();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSaleList = saleList;
		calendar = Calendar.getInstance();
	}

	public void setSaleList(List<Sale> saleList){
		// The cards are rebound to the reloaded sales, so no tick may carry over to another sale.
		for (CheckBox cb : cbList) cb.setChecked(false);
		mSaleList.clear();
		mSaleList = saleList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mSaleList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSaleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Sale dataSale = ((Sale) getItem(position));
		calendar.setTimeInMillis(dataSale.getSaledatein());
		LaundryAdapterViewHolder holder;
		
		// A sale without a Bp gets an empty one, so the name and phone below are always set from a
		// Bp object.
		if(dataSale.getBp()==null){
			dataSale.setBp(new Bp());
		}
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_laundry, parent, false);
			holder = new LaundryAdapterViewHolder();
			holder.sqContent = (SquareView) convertView.findViewById(R.id.item_laundry_svContent);
			holder.tvJlNo = (TextView) convertView.findViewById(R.id.item_laundry_tvJlNo);
			holder.tvTgl = (TextView) convertView.findViewById(R.id.item_laundry_tvTgl);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_laundry_tvName);
			holder.tvTlp = (TextView) convertView.findViewById(R.id.item_laundry_tvPhone);
			holder.tvPaket = (TextView) convertView.findViewById(R.id.item_laundry_tvPaket);
			holder.cbMultiple = (CheckBox) convertView.findViewById(R.id.item_laundry_cbMultiple);

			convertView.setTag(holder);
		} else {
			holder = (LaundryAdapterViewHolder) convertView.getTag();
		}
		
		
		// Flag ids other than these three set no background here, and getFlag must not return
		// null.
		switch (dataSale.getFlag().getIdFlag()) {
		case Flag.FLAG_BARU:
			convertView.setBackgroundResource(R.drawable.progressgvnew);
			break;
		case Flag.FLAG_DIKERJAKAN:
			convertView.setBackgroundResource(R.drawable.progressgvonprogress);
			break;
		case Flag.FLAG_SELESAI:
			convertView.setBackgroundResource(R.drawable.progressgvfinished);
			break;

		default:
			break;
		}
		
		holder.tvJlNo.setText(dataSale.getSaleno());
		holder.tvTgl.setText(BeeUtilities.formatDate(calendar));
		if(dataSale.getBp()!=null){
			holder.tvName.setText(dataSale.getBp().getBpname());
			holder.tvTlp.setText(dataSale.getBp().getBpphone());
		}
		
		if(dataSale.getSvc()!=null){
			holder.tvPaket.setText(dataSale.getSvc().getScvExp());
		}
		
		// The checkbox carries its sale so getActiveSales can read the selection back from cbList.
		// A recycled box bound to another sale is unticked, so no other sale shows or counts as
		// ticked.
		if (holder.cbMultiple.getTag() != dataSale) holder.cbMultiple.setChecked(false);
		holder.cbMultiple.setTag(dataSale);
		// contains compares by identity, since View does not override equals, so a recycled box is
		// listed only once.
		if (!cbList.contains(holder.cbMultiple)) cbList.add(holder.cbMultiple);
		holder.cbMultiple.setOnCheckedChangeListener(this);
		
		return convertView;
	}
	
	public void showCheckBoxes(){
		isCbShown = true;
		for (CheckBox cb: cbList) {
			cb.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Unticking each box fires onCheckedChanged for every box that was ticked, so the count falls
	 * and selection mode can switch off; INVISIBLE hides the box but keeps its space in the card.
	 */
	public void hideCheckBoxes(){
		isCbShown = false;
		for (CheckBox cb: cbList) {
			cb.setChecked(false);
			cb.setVisibility(View.INVISIBLE);
		}
	}
	
	public boolean isCbShown(){
		return isCbShown;
	}
	
	/**
	 * Sales come back in cbList order, which is the order their boxes were first bound, not list
	 * order; only sales on boxes that are currently bound can be returned.
	 */
	public List<Sale> getActiveSales(){
		List<Sale> slList = new ArrayList<Sale>();
		
		for (int i = 0; i<cbList.size(); i++) {
			if(cbList.get(i).isChecked()){
				slList.add((Sale) cbList.get(i).getTag());
			}
		}
		return slList;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Example: ticking two cards gives a count of 2 and turns the mode on; unticking one
		// leaves 1 and the mode stays on; unticking the second gives 0 and turns it off.
		if(isChecked){
			totChecked++;
		}else {
			totChecked--;
		}
		if(totChecked>0){
			ProgressController.multipleSelectionModeOn();
		}else {
			ProgressController.multipleSelectionModeOff();
		}
	}
}
