/*
 * Supplies the rows of a slide menu list, pairing each title with the icon resource at the same
 * index. Each row view is inflated once, and its image and text views are looked up and kept in a
 * holder stored as the view's tag. Recycled rows read that holder back and are only rebound, so
 * the lookups run once per row view rather than once per bind.
 */
package com.galdenix.bee.laundry1.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;

public class SlideMenuAdapter extends BaseAdapter {

    String[] menuTitle;
    Integer[] menuIconRes;
    LayoutInflater inflater;

    public SlideMenuAdapter(Context c, String[] menuTitle, Integer[] menuIconRes) {
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the titles alone, so menuIconRes must be at least as long as
        // menuTitle or getView throws ArrayIndexOutOfBoundsException.
        return menuTitle.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available to rebind.
        if (convertView == null) {
            // Passing false uses the parent for layout params without attaching the view, since
            // the list attaches it itself.
            convertView = inflater.inflate(R.layout.slidemenu_item, parent, false);
            MainSlideMenuAdapterViewHolder mainSlideMenuAdapterViewHolder = new MainSlideMenuAdapterViewHolder();
            mainSlideMenuAdapterViewHolder.ivMenuItemIcon = (ImageView) convertView.findViewById(R.id.slidemenu_item_ivMenuItemIcon);
            mainSlideMenuAdapterViewHolder.tvMenuItem = (TextView) convertView.findViewById(R.id.slidemenu_item_tvMenuItem);

            convertView.setTag(mainSlideMenuAdapterViewHolder);
        }

        // Every row view built here gets its holder tag just above, so a recycled row always
        // carries one.
        MainSlideMenuAdapterViewHolder slideHolder = (MainSlideMenuAdapterViewHolder) convertView.getTag();
        slideHolder.ivMenuItemIcon.setImageResource(menuIconRes[position]);
        slideHolder.tvMenuItem.setText(menuTitle[position]);

        return convertView;
    }

    static class MainSlideMenuAdapterViewHolder {
        public ImageView ivMenuItemIcon;
        public TextView tvMenuItem;
    }

}
