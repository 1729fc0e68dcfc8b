/*
 * Screen contract to show or hide an indeterminate progress indicator.
 */
package com.rendavik.volna.radiovolna.ui.common;

public interface IndeterminateProgress {
    void hideProgress();
    void showProgress();
}
