/*
 * Opens a notice from the core user's notice tab and checks three things: the detail screen, the
 * read marking that opening it causes, and the screen listing who has read a notice. The first
 * test follows the tab's red dot and the header count from one unread notice to none. The second
 * test sets the saved notice id by hand and starts the detail screen without an intent. That shows
 * the detail screen takes its notice from preferences.
 */
package com.prilera.lxy;

import static com.prilera.lxy.NoticeListTest.field;
import static com.prilera.lxy.NoticeListTest.fragment;
import static com.prilera.lxy.NoticeListTest.row;
import static com.prilera.lxy.NoticeListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.nadia.totoro.data.PreferencesUtil;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.lxy.common.app.Constants;
import com.prilera.lxy.ui.ImageViewActivity;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.notice.NoticeDetailActivity;
import com.prilera.lxy.ui.notice.NoticeReadActivity;
import com.prilera.lxy.ui.notice.core.NoticeCoreForMeFragment;
import com.prilera.lxy.ui.notice.core.NoticeCoreFragment;
import com.prilera.lxy.ui.notice.core.NoticeCoreReadFragment;
import com.prilera.lxy.ui.notice.core.NoticeCoreUnReadFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 12 (notice detail) and 13 (who read a notice). */
public class NoticeDetailTest extends AppTestBase {

    /** 孙八 (core staff) has one unread notice, N12, with a picture and a PDF. */
    @Test
    public void detailShowsTheNoticeAndMarksItRead() throws Exception {
        MainActivity main = start(MainActivity.class, loginAs("13800000006"));
        View dot = main.findViewById(R.id.tv_notice_dot);
        // The tab bar's dot shows once the unread count has arrived, before the notice tab is
        // opened.
        waitFor("red dot", () -> dot.getVisibility() == View.VISIBLE);
        click(root(main), R.id.tv_tab_notice);
        View page = fragment(main, NoticeCoreForMeFragment.class).getView();
        View top = fragment(main, NoticeCoreFragment.class).getView();
        AddMoreListView list = page.findViewById(R.id.list_addmore);
        waitFor("list", () -> rows(list) == 10);
        // The two counts differ in meaning: the header's 未读 1 is this user's own unread total,
        // while the row's 未读 3 counts the recipients who have not read that notice.
        waitFor("header: 未读 1 with its dot", () -> text(top, R.id.tv_num).equals("未读 1") && top.findViewById(R.id.tv_dot).getVisibility() == View.VISIBLE);
        assertEquals("未读 3", row(list, 0, R.id.tv_btn));
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        // Opening a row stores its id under notice_id, where the detail screen looks it up.
        assertEquals("N12", PreferencesUtil.getString(main, "notice_id", ""));

        NoticeDetailActivity detail = start(NoticeDetailActivity.class, open);
        waitFor("detail", () -> text(root(detail), R.id.tv_tittle).equals("供应商管理制度修订"));
        assertEquals("2024-05-12 09:30", text(root(detail), R.id.tv_date));
        assertEquals("详见附件。", text(root(detail), R.id.tv_notice));
        // Attachments and pictures use separate adapters, each with one entry for this notice.
        AbsListView files = detail.findViewById(R.id.listView);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("供应商管理制度.pdf", row(files, 0, R.id.tv_name));
        AbsListView images = detail.findViewById(R.id.gridView);
        assertEquals(1, images.getAdapter().getCount());
        // Tapping the picture opens the image viewer; the pattern fixes only the test server's
        // files path, a file id and the .png ending.
        images.performItemClick(null, 0, 0);
        Intent image = nextStarted();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra(Constants.image.IMG_URL).matches(server.url() + "files/F\\d+/.*\\.png"));

        // Opening the detail clears both the tab dot and the header dot without any manual refresh
        // of the list.
        waitFor("red dot gone (MainEvent)", () -> dot.getVisibility() == View.GONE);
        waitFor("header: 未读 0, no dot (MainEvent)", () -> text(top, R.id.tv_num).equals("未读 0") && top.findViewById(R.id.tv_dot).getVisibility() == View.GONE);
        // The row itself changes only after a refresh, when the server's count of unread
        // recipients has fallen from 3 to 2.
        field(page.findViewById(R.id.swiperefresh), "mListener", SwipeRefreshLayout.OnRefreshListener.class).onRefresh();
        waitFor("read on the server", () -> row(list, 0, R.id.tv_btn).equals("未读 2"));
    }

    /** N9: read by 周九 and 孙八, not by 李四. */
    @Test
    public void coreSeesReadAndUnreadNames() {
        loginAs(CORE);
        // With no intent, the detail screen still knows which notice to load from this preference.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "notice_id", "N9");
        NoticeDetailActivity detail = start(NoticeDetailActivity.class);
        waitFor("detail", () -> text(root(detail), R.id.tv_tittle).equals("端午节放假安排"));
        // For a core user, the action button on the detail opens the readers screen.
        click(root(detail), R.id.abActionIBtn);
        Intent open = nextStarted();
        assertEquals(NoticeReadActivity.class.getName(), open.getComponent().getClassName());

        NoticeReadActivity read = start(NoticeReadActivity.class, open);
        TabLayout tabs = read.findViewById(R.id.tab_layout);
        // The tab titles carry the counts; contentEquals compares them with the CharSequence each
        // tab holds.
        waitFor("counts", () -> "已读(2)".contentEquals(tabs.getTabAt(0).getText()) && "未读(1)".contentEquals(tabs.getTabAt(1).getText()));
        AbsListView readers = fragment(read, NoticeCoreReadFragment.class).getView().findViewById(R.id.listView);
        AbsListView others = fragment(read, NoticeCoreUnReadFragment.class).getView().findViewById(R.id.listView);
        // Each tab is its own fragment with its own list, found by class inside the readers
        // screen.
        waitFor("names", () -> readers.getAdapter().getCount() == 2 && others.getAdapter().getCount() == 1);
        assertEquals("周九", row(readers, 0, R.id.tv_name));
        assertEquals("孙八", row(readers, 1, R.id.tv_name));
        assertEquals("李四", row(others, 0, R.id.tv_name));
    }
}
