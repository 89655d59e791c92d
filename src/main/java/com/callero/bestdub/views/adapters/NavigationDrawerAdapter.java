/*
 * Lists the countries in the drawer. Each row gets its NavigationItem's flag drawable and name, in
 * a recycled or newly inflated list_navigation_drawer_item view.
 */
package com.callero.bestdub.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callero.bestdub.R;
import com.callero.bestdub.views.language.NavigationItem;

import java.util.List;

/** The drawer's countries, each with its flag and name. */
public class NavigationDrawerAdapter extends ArrayAdapter<NavigationItem> {

    public NavigationDrawerAdapter(Context context, int resource, List<NavigationItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView already holds the icon and text children, so it is rebound rather
        // than inflated again.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_navigation_drawer_item, parent, false);
        // Positions follow the list order, which matches the language ids: row 7 is Egypt, just as
        // dubsmashNames[7] is dubsmashegypt.
        NavigationItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.flagResId);
        ((TextView) row.findViewById(R.id.text)).setText(item.name);
        return row;
    }
}
