/*
 * Forwards each tap on a navigation drawer row to the owning MainActivity, passing the row
 * position as the language index for selectLanguage.
 */
package com.callero.bestdub.views.activities;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

    DrawerItemClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    	activity.selectLanguage(position);
    }
}
