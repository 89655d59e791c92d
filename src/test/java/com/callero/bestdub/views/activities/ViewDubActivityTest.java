/*
 * Opens ViewDubActivity with a post passed as JSON in its intent extra. It checks what the
 * activity shows, shares and opens, how it reloads a post from the stubs and reports it to Parse,
 * swipe-to-refresh, and how the video url is picked among the three resolutions. getVideoUrl is
 * also called directly on Datums built by Gson.
 */
package com.callero.bestdub.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.callero.bestdub.Await;
import com.callero.bestdub.R;
import com.callero.bestdub.models.parse.InstaMedia;
import com.callero.bestdub.models.instagram.Datum;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ViewDubActivityTest {

    /**
     * There is no standard_resolution, so the video path must be the low_resolution url. full_name
     * is empty, and the name view is expected to show the username instead.
     */
    static final String post = "{\"id\":\"7\",\"link\":\"https://instagram.com/p/abc/\","
            + "\"user\":{\"username\":\"anna\",\"full_name\":\"\",\"profile_picture\":\"http://127.0.0.1:1/a.jpg\"},"
            + "\"images\":{\"thumbnail\":{\"url\":\"http://127.0.0.1:1/t.jpg\"}},\"caption\":{\"text\":\"so funny\"},"
            + "\"likes\":{\"count\":42},\"videos\":{\"low_resolution\":{\"url\":\"http://127.0.0.1:1/low.mp4\"},"
            + "\"low_bandwidth\":{\"url\":\"http://127.0.0.1:1/lb.mp4\"}}}";

    static ViewDubActivity open(String json) {
        // The activity reads the post from this extra, so the string must parse as a Datum.
        Intent intent = new Intent().putExtra(ViewDubActivity.extraInstaPost, json);
        return Robolectric.buildActivity(ViewDubActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostSharesItsLinkAndOpensIt() throws Exception {
        ViewDubActivity activity = open(post);
        assertEquals("anna", ((TextView) activity.findViewById(R.id.fullName)).getText().toString());
        assertEquals("so funny", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());
        assertEquals("http://127.0.0.1:1/low.mp4",
                shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath());
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getRequest());

        // the share item sends the link as text
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        // ActivityChooserModel is internal to the support library, so the share intent is reached
        // by reflection. The model registered under share_history.xml is the one that holds the
        // intent the activity set.
        Method get = model.getMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Method getIntent = model.getMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, activity, "share_history.xml"));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://instagram.com/p/abc/", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOpenInInstagramClick(null);
        // Opening goes through a chooser, so the post link is on the intent stored under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://instagram.com/p/abc/", view.getDataString());
    }

    @Test
    public void reloadsThePostReportsTheViewAndRefreshes() throws Exception {
        // Only the id and a like count of 1 are given. The activity fetches post 1020 from the
        // stubs, which report 143 likes, so the text changing from 1 to 143 proves the reload.
        final ViewDubActivity activity = open("{\"id\":\"1020\",\"likes\":{\"count\":1}}");
        final TextView likeCount = (TextView) activity.findViewById(R.id.likeCount);
        Await.until(() -> likeCount.getText().toString().equals("143"));
        assertEquals("Anna Lee", ((TextView) activity.findViewById(R.id.fullName)).getText().toString());
        final ParseQuery<InstaMedia> reported = ParseQuery.getQuery(InstaMedia.class).whereEqualTo("mediaId", "1020");
        // Viewing also writes an InstaMedia row for the post. That write is asynchronous, so the
        // count is polled.
        Await.until(() -> reported.count() == 1);

        // swipe-to-refresh reloads the post and plays its video
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // and called just as a pull would.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        final ShadowVideoView video = shadowOf(activity.videoView);
        // The path is set only once the refreshed post has arrived, so the test waits before
        // checking it.
        Await.until(() -> video.getVideoPath() != null);
        assertTrue(video.getVideoPath().endsWith("/media/1020/standard.mp4"));
    }

    @Test
    public void nothingOpensWithoutALink() {
        // A post with only an id has no link, so the click must start no activity.
        ViewDubActivity activity = open("{\"id\":\"8\"}");
        activity.onOpenInInstagramClick(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoUrlFallsBackFromStandardToLowToLowBandwidth() {
        // The opened post does not matter here, since getVideoUrl is given separate Datums.
        ViewDubActivity activity = open("{\"id\":\"9\"}");
        Gson gson = new Gson();
        // Standard wins even when low is present, low beats low_bandwidth, and low_bandwidth is
        // used only when it is the sole url.
        assertEquals("s", activity.getVideoUrl(gson.fromJson("{\"videos\":{\"standard_resolution\":{\"url\":\"s\"},"
                + "\"low_resolution\":{\"url\":\"l\"}}}", Datum.class)));
        assertEquals("l", activity.getVideoUrl(gson.fromJson("{\"videos\":{\"low_resolution\":{\"url\":\"l\"},"
                + "\"low_bandwidth\":{\"url\":\"b\"}}}", Datum.class)));
        assertEquals("b", activity.getVideoUrl(gson.fromJson("{\"videos\":{\"low_bandwidth\":{\"url\":\"b\"}}}", Datum.class)));
    }
}
