package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenameActivityTest {
    @Test
    public void listsTheTemplatesAndATapShowsItsPosition() {
        RenameActivity activity = Robolectric.buildActivity(RenameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_template);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(99, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击位置:3", ShadowToast.getTextOfLatestToast());
    }
}
