/*
 * Runs the core user's notice send form in two tests. The first checks the order of the form's
 * field checks. The second goes through the range screen, picture upload and the final send, then
 * looks at the sender's list and a recipient supplier's list. openSend and pickCategory wrap the
 * two steps both tests repeat, and pickCategory reopens the category dialog until the categories
 * have arrived. Pictures are written as real PNG files to the pictures directory, so the upload
 * sends actual bytes that the test downloads again and compares.
 */
package com.prilera.lxy;

import static com.prilera.lxy.NoticeListTest.fragment;
import static com.prilera.lxy.NoticeListTest.row;
import static com.prilera.lxy.NoticeListTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.notice.NoticeSendActivity;
import com.prilera.lxy.ui.notice.NoticeSendRangeActivity;
import com.prilera.lxy.ui.notice.core.NoticeCoreForMeFragment;
import com.prilera.lxy.ui.notice.supplier.NoticeSupplierFragment;
import com.yckj.imageselector.ImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: a core user sends a notice; the form's checks run in order title, content, category, range. */
public class NoticeSendTest extends AppTestBase {

    @Test
    public void checksRunInOrder() {
        // Only the login is stored; the form is opened directly, without the main screen.
        loginAs(CORE);
        NoticeSendActivity send = openSend();
        // Each send with one field still missing raises that field's toast, and filling the fields
        // one by one shows the checks run in a fixed order.
        click(root(send), R.id.btn_send);
        waitToast("标题不能为空");
        type(root(send), R.id.edit_title, "质量周例会");
        click(root(send), R.id.btn_send);
        waitToast("内容不能为空");
        type(root(send), R.id.edit_notice, "周三下午开会");
        click(root(send), R.id.btn_send);
        waitToast("请选择通知类型");
        pickCategory(send);
        click(root(send), R.id.btn_send);
        // The range toast is matched by its prefix, and the form must still be open because
        // nothing was sent.
        waitFor("range toast", () -> ShadowToast.getTextOfLatestToast().startsWith("请选择发布范围"));
        assertFalse(send.isFinishing());
    }

