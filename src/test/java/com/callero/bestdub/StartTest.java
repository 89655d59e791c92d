package com.callero.bestdub;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.callero.bestdub.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void starts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(9, ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getCount());
    }
}
