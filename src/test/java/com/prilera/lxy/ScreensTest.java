/*
 * Checks screens that only display content. These are the settings title, a web page that loads
 * its URL and survives recreation, and a single picture. They also include a paged picture browser
 * opened at a given position, and a WXEntryActivity that finishes on create. Area lookups and an
 * unknown method go through the request layer to the test server. answer() turns each callback
 * into a string in one array slot, and the test polls until the slots are filled.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prilera.lib.net.http.HttpRequestCallback;
import com.prilera.lxy.common.app.Constants;
import com.prilera.lxy.common.net.RequestCommon;
import com.prilera.lxy.common.net.http.RequestAbstract;
import com.prilera.lxy.ui.ImageViewActivity;
import com.prilera.lxy.ui.ImgBrowserActivity;
import com.prilera.lxy.ui.WebBrowserActivity;
import com.prilera.lxy.ui.person.SettingActivity;
import com.prilera.lxy.wxapi.WXEntryActivity;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 18, 20 and 21, and a request to an unknown method. */
public class ScreensTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void settingWebPageAndPictureScreensShowTheirContent() throws Exception {
        assertEquals("安全设置", text(root(start(SettingActivity.class)), R.id.abTitleTV));

        // The file name is URL-encoded so its non-ASCII characters form a valid URL. The same URL
        // feeds the picture screens below.
        String url = server.url() + "files/F1/" + URLEncoder.encode("现场照片.png", "UTF-8");
        ActivityController<WebBrowserActivity> webs = Robolectric.buildActivity(WebBrowserActivity.class, new Intent(app, WebBrowserActivity.class)
                .putExtra("web_title", "服务协议").putExtra("web_url", url)).setup();
        WebBrowserActivity web = webs.get();
        assertEquals("服务协议", text(root(web), R.id.abTitleTV));
        // The page is the first fragment's view, and its shadow records the last URL loaded.
        WebView page = (WebView) web.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        webs.recreate();
        // After recreation there must still be exactly one fragment, not a second one added on
        // top.
        assertEquals(1, webs.get().getSupportFragmentManager().getFragments().size());

        ImageViewActivity image = start(ImageViewActivity.class, new Intent(app, ImageViewActivity.class).putExtra(Constants.image.IMG_URL, url));
        ImageView photo = image.findViewById(R.id.photoView);
        // The picture loads asynchronously, so the test waits for a drawable.
        waitFor("the picture", () -> photo.getDrawable() != null);

        ImgBrowserActivity browser = start(ImgBrowserActivity.class, new Intent(app, ImgBrowserActivity.class)
                .putExtra(Constants.image.IMG_URLS, new String[]{url, url + "?2", url + "?3"}).putExtra(Constants.image.IMG_POSITION, 2));
        ViewPager pager = (ViewPager) browser.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void weChatCallbackClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }

    @Test
    public void areaLookUpsAnswerProvincesAndTheirCities() throws Exception {
        // Slot 0 takes the province answer, and slot 1 the cities for code 440000.
        String[] got = new String[2];
        RequestCommon common = new RequestCommon(app);
        common.province(answer(got, 0));
        common.city("440000", answer(got, 1));
        waitFor("the areas", () -> got[0] != null && got[1] != null);
        assertTrue(got[0], got[0].contains("\"广东省\"") && got[0].contains("\"四川省\""));
        // The city answer is filtered by the code: it must hold the two listed names and not the
        // third.
        assertTrue(got[1], got[1].contains("\"广州市\"") && got[1].contains("\"深圳市\"") && !got[1].contains("杭州市"));
    }

    @Test
    public void unknownMethodComesBackAsFailure() {
        String[] got = new String[1];
        // An empty anonymous subclass gives direct access to request. An unknown method name must
        // arrive through onFailure with the server's message.
        new RequestAbstract() { }.request(app, "appUserService.nothing", new JSONObject(), answer(got, 0));
        waitFor("the answer", () -> got[0] != null);
        assertEquals("failure: 未知的接口: appUserService.nothing", got[0]);
    }

    /**
     * Each callback writes only slot i. onStart and onFinish leave it unset, so only a final
     * outcome ends the caller's wait.
     */
    private static HttpRequestCallback answer(String[] got, int i) {
        return new HttpRequestCallback() {
            public void notOpenLocalNet() { got[i] = "no network"; }
            public void onStart() { }
            public void onSuccess(String json) { got[i] = json; }
            public void onFailure(String description) { got[i] = "failure: " + description; }
            public void onFinish() { }
        };
    }
}
