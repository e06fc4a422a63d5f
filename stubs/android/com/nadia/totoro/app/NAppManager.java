/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its register of open activities. */
package com.nadia.totoro.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class NAppManager {
    private static final NAppManager INSTANCE = new NAppManager();
    private final List<Activity> activities = new ArrayList<>();

    private NAppManager() {
    }

    public static NAppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** A snapshot, so callers may finish activities (which remove themselves) while walking it. */
    public synchronized List<Activity> getList() {
        return new ArrayList<>(activities);
    }
}
