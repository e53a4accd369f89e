package android.allen.com.xiaobu_ui.weight;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Stand-in for the in-house UI library's WebProgressBar (not served): drives a page's loading bar,
 * shown while a page loads and full then hidden when it has loaded.
 */
public class WebProgressBar {
    private final ProgressBar progressBar;

    public WebProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void startLoading() {
        progressBar.setProgress(10);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void finishLoading() {
        progressBar.setProgress(progressBar.getMax());
        progressBar.setVisibility(View.GONE);
    }
}
