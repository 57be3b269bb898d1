/*
 * A singleton keeps a list of activities. The first addActivity registers a lifecycle callback on
 * the Application that removes each destroyed activity from the list. addActivity then adds the
 * activity unless it is already there. finishActivityclass walks the list, removing and finishing
 * each activity whose class matches.
 */
package com.zalrador.labour.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities registered with addActivity so a later screen can close them by class.
 */
public class ActivityManagerUtils {

    private static ActivityManagerUtils instance;
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * Makes the lifecycle callback be registered only once; the first activity added supplies the
     * Application for it.
     */
    private boolean callbacksRegistered;

    private ActivityManagerUtils() {
    }

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Removes a destroyed activity however it ended; for an activity that was
                    // never added, remove changes nothing.
                    activityList.remove(a);
                }
            });
            callbacksRegistered = true;
        }
        // Duplicates are skipped, so each activity is in the list at most once and is finished
        // once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes and forgets every registered activity of exactly this class.
     */
    public void finishActivityclass(Class<?> cls) {
        // Removing through the iterator lets matches leave the list during the walk without a
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                // An activity that is already finishing is still removed from the list but is not
                // finished a second time.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
