package com.rendavik.volna.radiovolna;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Test helper: lists as the user sees them, after the window has been laid out. */
public final class Rows {
    private Rows() {
    }

    /** Lays the activity's window out until the list shows count rows; returns the list. */
    public static RecyclerView await(Activity activity, Supplier<View> list, int count) {
        View root = activity.findViewById(android.R.id.content);
        TestApp.idleUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            View rv = list.get();
            return rv != null && ((RecyclerView) rv).getChildCount() == count;
        });
        return (RecyclerView) list.get();
    }

    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static View row(RecyclerView list, int textId, String text) {
        return list.getChildAt(texts(list, textId).indexOf(text));
    }
}
