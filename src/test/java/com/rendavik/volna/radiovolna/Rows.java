/*
 * These helpers let Robolectric tests read RecyclerView rows through their attached child views,
 * not through adapter items. await idles until the list has an exact child count, texts reads one
 * TextView per child in child order, and row finds a child by its text. Only rows that are laid
 * out count, so a list too short for its data shows fewer rows.
 */
package com.rendavik.volna.radiovolna;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Test helper: lists as the user sees them, laid out in the activity's window. Every row must fit
 * on screen, so test classes give a tall one: @Config(qualifiers = "h1600dp").
 */
public final class Rows {
    private Rows() {
    }

    /** Idles until the list shows count rows; returns the list. */
    public static RecyclerView await(Supplier<View> list, int count) {
        TestApp.idleUntil(() -> {
            View rv = list.get();
            // getChildCount counts attached row views, so a list holding more or fewer rows than
            // count fails after idleUntil's ten seconds.
            return rv != null && ((RecyclerView) rv).getChildCount() == count;
        });
        return (RecyclerView) list.get();
    }

    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must contain a TextView with textId, otherwise findViewById returns null
            // and this throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out off-screen, tall enough for every row, and reads its rows' texts. */
    public static List<String> laidOutTexts(RecyclerView list, int textId) {
        // Exact measure specs of 480 by 4000 pixels make RecyclerView lay out every row that fits
        // in 4000 pixels, whatever the window's size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return texts(list, textId);
    }

    public static View row(RecyclerView list, int textId, String text) {
        // When no row has this text, indexOf gives -1 and getChildAt returns null.
        return list.getChildAt(texts(list, textId).indexOf(text));
    }
}