    @Test
    public void sendsToTheChosenRangeWithAPicture() throws Exception {
        MainActivity core = start(MainActivity.class, loginAs(CORE));
        click(root(core), R.id.tv_tab_notice);
        AddMoreListView coreList = fragment(core, NoticeCoreForMeFragment.class).getView().findViewById(R.id.list_addmore);
        waitFor("core list", () -> rows(coreList) == 10);

        NoticeSendActivity send = openSend();
        type(root(send), R.id.edit_title, "质量周例会");
        // The content includes markup; the recipient later sees it as plain text.
        type(root(send), R.id.edit_notice, "<b>周三</b>下午开会");
        pickCategory(send);

        // range: none checked stays with a toast, some suppliers give type 0, everything gives 1 / 1
        click(root(send), R.id.layout_range);
        Intent ask = nextStarted();
        assertEquals(NoticeSendRangeActivity.class.getName(), ask.getComponent().getClassName());
        NoticeSendRangeActivity range = start(NoticeSendRangeActivity.class, ask);
        AbsListView tree = range.findViewById(R.id.tree_lv);
        // The range tree opens with its two top nodes.
        waitFor("tree", () -> tree.getAdapter().getCount() == 2);
        // Confirming with nothing checked only toasts and keeps the range screen open.
        click(root(range), R.id.select_btn);
        waitToast("请选择发布范围");
        assertFalse(range.isFinishing());
        tree.performItemClick(null, 0, 0);                     // expands 供应商
        assertEquals("广州精密配件厂", row(tree, 1, R.id.tv_name));
        // Checking one supplier under the expanded group gives supplierType 0 with that supplier's
        // id and no user list.
        check(tree, 1);
        click(root(range), R.id.select_btn);
        Intent some = shadowOf(range).getResultIntent();
        assertEquals(0, some.getIntExtra("supplierType", -1));
        assertEquals(Arrays.asList("S1"), some.getStringArrayListExtra("supplierList"));
        assertNull(some.getStringArrayListExtra("userList"));

        click(root(send), R.id.layout_range);
        ask = nextStarted();
        NoticeSendRangeActivity range2 = start(NoticeSendRangeActivity.class, ask);
        AbsListView tree2 = range2.findViewById(R.id.tree_lv);
        waitFor("tree", () -> tree2.getAdapter().getCount() == 2);
        // On a fresh range screen both top nodes are checked, which gives supplierType 1 and
        // userSelect 1.
        check(tree2, 0);
        check(tree2, 1);
        click(root(range2), R.id.select_btn);
        Intent all = shadowOf(range2).getResultIntent();
        assertEquals(1, all.getIntExtra("supplierType", -1));
        assertEquals(1, all.getIntExtra("userSelect", -1));
        // Only the second range result is delivered to the form, which then shows the label for
        // all suppliers and all staff.
        shadowOf(send).receiveResult(ask, Activity.RESULT_OK, all);
        assertEquals("全部供应商 全部内部员工", text(root(send), R.id.tv_all));

        // pictures: picked, uploaded and shown up to five, beside the add cell; the sixth tap toasts; one removed
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meeting.png");
        // The parent directory may not exist in the test file system, so it is created before an 8
        // by 6 PNG is written.
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        AbsListView grid = send.findViewById(R.id.gridView);
        // Each round opens the picker, picks its first picture and returns the result to the form;
        // after round n the grid has n pictures plus the add cell, so five rounds give six cells.
        for (int n = 1; n <= 5; n++) {
            grid.performItemClick(null, 0, 0);
            Intent pick = nextStarted();
            assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
            ImageSelectorActivity picker = start(ImageSelectorActivity.class, pick);
            // The picker's list is taken as the first child of its content view.
            AbsListView pictures = (AbsListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            pictures.performItemClick(null, 0, 0);
            shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            int cells = n + 1;
            waitFor("uploaded", () -> grid.getAdapter().getCount() == cells);
        }
        // The add cell sits at position 0, so position 5 is the last upload; its URL is on the
        // test server, and downloading it must return the bytes of the file on disk.
        String url = (String) grid.getAdapter().getItem(5);
        assertTrue(url, url.startsWith(server.url() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // With five pictures the add cell only toasts and starts no picker.
        grid.performItemClick(null, 0, 0);
        waitToast("只能上传5张图片");
        assertNull(shadowOf(send).getNextStartedActivity());
        // Removing the picture at position 1 leaves four pictures plus the add cell.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_delete).performClick();
        assertEquals(5, grid.getAdapter().getCount());

        // With every field valid the form sends and closes, and the core list then reloads with
        // the new notice on top, showing three unread recipients.
        click(root(send), R.id.btn_send);
        waitFor("closed", send::isFinishing);
        waitFor("core list refreshed (NoticeEvent)", () -> row(coreList, 0, R.id.tv_tittle).equals("质量周例会"));
        assertEquals("未读 3", row(coreList, 0, R.id.tv_btn));

        // The supplier who was in range sees the notice unread, with the markup gone from its
        // content.
        MainActivity supplier = start(MainActivity.class, loginAs(SUPPLIER));
        click(root(supplier), R.id.tv_tab_notice);
        AddMoreListView list = fragment(supplier, NoticeSupplierFragment.class).getView().findViewById(R.id.list_addmore);
        waitFor("recipient sees it", () -> rows(list) == 10 && row(list, 0, R.id.tv_tittle).equals("质量周例会"));
        assertEquals("周三下午开会", row(list, 0, R.id.tv_notice));
        assertEquals("未读", row(list, 0, R.id.tv_btn));
    }

    /** The form asks for the storage and camera permissions as it opens. */
    private static NoticeSendActivity openSend() {
        // The permission request shows up as a started intent with the platform's request action;
        // taking it here leaves later nextStarted calls to the form's own screens.
        NoticeSendActivity send = start(NoticeSendActivity.class);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        return send;
    }

    /** Opens the category dialog (once the categories have come) and picks 通知. */
    private static void pickCategory(NoticeSendActivity send) {
        // The dialog is built anew on each try; an empty list means the categories have not
        // arrived, so it is dismissed before the next attempt.
        AlertDialog[] dialog = new AlertDialog[1];
        waitFor("categories", () -> {
            click(root(send), R.id.layout_type);
            dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog[0].getListView().getCount() > 0) return true;
            dialog[0].dismiss();
            return false;
        });
        // Item 0 is the first category; the form shows its name in one view and its id in another.
        shadowOf(dialog[0]).clickOnItem(0);
        assertEquals("通知", text(root(send), R.id.tv_select));
        assertEquals("C1", text(root(send), R.id.tv_type));
    }

    private static void check(AbsListView tree, int position) {
        // Clicks the checkbox on a row view the adapter builds afresh, so the row need not be on
        // screen.
        View box = tree.getAdapter().getView(position, null, tree).findViewById(R.id.cb_select);
        box.performClick();
    }
}
