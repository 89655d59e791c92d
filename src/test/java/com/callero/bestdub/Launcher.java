/*
 * A runnable entry point written as a Robolectric test. It starts MainActivity on a 411x731 dp
 * screen with native graphics and waits until the recent tab's grid has posts. It then renders the
 * whole window to a PNG and prints the action bar title, the tab names and each dub in that grid.
 * The stubs must be answering, because the grid fills only from their replies and Await gives up
 * after 20 seconds.
 */
package com.callero.bestdub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.views.activities.MainActivity;
import com.callero.bestdub.views.dubs.DubGridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): does the host's part under Robolectric, launching MainActivity against
 * the servers of stubs/, then writes target/screen.png and prints what the main screen shows.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Launcher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Dub type 0 is the recent list. The pager also creates a neighbouring page, so the
            // manager can hold more than one DubGridFragment.
            if (fragment instanceof DubGridFragment && fragment.getArguments().getInt("arg_list_dub_type") == 0) {
                grid = (GridView) fragment.getView().findViewById(R.id.gridView);
            }
        }
        final GridView firstGrid = grid;
        // The grid fills from an asynchronous network callback, so drawing any earlier would
        // capture an empty grid.
        Await.until(() -> firstGrid.getCount() > 0);

        View screen = activity.getWindow().getDecorView();
        // setupActivity has already laid out the decor view, so its width and height give the
        // bitmap's size in pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // Items come from the adapter, so only posts that passed the video filter are printed.
        for (int i = 0; i < firstGrid.getCount(); i++) {
            Datum dub = (Datum) firstGrid.getItemAtPosition(i);
            System.out.println("Dub " + dub.getId() + ", " + dub.getLikes().getCount() + " likes: " + dub.getCaption().getText());
        }
        System.out.println("Screen: target/screen.png");
    }
}
