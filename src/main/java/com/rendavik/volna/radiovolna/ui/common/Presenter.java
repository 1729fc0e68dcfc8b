/*
 * Presenter base holding a view reference that is null before attachView and after detachView;
 * check isViewAttached before using it.
 */
package com.rendavik.volna.radiovolna.ui.common;

public abstract class Presenter<T> {
    protected T view;

    protected boolean isViewAttached() {
        return view != null;
    }

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
