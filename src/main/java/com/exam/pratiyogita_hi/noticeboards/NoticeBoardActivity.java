/*
 * Builds a screen with a themed toolbar titled from the "Title" intent extra, a vertical list and
 * a banner ad, then fills the list through loadArticles. Subclasses replace loadArticles with
 * their own fetch and pass the result to showArticles, which sets a new adapter on each call. The
 * base version reads every stored notice from the notice manager. The toolbar's up arrow acts as
 * the back button.
 */
package com.exam.pratiyogita_hi.noticeboards;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.datamanager.NoticeBoardArticleManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

import java.util.List;

/**
 * Lists the stored notices. The article list screens extend it and fetch their list instead.
 */
public class NoticeBoardActivity extends AppCompatActivity {
    /**
     * Set up in onCreate before loadArticles runs, so subclasses can use it in loadArticles and
     * showArticles.
     */
    protected RecyclerView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontHandler devnagiri = FontHandler.getInstance(getApplicationContext());
        // The font-size theme must be set before setContentView, or the inflated views would not
        // get its text sizes.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_notice_board);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
        mTitle.setText(getIntent().getStringExtra("Title"));

        mList = findViewById(R.id.noticeList);
        mList.setLayoutManager(new LinearLayoutManager(this));
        new AdmobBannerManager(this, findViewById(R.id.adView)).loadAds();
        // Runs last because showArticles sets the adapter on mList, which by then has its layout
        // manager.
        loadArticles();
    }

    protected void loadArticles() {
        showArticles(new NoticeBoardArticleManager(this).getAllArticle());
    }

    protected void showArticles(List<NoticeBoardArticle> articles) {
        mList.setAdapter(new NoticeBoardItemAdapter(this, articles));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
