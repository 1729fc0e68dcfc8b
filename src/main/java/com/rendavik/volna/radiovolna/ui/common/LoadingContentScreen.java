/*
 * Screen contract to show or hide a loading state for content.
 */
package com.rendavik.volna.radiovolna.ui.common;

public interface LoadingContentScreen {
    void showLoading();

    void hideLoading();
}
