/*
 * Support-library SearchView that, right after construction, restyles its inner query field with
 * text color, hint color and text size taken from app resources.
 */
package com.rendavik.volna.radiovolna.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.rendavik.volna.radiovolna.R;

public class CustomSearchView extends SearchView {

    private Resources resources;
    private SearchAutoComplete searchText;
    private ImageView searchButton;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        // The two shorter constructors end here with the theme's searchViewStyle as default style,
        // so the inner layout is built the same way as for a plain SearchView before it is
        // restyled.
        this(context, attrs, R.attr.searchViewStyle);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = getResources();
        searchText = findViewById(R.id.search_src_text);
        searchButton = findViewById(R.id.search_button);
        updateTextStyle();
    }

    public void updateTextStyle() {
        searchText.setTextColor(resources.getColor(R.color.search_view_text_color));
        searchText.setHintTextColor(resources.getColor(R.color.search_view_hint_color));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.search_text_size));
    }
}
