/* Stand-in for the com.nadia.totoro base framework (not served by any registry): the view side of its MVP pattern. */
package com.nadia.totoro.view;

public interface IView {
    void toastShowShort(String msg);

    void toastShowShort(int resId);

    void showLoading(String msg);

    void hideLoading();
}
