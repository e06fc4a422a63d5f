/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its ListView that asks for the next page when scrolled to the bottom. */
package com.nadia.totoro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AddMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnBottomListener {
        void loadMore();
    }

    private static final String TEXT_LOADING = "正在加载…";

    private OnBottomListener onBottomListener;
    private TextView footer;
    private boolean footerAdded;
    /** Rows beyond the ones shown remain on the server. */
    private boolean hasMore;
    /** A loadMore() call is waiting for its answer. */
    private boolean loading;
    /** The last load failed: no automatic retry until the footer is tapped. */
    private boolean failed;

    public AddMoreListView(Context context) {
        super(context);
        init(context);
    }

    public AddMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footer = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setText(TEXT_LOADING);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && !loading) {
                    failed = false;
                    requestMore();
                }
            }
        });
        super.setOnScrollListener(this);
    }

    public void setOnBottomListener(OnBottomListener listener) {
        onBottomListener = listener;
    }

    /** Called after a page arrived: more rows remain while the rows in the adapter are fewer than total. */
    public void setIsAddFooterView(int pageSize, long total) {
        loading = false;
        failed = false;
        hasMore = dataCount() < total;
        if (hasMore) {
            footer.setText(TEXT_LOADING);
            showFooter();
        } else {
            hideFooter();
        }
    }

    public void removeListFooterView() {
        loading = false;
        hideFooter();
    }

    /** state 1: the end is reached; state 2: the load failed, a tap on the footer loads again. */
    public void setFooterViewText(int state, String text) {
        loading = false;
        if (state == 1) {
            hasMore = false;
            failed = false;
        } else if (state == 2) {
            failed = true;
        }
        footer.setText(text);
        showFooter();
    }

    private int dataCount() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) return 0;
        return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void showFooter() {
        if (!footerAdded) {
            addFooterView(footer, null, true);
            footerAdded = true;
        }
    }

    private void hideFooter() {
        if (footerAdded) {
            removeFooterView(footer);
            footerAdded = false;
        }
    }

    private void requestMore() {
        if (onBottomListener == null) return;
        loading = true;
        footer.setText(TEXT_LOADING);
        showFooter();
        onBottomListener.loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastVisible && hasMore && !loading && !failed && dataCount() > 0) {
            requestMore();
        }
    }
}
