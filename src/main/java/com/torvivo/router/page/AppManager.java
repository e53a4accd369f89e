/*
 * Keeps its own stack of opened pages, each a Node pairing an activity with the path of the URL it
 * was opened with, held in one static Stack shared by every caller. Once
 * registerActivityLifecycleCallbacks has been called on the Application, each created activity
 * whose intent extras carry an origin_url string is pushed, and destroyed ones are removed. The
 * finish and goBack methods pop from the top and finish those activities, so back navigation can
 * jump several pages at once by path. Activities started without origin_url never enter the stack.
 */
package com.torvivo.router.page;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Stack;

public class AppManager {
    private static Stack < Node > activityStack ;

    public static Stack<Node> getActivityStack() {
        return activityStack;
    }


    static {
        activityStack = new Stack < Node > ();
    }

    private AppManager() {
    }

    private static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities launched with an origin_url extra are tracked; others return
                // without touching the stack.
                Bundle extras = activity.getIntent().getExtras();
                if (null != extras) {
                    Log.e("app", extras.getString("origin_url") + "");
                    String urlString = extras.getString("origin_url");
                    if (null != urlString) {
                        addActivity(urlString, activity);
                        return;
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Matches by the Activity object itself, so entries already popped by
                // finishTopActivity are simply not found here.
                for (int i = 0; i < activityStack.size(); i++) {
                    if (activity.equals(activityStack.get(i).activity)) {
                        activityStack.remove(activityStack.get(i));
                    }
                }
            }
        });
    }

    public void addActivity(String url, Activity activity) {
        Node node = new Node(url, activity);
        activityStack.push(node);
    }

    public Activity getTopActivity() {
        if (activityStack.size() > 0) {
            Node node = activityStack.lastElement();
            return node.activity;
        }
        return null;
    }

    public boolean finishTopActivity() {
        int stacksize = size();
        if (stacksize > 0) {
            // Pops before finishing, so the stack is updated at once rather than waiting for
            // onActivityDestroyed.
            Node nodelast = activityStack.pop();
            Activity activity = nodelast.activity;
            activity.finish();
            return true;
        }
        return false;
    }

    public void finishAllActivity() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).activity.finish();
            }
        }
        activityStack.clear();
    }

    public void appExit() {
        try {
            finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    /*finish所有的栈顶视图,保留底部*/
    public void finishAllButFloor() {
        // Finishes count - 1 pages from the top, keeping only the bottom one; with 0 or 1 entries
        // nothing happens. Example: 4 entries give 3 pops.
        int count = activityStack.size();
        if (count > 1) {
            for (int i = 0; i < count - 1; i++) {
                finishTopActivity();
            }
        }
    }

    /**
     * Finishes the pages above the first tracked page whose path matches aUrl's path, and that
     * page too when in is true; returns false with nothing finished when no page matches.
     */
    public boolean goBack(String aUrl,boolean in) {
        String path = Uri.parse(aUrl).getPath();
        Node node = findNodeByPath(path);
        if (null == node) {
            return false;
        }
        int index = activityStack.indexOf(node) ;
        // Example: size 5 and the match at index 1 give 5 - 1 - 1 = 3, popping indices 4, 3 and 2
        // so the match is on top; with in set it becomes 4 and the match goes too.
        int backCount = (size() - 1 - index);
        if(in){
            backCount ++;
        }
        for (int i = 0; i< backCount ; i++) {
            finishTopActivity();
        }
        return true;
    }

    private Node findNodeByPath(String aPath) {
        // Stack iterates from the bottom, so with duplicate paths the oldest page wins and more
        // pages are popped.
        for (Node node : activityStack) {
            if (node.path.equals(aPath)) {
                return node;
            }
        }
        return null;
    }

    public int size() {
        return activityStack.size();
    }

    public class Node {
        String path;
        Activity activity;

        public Node(String url, Activity activity) {
            path = Uri.parse(url).getPath();
            this.activity = activity;
        }

    }
}
