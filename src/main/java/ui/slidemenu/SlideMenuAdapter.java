/*
 * Supplies the rows of the slide menu list, each row being an icon and a title taken from two
 * parallel lists at the same position. Row views are inflated once and recycled through a holder
 * kept in the view's tag, and setMenu swaps in new lists and tells the attached ListView to
 * redraw.
 */
package ui.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Holds drawable resource ids; entry i is drawn beside title i, so it needs at least as many
     * entries as the titles list or getView's get call throws.
     */
    List<Integer> listMenuIcon = new ArrayList<Integer>();
    List<String> listMenuTitles = new ArrayList<String>();

    public SlideMenuAdapter(Context context, List<String> listMenuTitles, List<Integer> listMenuIcon) {
        this.listMenuTitles = listMenuTitles;
        this.listMenuIcon = listMenuIcon;
        inflater = LayoutInflater.from(context);
    }

    public void setMenu(List<String> listMenuTitles, List<Integer> listMenuIcon) {
        this.listMenuTitles = listMenuTitles;
        this.listMenuIcon = listMenuIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listMenuTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so a row's id follows its place in the lists.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.slidemenu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivMenuItemIcon = (ImageView) convertView.findViewById(R.id.slidemenu_item_ivMenuItemIcon);
            viewHolder.tvMenuItem = (TextView) convertView.findViewById(R.id.slidemenu_item_tvMenuItem);
            convertView.setTag(viewHolder);
        }
        // Read back in both branches: a recycled view already carries the holder stored by setTag
        // when it was first inflated, so findViewById runs only once per row view.
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.ivMenuItemIcon.setImageResource(listMenuIcon.get(position));
        viewHolder.tvMenuItem.setText(listMenuTitles.get(position));
        return convertView;
    }

    static class ViewHolder {
        public ImageView ivMenuItemIcon;
        public TextView tvMenuItem;
    }
}
