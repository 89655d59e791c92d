/*
 * Starts MainActivity with a saved country and finds each DubGridFragment by its dub-type
 * argument: 0 for recent, 1 and 2 for the Parse lists. Grid contents are compared as
 * space-separated post ids. The tests cover paging of the recent tab with an offline retry,
 * failure toasts that end the progress and refresh states, a Parse query refused through the
 * server's schema API, and the order of the Parse lists. Replies arrive on the main looper, so
 * results are awaited rather than asserted at once.
 */
package com.callero.bestdub.views.dubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.callero.bestdub.Await;
import com.callero.bestdub.R;
import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.util.Prefs;
import com.callero.bestdub.views.activities.MainActivity;
import com.parse.ParseCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

/** The three tabs against the stubs: Instagram's recent media and the InstaMedia rows on Parse. */
@RunWith(RobolectricTestRunner.class)
public class DubGridFragmentTest {

    static MainActivity start(int country) {
        // This must come before setupActivity, because the activity reads the saved country while
        // starting.
        Prefs.setPrefInt(R.string.saved_default_language, country);
        return Robolectric.setupActivity(MainActivity.class);
    }

    static DubGridFragment tab(MainActivity activity, int dubType) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns null when the pager has not created that page yet, which is why the Parse
            // tests move the pager to page 1 first.
            if (fragment instanceof DubGridFragment && fragment.getArguments().getInt("arg_list_dub_type") == dubType) {
                return (DubGridFragment) fragment;
            }
        }
        return null;
    }

    static String ids(DubGridFragment fragment) {
        ListAdapter adapter = fragment.gridView.getAdapter();
        StringBuilder ids = new StringBuilder();
        // A grid without an adapter yields an empty string instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ids.append(((Datum) adapter.getItem(i)).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void recentTabShowsTheTagsVideosAndLoadsTheNextPageAtTheEnd() throws Exception {
        // Country 0 uses the plain dubsmash tag.
        final DubGridFragment recent = tab(start(0), 0);
        Await.until(() -> recent.gridView.getCount() > 0);
        // 27 newest posts of #dubsmash, less the three that are not videos (1031, 1022, 1013)
        assertEquals(24, recent.gridView.getCount());
        // Each id is four characters, so nine ids and eight spaces make 44 characters. 1022 is
        // absent because it is not a video.
        assertEquals("1030 1029 1028 1027 1026 1025 1024 1023 1021", ids(recent).substring(0, 44));

        ConnectivityManager connectivity = (ConnectivityManager)
                recent.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, NetworkUtils reports offline, so the load started by reaching
        // the end must fetch nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Selecting item 23, the last of 24, reaches the end of the grid, and that asks for the
        // next page.
        recent.gridView.setSelection(23);
        shadowOf(Looper.getMainLooper()).idle();
        // The real sleep gives any request that did start time to answer before the count is
        // checked again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, recent.gridView.getCount());

        // back online, the retry 3 s later loads the rest: 1004 is not a video
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Advancing the looper clock by 3 seconds fires the scheduled retry, now with the network
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Await.until(() -> recent.gridView.getCount() > 24);
        // Each id takes five characters with its space, so index 24 starts at character 120. The
        // 19 characters from there are indexes 24 to 27, the four videos of the second page.
        assertEquals("1003 1002 1001 1000", ids(recent).substring(120, 139));
    }

    @Test
    public void aFailedCallShowsFailedAndEndsTheLoadingState() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The stubs do not know this tag, so the recent call fails. The fragment is hosted in a
        // plain FragmentActivity, outside MainActivity's pager.
        final DubGridFragment fragment = DubGridFragment.newInstance(0, "no such tag");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        Await.until(() -> "failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        // a pull to refresh that fails too stops the spinner
        fragment.refreshLayout.setRefreshing(true);
        // loadDubs is called directly, as a refresh would call it, and its failure must clear the
        // refreshing flag.
        fragment.loadDubs();
        Await.until(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void parseTabsShowFailedAndEndTheLoadingStateWhenTheQueryIsRefused() throws Exception {
        // Takes public find away from InstaMedia so that both Parse tabs' queries are refused. The
        // server keeps the change, so the finally block gives find back for later tests.
        permitFind(false);
        try {
            MainActivity activity = start(5);
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
            // Moving to page 1 makes the pager create pages 1 and 2, so both Parse tabs query and
            // each one fails, giving the two toasts.
            shadowOf(Looper.getMainLooper()).idle();
            Await.until(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("failed", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, tab(activity, 1).progressBar.getVisibility());
            assertEquals(View.GONE, tab(activity, 2).progressBar.getVisibility());
        } finally {
            permitFind(true);
        }
    }

    /** Sets, with the master key, whether the Parse server lets anyone query InstaMedia. */
    static void permitFind(boolean permit) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpURLConnection schema = (HttpURLConnection) new URL(
                context.getString(R.string.parse_server) + "schemas/InstaMedia").openConnection();
        schema.setRequestMethod("PUT");
        schema.setRequestProperty("X-Parse-Application-Id", context.getString(R.string.parse_application_id));
        schema.setRequestProperty("X-Parse-Master-Key", "bestdub-master");
        schema.setRequestProperty("Content-Type", "application/json");
        schema.setDoOutput(true);
        // An empty find object grants find to nobody, while get and count stay open to everyone.
        schema.getOutputStream().write(("{\"classLevelPermissions\":{\"find\":{" + (permit ? "\"*\":true" : "")
                + "},\"get\":{\"*\":true},\"count\":{\"*\":true}}}").getBytes("UTF-8"));
        // Any status other than 200 means the permission change did not take, and the test stops
        // here.
        assertEquals(200, schema.getResponseCode());
    }

    @Test
    public void parseTabsListTheTagsRowsByLikesAndByLikesPerSecond() throws Exception {
        for (String mediaId : new String[]{"2007", "2008", "2009"}) {
            // The cloud function writes InstaMedia rows for these three posts, so the India tabs
            // have rows to list.
            ParseCloud.callFunction("updateInstaPost", Collections.singletonMap("mediaId", mediaId));
        }
        MainActivity activity = start(5);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final DubGridFragment byLikes = tab(activity, 1);
        final DubGridFragment byLikesPerSecond = tab(activity, 2);
        Await.until(() -> byLikes.gridView.getCount() == 3 && byLikesPerSecond.gridView.getCount() == 3);
        assertEquals("2007 2009 2008", ids(byLikes));
        // The two orders differ: 2009 ranks first per second but second by likes, so it gathered
        // its likes faster than 2007 did.
        assertEquals("2009 2007 2008", ids(byLikesPerSecond));
    }
}
