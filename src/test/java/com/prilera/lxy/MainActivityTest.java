package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.prilera.lxy.common.event.MainEvent;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.UserCenterFragment;
import com.prilera.lxy.ui.board.core.BoardCoreFragment;
import com.prilera.lxy.ui.board.supplier.BoardSupplierFragment;
import com.prilera.lxy.ui.message.fragment.MessageFragment;
import com.prilera.lxy.ui.notice.core.NoticeCoreFragment;
import com.prilera.lxy.ui.notice.supplier.NoticeSupplierFragment;
import com.prilera.lxy.ui.person.fragment.PersonalFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 7: the main screen's four tabs by platform type, and the notice tab's red dot. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsFollowPlatformTypeAndRedDotFollowsServerAndEvents() {
        MainActivity main = start(MainActivity.class, loginAs(SUPPLIER));
        List<Fragment> pages = assertPages(main, BoardSupplierFragment.class, NoticeSupplierFragment.class);
        View dot = main.findViewById(R.id.tv_notice_dot);
        waitFor("the red dot of unread notices", () -> dot.getVisibility() == View.VISIBLE);
        click(root(main), R.id.tv_tab_notice);
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(1).isHidden());
        EventBus.getDefault().post(new MainEvent(false));
        assertEquals(View.GONE, dot.getVisibility());

        assertPages(start(MainActivity.class, loginAs(CORE)), BoardCoreFragment.class, NoticeCoreFragment.class);
        loginAs(USER);
        List<Fragment> user = assertPages(start(MainActivity.class), UserCenterFragment.class, UserCenterFragment.class);
        assertEquals(UserCenterFragment.class, user.get(2).getClass());
    }

    private static List<Fragment> assertPages(MainActivity main, Class<?> board, Class<?> notice) {
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertEquals(4, pages.size());
        assertEquals(board, pages.get(0).getClass());
        assertEquals(notice, pages.get(1).getClass());
        assertEquals(board == UserCenterFragment.class ? UserCenterFragment.class : MessageFragment.class, pages.get(2).getClass());
        assertEquals(PersonalFragment.class, pages.get(3).getClass());
        return pages;
    }
}
