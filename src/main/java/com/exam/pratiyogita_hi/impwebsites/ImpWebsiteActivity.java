package com.exam.pratiyogita_hi.impwebsites;

import com.exam.pratiyogita_hi.currentaffairs.CurrentaffairListActivity;

/**
 * Important websites: the backend's article list of category 16 unless "catid" names another.
 */
public class ImpWebsiteActivity extends CurrentaffairListActivity {

    @Override
    protected int getDefaultCategory() {
        return 16;
    }
}
