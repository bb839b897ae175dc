/*
 * Shows a list of services as radio buttons, each labelled with the service's text. At most one
 * row is checked: a single stored position is compared against every row as it is drawn.
 */
package com.galdenix.bee.laundry1.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.model.Svc;

import java.util.List;

public class DialogSvcInputLvListSvcAdapter extends BaseAdapter{

    List<Svc> listSvcs;
    LayoutInflater inflater;

    public DialogSvcInputLvListSvcAdapter(Context context, List<Svc> listSvcs){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listSvcs = listSvcs;
    }

    @Override
    public int getCount() {
        return listSvcs.size();
    }

    @Override
    public Object getItem(int i) {
        return listSvcs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * -1 means no row is checked. Any value outside 0 to count-1 has the same effect.
     */
    private int selectedPosition = -1;// you could set it to -1 as default value

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Svc svc = (Svc) getItem(position);

        ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated and its radio button looked up once, then the
        // holder is kept on the view's tag so later reuses skip findViewById.
        if (view == null){
            view = inflater.inflate(R.layout.item_svc_radiobutton, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.rbName = view.findViewById(R.id.item_svc_radiobutton_rbName);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        viewHolder.rbName.setText(svc.getScvExp());

        // Both branches are needed because a recycled row may still show the check from the row it
        // drew before.
        if (position == selectedPosition){
            viewHolder.rbName.setChecked(true);
        }else {
            viewHolder.rbName.setChecked(false);
        }

        return view;
    }

    /**
     * Redrawing all visible rows unchecks the old choice and checks the new one.
     */
    public void setSelected(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private static class ViewHolder{
        private RadioButton rbName;
    }
}
