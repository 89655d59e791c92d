/*
 * Robolectric tests for three app rules: VideoValidator judging Instagram posts that Gson reads
 * from JSON, EndlessScrollListener asking for the next page as scrolling nears the end, and
 * DubGridFragment.toDatum turning a Parse InstaMedia into a Datum.
 */
package com.callero.bestdub.views.dubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.models.parse.InstaMedia;
import com.callero.bestdub.util.VideoValidator;
import com.callero.bestdub.views.scroll.EndlessScrollListener;
import com.google.gson.Gson;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Lets each case give only the JSON fields it needs, parsed into a Datum before validation.
     */
    static boolean valid(String json) {
        return VideoValidator.isVideoValid(new Gson().fromJson(json, Datum.class));
    }

    @Test
    public void onlyPostsWithAVideoUrlAreValid() {
        // A thumbnail with no video, and a video whose url is empty, are both rejected; a
        // low_bandwidth video with a url passes, so standard_resolution is not required.
        assertFalse(valid("{\"images\":{\"thumbnail\":{\"url\":\"t\"}}}"));
        assertFalse(valid("{\"videos\":{\"standard_resolution\":{\"url\":\"\"}}}"));
        assertTrue(valid("{\"videos\":{\"low_bandwidth\":{\"url\":\"b\"}}}"));
    }

    @Test
    public void endlessScrollLoadsTheNextPageOnceNearTheEnd() {
        final List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        // The arguments are the first visible item, the visible count and the total: 0+12 leaves
        // 15 of 27 items below the view.
        listener.onScroll(null, 0, 12, 27);  // far from the end
        assertEquals(0, pages.size());
        // 9+12=21 of 27 triggers a load, and the first one asked for is page 2.
        listener.onScroll(null, 9, 12, 27);  // near the end
        // The total is still 27, so the listener keeps waiting for page 2 and asks for nothing
        // more.
        listener.onScroll(null, 10, 12, 27); // still loading
        assertEquals("[2]", pages.toString());
        // The total has grown to 54, so the wait ends; 10+12=22 is still far from the end.
        listener.onScroll(null, 10, 12, 54); // the page came
        // 36+12=48 of 54 is near the end again, so page 3 is asked for once.
        listener.onScroll(null, 36, 12, 54);
        assertEquals("[2, 3]", pages.toString());
    }

    @Test
    public void instaMediaBecomesADatum() {
        InstaMedia media = ParseObject.create(InstaMedia.class);
        media.put("mediaId", "m1");
        media.put("thumbnailUrl", "t");
        media.put("likeCount", 12);
        media.put("caption", "c");
        media.put("videoUrl", "v");
        media.put("link", "l");
        // toDatum works on a fragment that is never attached to an activity.
        Datum datum = new DubGridFragment().toDatum(media);
        // The expected JSON maps mediaId to id, thumbnailUrl to images.thumbnail.url, likeCount to
        // likes.count and videoUrl to videos.standard_resolution.url; Gson leaves null fields out
        // by default, so the whole string also checks that no other field is set.
        assertEquals("{\"id\":\"m1\",\"link\":\"l\",\"images\":{\"thumbnail\":{\"url\":\"t\"}},\"caption\":{\"text\":\"c\"},"
                + "\"likes\":{\"count\":12},\"videos\":{\"standard_resolution\":{\"url\":\"v\"}}}", new Gson().toJson(datum));
    }
}
