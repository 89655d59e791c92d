/*
 * Drives MainActivity under Robolectric. It covers the drawer, tabs and ad on a first start, the
 * first-start country dialog, a saved country, switching country through the drawer, and the posts
 * that selecting a country reports to Parse. Page tags are read from the DubGridFragment
 * arguments, after idling the main looper so that pending fragment transactions have run. Tests
 * that need a saved country store it in Prefs before setupActivity, because MainActivity reads it
 * while starting.
 */
package com.callero.bestdub.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.callero.bestdub.Await;
import com.callero.bestdub.R;
import com.callero.bestdub.models.parse.InstaMedia;
import com.callero.bestdub.util.Prefs;
import com.callero.bestdub.views.dubs.DubGridFragment;
import com.google.android.gms.ads.AdView;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The tag of each page that the pager shows now. */
    static String pageTags(MainActivity activity) {
        // Idling first lets the fragment transactions posted by a country change run, so the list
        // holds the new pages and not the old ones.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder tags = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DubGridFragment) {
                // Only pages the pager has created are listed, so the three tabs give two tags
                // right after launch.
                tags.append(fragment.getArguments().getString("arg_insta_tag")).append(' ');
            }
        }
        return tags.toString().trim();
    }

    @Test
    public void startWithoutCountryShowsDrawerTabsAdAndTheCountryDialog() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawerList = (ListView) activity.findViewById(R.id.left_drawer);
        // Nine rows, one for each entry of CountryUtils.dubsmashNames, where index 7 is
        // dubsmashegypt.
        assertEquals(9, drawerList.getAdapter().getCount());
        assertEquals("Egypt", drawerList.getAdapter().getItem(7).toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Most liked", tabs.getTabAt(1).getText().toString());
        // With no saved country yet, the pages use the plain dubsmash tag, index 0.
        assertEquals("dubsmash dubsmash", pageTags(activity));
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getRequest());

        // the first-start dialog: picking a country saves it and selects it
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Dialog item 2 is saved as language 2, and that id maps to dubsmashbrasil in the pages
        // below.
        assertEquals(2, Prefs.getPrefInt(R.string.saved_default_language));
        assertEquals("Brazil", activity.getSupportActionBar().getTitle());
        assertEquals("dubsmashbrasil dubsmashbrasil", pageTags(activity));
    }

    @Test
    public void savedCountryIsSelectedAndTheDrawerSwitchesCountry() {
        // Stored before launch, so MainActivity finds a country and shows no first-start dialog.
        Prefs.setPrefInt(R.string.saved_default_language, 5);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawerList = (ListView) activity.findViewById(R.id.left_drawer);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("India", activity.getSupportActionBar().getTitle());
        // The drawer checks the row of the saved id, which works because row positions and
        // language ids match.
        assertEquals(5, drawerList.getCheckedItemPosition());
        assertEquals("dubsmashindia dubsmashindia", pageTags(activity));

        // the home button opens the drawer
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Opening and closing the drawer is animated, so without stepping its frames isDrawerOpen
        // would still report the old state.
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        // Row 1 is USA. The click should save id 1, close the drawer and rebuild the pages with
        // dubsmashusa.
        drawerList.performItemClick(drawerList.getChildAt(1), 1, 1);
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(1, Prefs.getPrefInt(R.string.saved_default_language));
        assertEquals("USA", activity.getSupportActionBar().getTitle());
        assertEquals(1, drawerList.getCheckedItemPosition());
        assertEquals("dubsmashusa dubsmashusa", pageTags(activity));
    }

    @Test
    public void selectingACountryReportsItsExplorePostsToParse() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Language 3 selects dubsmashmalaysia, whose explore page the stubs serve. The reports
        // reach Parse over the network, so the count is polled.
        activity.selectLanguage(3);
        final ParseQuery<InstaMedia> query = ParseQuery.getQuery(InstaMedia.class)
                .whereEqualTo("tags", "dubsmashmalaysia").addAscendingOrder("mediaId");
        // Sorted by mediaId in ascending order, getFirst returns the lower of the two reported
        // ids, 2011.
        Await.until(() -> query.count() == 2);
        // the explore page lists 2012, 2011, 2010: all but the last one are reported
        InstaMedia media = query.getFirst();
        assertEquals("2011", media.getMediaId());
        assertEquals(Integer.valueOf(121), media.getLikeCount());
        assertEquals("the classic line", media.getCaption());
        assertEquals("https://instagram.com/p/Bmal2011/", media.getLink());
        assertTrue(media.getVideoUrl().endsWith("/media/2011/standard.mp4"));
        assertTrue(media.getThumbnailUrl().endsWith("/media/2011/thumbnail.jpg"));
        assertTrue(media.getDouble("likePerSec") > 0);
    }

    /** Runs the drawer's animation frame by frame. */
    static void settle(DrawerLayout drawerLayout) {
        // 60 steps of 16 ms, about one second of looper time, outlast the drawer animation.
        // computeScroll is called by hand to move the drawer's scroller on at each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
    }
}
