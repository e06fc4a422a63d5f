/* Stand-in for the com.nadia.totoro base framework (not served by any registry): the presenter base of its MVP pattern. */
package com.nadia.totoro.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nadia.totoro.view.IView;

public class BasePresenter<V extends IView> {
    protected V mvpView;
    protected Context mContext;

    /** Keeps the view; the context is the fragment's activity, or the view itself when it is a Context. */
    public void attachView(V view) {
        mvpView = view;
        if (view instanceof Fragment) {
            mContext = ((Fragment) view).getActivity();
        } else if (view instanceof Context) {
            mContext = (Context) view;
        }
    }

    public void detachView() {
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new RuntimeException("Please call attachView first");
        }
    }
}
