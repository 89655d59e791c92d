package com.callero.bestdub.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callero.bestdub.R;
import com.callero.bestdub.views.dubs.DubGridFragment;

/**
 * The three lists of a tag's dubs: recent, by like count and by likes per second.
 * A new adapter for another tag makes new pages: the old adapter's fragments are removed with it.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private final String tagName;

    public MediaPagerAdapter(FragmentManager fragmentManager, Context context, String tagName) {
        super(fragmentManager);
        // The number of pages follows this array's length.
        this.titles = context.getResources().getStringArray(R.array.dub_list_titles);
        this.tagName = tagName;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the list type: 0 recent, 1 by likes, 2 by likes per second.
        return DubGridFragment.newInstance(position, tagName);
    }

    @Override
    public int getCount() {
        // Titles and pages must stay in step. getPageTitle indexes this same array.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
