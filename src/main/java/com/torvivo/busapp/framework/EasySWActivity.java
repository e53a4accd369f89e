/*
 * Hosts one page fragment and routes back presses and script calls to it. showPage swaps the
 * fragment into page_container and remembers it; onBackPressed uses closeBackflag and lastBackTime
 * to demand a second press; handleJavaScript forwards to whichever fragment showPage last set.
 */
package com.torvivo.busapp.framework;

import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.fragment.TabFragment;
import com.torvivo.router.callback.JavaScriptHandler;

/**
 * Activity that shows one page fragment. While the page asks for it (setCloseBackflag(true), a
 * page without a back button), back closes the Activity only when pressed a second time within
 * two seconds; otherwise back goes back at once. Scripts sent to the Activity go to its page.
 */
public class EasySWActivity extends AppCompatActivity implements JavaScriptHandler {
    public static final long CLOSE_BACK_INTERVAL = 2000;

    protected Fragment pageFragment;
    private boolean closeBackflag = false;
    /**
     * Starting one interval plus a millisecond in the past makes the first press always count as a
     * first press: at uptime 0, 0 minus -2001 is 2001, which is above 2000.
     */
    private long lastBackTime = -CLOSE_BACK_INTERVAL - 1;

    public void setCloseBackflag(boolean closeBackflag) {
        this.closeBackflag = closeBackflag;
    }

    /**
     * Shows the page in the Activity's page_container.
     */
    protected void showPage(Fragment fragment) {
        pageFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.page_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (closeBackflag) {
            long now = SystemClock.uptimeMillis();
            // A press more than two seconds after the last prompt restarts the count; a press
            // within two seconds falls through to normal back handling.
            if (now - lastBackTime > CLOSE_BACK_INTERVAL) {
                lastBackTime = now;
                Toast.makeText(this, R.string.press_back_again_to_close, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void handleJavaScript(String method, Object parameter) {
        // TabFragment is tested first, so it always gets its own handleJavaScript; a page of
        // neither type drops the call.
        if (pageFragment instanceof TabFragment) {
            ((TabFragment) pageFragment).handleJavaScript(method, parameter);
        } else if (pageFragment instanceof JavaScriptHandler) {
            ((JavaScriptHandler) pageFragment).handleJavaScript(method, parameter);
        }
    }
}
