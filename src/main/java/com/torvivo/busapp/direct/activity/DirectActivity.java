/*
 * Three-tab screen. The radio group decides which of three fragment pages shows. Each page is
 * added once with a tag and is then only hidden or shown. An EventBus event switches back to the
 * first tab.
 */
package com.torvivo.busapp.direct.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.fragment.MyTicketController;
import com.torvivo.busapp.direct.fragment.ThroughTrainsController;
import com.torvivo.busapp.direct.fragment.TicketPurchaseRecordController;
import com.torvivo.busapp.direct.utils.DirectActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制公交首页：线路、我的车票、购票记录三页。extra type "1" 打开我的车票。
 */
public class DirectActivity extends BaseDirectActivity {
    /**
     * The indexes match tabs below: page i belongs to radio button tabs[i].
     */
    private final Fragment[] pages = new Fragment[]{
            new ThroughTrainsController(), new MyTicketController(), new TicketPurchaseRecordController()};
    private final int[] tabs = new int[]{R.id.tabLine, R.id.tabTicket, R.id.tabRecord};
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < pages.length; i++) {
            // After recreation the FragmentManager already holds the old pages under these tags,
            // and reusing them stops showPage from adding duplicates.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) {
                pages[i] = restored;
            }
        }
        setContentView(R.layout.activity_direct);
        BlackBar(true);
        EventBus.getDefault().register(this);
        findViewById(R.id.returnIv).setOnClickListener(v -> finish());
        tabGroup = findViewById(R.id.tabGroup);
        // Set before the check call below, so the first selection also shows its page.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == checkedId) {
                    showPage(i);
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        boolean ticketList = extras != null && "1".equals(extras.getString("type"));
        // With type 1 the ticket tab (index 1) opens; any other value, or no extras, opens index
        // 0.
        tabGroup.check(tabs[ticketList ? 1 : 0]);
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // The first showing adds the page with its tag, and later ones just show it. Other
            // pages that are already added are hidden, never removed, so their state stays.
            if (i == index && !pages[i].isAdded()) {
                transaction.add(R.id.pageContainer, pages[i], "page" + i);
            } else if (i == index) {
                transaction.show(pages[i]);
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        // commitNow applies the change before returning, so isAdded is current on the next switch.
        transaction.commitNow();
    }

    /**
     * 我的车票为空时的“去购票”：回到线路页
     */
    @Subscribe
    public void receive(DirectActivityEvent event) {
        // If the line tab is already checked, RadioGroup does nothing and the line page stays.
        tabGroup.check(tabs[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
