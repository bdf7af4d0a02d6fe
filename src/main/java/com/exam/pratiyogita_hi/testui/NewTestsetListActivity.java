package com.exam.pratiyogita_hi.testui;

/**
 * The newest test sets of all categories: the test-set screen of category 0, which is what it
 * shows when the drawer gives no "catid".
 */
public class NewTestsetListActivity extends TestsetViewActivity {
}
