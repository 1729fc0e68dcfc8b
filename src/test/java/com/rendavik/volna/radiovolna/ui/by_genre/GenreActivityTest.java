package com.rendavik.volna.radiovolna.ui.by_genre;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenreActivityTest {
    private GenreActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void drillsDownGenreSubGenreStationsAndBack() {
        activity = Robolectric.buildActivity(GenreActivity.class).setup().get();
        View rock = row(3, R.id.tvName, "Rock");
        assertEquals("Genres", activity.getTitle().toString());

        rock.performClick();
        View rockTag = row(2, R.id.tvName, "rock");
        assertEquals("Rock", activity.getTitle().toString());

        rockTag.performClick();
        row(4, R.id.tvName, "Munich Indie");
        assertEquals("rock", activity.getTitle().toString());
        TestApp.idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(4, list().getAdapter().getItemCount());

        row(4, R.id.tvName, "Radio Volna").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("station_id", -1));
        assertEquals("Radio Volna", next.getStringExtra("station_title"));
        assertEquals("101.5 FM", next.getStringExtra("station_rf"));

        activity.onBackPressed();
        row(2, R.id.tvName, "indie");
        assertEquals("Rock", activity.getTitle().toString());
        activity.onBackPressed();
        row(3, R.id.tvName, "Jazz & Blues");
    }

    private RecyclerView list() {
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Lays the shown list out until it has the given rows; returns the row showing the text. */
    private View row(int count, int textId, String text) {
        TestApp.idleUntil(() -> laidOut(list()).getChildCount() == count);
        RecyclerView rv = list();
        for (int i = 0; i < count; i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (text.equals(tv.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }
}
