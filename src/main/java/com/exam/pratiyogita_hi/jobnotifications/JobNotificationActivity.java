package com.exam.pratiyogita_hi.jobnotifications;

import com.exam.pratiyogita_hi.currentaffairs.CurrentaffairListActivity;

/**
 * Job notifications: the backend's article list of category 18 unless "catid" names another.
 */
public class JobNotificationActivity extends CurrentaffairListActivity {

    @Override
    protected int getDefaultCategory() {
        return 18;
    }
}
