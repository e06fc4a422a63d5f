/*
 * Reads the login and enterprise state from the shared preferences, and each getter returns its
 * own default when its key is absent.
 */
package com.prilera.lxy;

import android.app.Application;

import com.nadia.totoro.data.PreferencesUtil;
import com.tencent.bugly.Bugly;

/**
 * The application: reads the login state that the presenters and screens store in the preferences.
 */
public class BaseApplication extends Application {

    /** Bugly 应用 id，升级检查用 */
    private static final String BUGLY_APP_ID = "0000000000";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created.
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
    }

    public boolean isLogin() {
        // false until "is_login" is stored, so a fresh install reads as logged out.
        return PreferencesUtil.getBoolean(this, "is_login", false);
    }

    public String getPlatformType() {
        // Empty when no platform type is stored.
        return PreferencesUtil.getString(this, "platform_type", "");
    }

    public boolean isSelectCompany() {
        return PreferencesUtil.getBoolean(this, "is_select_company", false);
    }

    public boolean isWelcome() {
        return PreferencesUtil.getBoolean(this, "is_welcome", false);
    }

    /** 消息提醒开关，未设置时为开 */
    public boolean isOpen() {
        return PreferencesUtil.getBoolean(this, "is_open", true);
    }

    /** 企业状态：0 待审核，1 认证成功，2 认证失败，3 未初始化 */
    public int getStatus() {
        // A missing status reads as 0, so it cannot be told apart from a stored 0.
        return PreferencesUtil.getInt(this, "status", 0);
    }

    public String getNoticeId() {
        return PreferencesUtil.getString(this, "notice_id", "");
    }
}
