/*
 * Launches JunkActivity through Robolectric's full lifecycle and checks that its content frame
 * holds a single FrameLayout, the root its layout is expected to set.
 */
package com.welrotec.cyzqb.ui.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkActivityTest {

    @Test
    public void startsWithItsLayout() {
        JunkActivity activity = Robolectric.setupActivity(JunkActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly one child means the content view was set once.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
