/*
 * Shows a screen that lists Chinese and English, marks the language currently in effect, and
 * applies a tapped choice through LocaleUtil. onCreate builds the two-item list and hands that
 * same list to the adapter. The click handler then indexes into it by position.
 * LocaleUtil.applyUserLocale saves the choice and restarts the home page in a cleared task. Layout
 * and title are supplied through the getLayoutId and getPageTitle overrides.
 */
package com.torderix.metro.language;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torderix.R;
import com.torderix.metro.base.BaseActivity;
import com.torderix.metro.uikit.BwtTopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.topbar_header)
    BwtTopBarView topbarHeader;
    @BindView(R.id.rv_language)
    RecyclerView mRvLanguage;

    private LanguageAdapter mAdapter;
    private List<Language> languages;
    @Override
    public int getLayoutId() {
        return R.layout.language_activity_language;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.langugae_select_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topbarHeader is read right after super.onCreate, so the binding that fills it must be
        // done by then, otherwise this line throws a NullPointerException.
        topbarHeader.setTitle(getPageTitle());
        topbarHeader.setOnTopBarListener(new BwtTopBarView.OnTopBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            // The right-hand button has no action on this screen.
            @Override
            public void onClickRight() {

            }
        });
        // The order of these adds sets the display order, and the click position indexes into this
        // same list, so the list and the adapter data must stay in step.
        languages = new ArrayList<>();
        languages.add(new Language(getString(R.string.langugae_item_zh), LocaleUtil.LOCALE_ZH));
        languages.add(new Language(getString(R.string.langugae_item_en), LocaleUtil.LOCALE_EN));
        mRvLanguage.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LanguageAdapter(languages);
        mRvLanguage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the language already in use still calls applyUserLocale, which saves it
                // again and relaunches the home page.
                Language language = languages.get(position);
                LocaleUtil.applyUserLocale(LanguageActivity.this,language.locale);
            }
        });
    }

    /**
     * show is the visible label, and locale is the LocaleUtil code (LOCALE_ZH or LOCALE_EN) that
     * gets saved and compared.
     */
    static class Language{
        String show;
        String locale;
        Language(String show, String locale) {
            this.show = show;
            this.locale = locale;
        }
    }

    private static class LanguageAdapter extends BaseQuickAdapter<Language, BaseViewHolder> {

        LanguageAdapter(List<Language> data) {
            super(R.layout.language_item_language, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, Language item) {
            helper.setText(R.id.language_tv_content, item.show);
            // The check mark shows only on the row whose code equals getUserLocale. With nothing
            // saved, that code comes from the system language, so an English system marks the
            // English row.
            if(TextUtils.equals(LocaleUtil.getUserLocale(mContext), item.locale)){
                helper.setVisible(R.id.language_iv_choose, true);
            }else{
                // Hiding the mark explicitly matters because a recycled row may still show the
                // check from an earlier item.
                helper.setVisible(R.id.language_iv_choose, false);
            }
        }
    }
}
