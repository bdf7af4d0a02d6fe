/*
 * Robolectric tests for MainNavigationActivity. They cover the sectioned tile grid and its stored
 * test-set counts, tile and drawer navigation with the extras each passes, and the two back
 * presses needed to exit. They also cover the first-run offer to download the offline database and
 * its preference flag. Each test launches through launch(), which idles the main looper so posted
 * work such as grid filling and the offer dialog is done before any assertion. Data is stored
 * beforehand through ExamFixtures. The sectioned adapter is also tested on its own, for how tile
 * positions map to grid positions.
 */
package com.exam.pratiyogita_hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.exam.pratiyogita_hi.ExamFixtures.press;
import static com.exam.pratiyogita_hi.ExamFixtures.rows;
import static com.exam.pratiyogita_hi.ExamFixtures.snackbarText;
import static com.exam.pratiyogita_hi.ExamFixtures.storeTest;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.exam.pratiyogita_hi.currentaffairs.CurrentaffairListActivity;
import com.exam.pratiyogita_hi.dayspecial.DaySpecialActivity;
import com.exam.pratiyogita_hi.dbsync.FileRestoreActivity;
import com.exam.pratiyogita_hi.impwebsites.ImpWebsiteActivity;
import com.exam.pratiyogita_hi.jobnotifications.JobNotificationActivity;
import com.exam.pratiyogita_hi.model.GridItemModel;
import com.exam.pratiyogita_hi.noticeboards.NoticeBoardActivity;
import com.exam.pratiyogita_hi.settingui.PreferenceUtility;
import com.exam.pratiyogita_hi.settingui.SettingCustomActivity;
import com.exam.pratiyogita_hi.subjects.SubjectGridActivity;
import com.exam.pratiyogita_hi.testui.NewTestsetListActivity;
import com.exam.pratiyogita_hi.testui.TestsetViewActivity;
import com.exam.pratiyogita_hi.aboutus.AboutUsActivity;
import com.exam.pratiyogita_hi.aboutus.HelpViewActivity;
import com.exam.pratiyogita_hi.view.activities.MainNavigationActivity;
import com.exam.pratiyogita_hi.view.adapters.SectionedGridRecyclerViewAdapter;
import com.exam.pratiyogita_hi.view.adapters.SimpleAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's start, navigation, exit and first-run database offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The first-run dialog's message; press() fails unless the alert on screen shows exactly this
     * text.
     */
    private static final String OFFER = "Do You Want To Download New Offline Database?";
    private final Context context = RuntimeEnvironment.getApplication();

    private MainNavigationActivity launch() {
        MainNavigationActivity activity = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the first-time preference, falling back to the boolean resource default when the
     * preference was never written.
     */
    private boolean firstTimeFlag() {
        return new PreferenceUtility(context).getBoolean(R.string.pref_key_app_first_time, R.bool.pref_def_appfirst_time);
    }

    @Test
    public void startShowsSixteenTilesUnderThreeHeadersWithStoredCounts() {
        // Pairs of category id and number of sets: categories 1, 2 and 10 get 3, 2 and 4 sets.
        int[][] setsPerCategory = {{1, 3}, {2, 2}, {10, 4}};
        for (int[] category : setsPerCategory) {
            for (int testID = 1; testID <= category[1]; testID++) {
                storeTest(category[0], testID, "टेस्ट " + testID);
            }
        }
        MainNavigationActivity activity = launch();

        List<String> headers = new ArrayList<>();
        List<String> tiles = new ArrayList<>();
        for (View cell : rows((RecyclerView) activity.findViewById(R.id.recycler))) {
            TextView header = cell.findViewById(R.id.section_text);
            if (header != null) {
                headers.add(header.getText().toString());
            } else {
                tiles.add(((TextView) cell.findViewById(R.id.tvSubjectTitle)).getText() + "="
                        + ((TextView) cell.findViewById(R.id.tvTestSetCount)).getText());
            }
        }
        // Three headers split sixteen tiles.
        assertEquals(3, headers.size());
        assertEquals("----सामयिकी----", headers.get(0));
        assertEquals(16, tiles.size());
        // Stored counts show with a plus sign. Category 1's 3 sets appear on the first tile,
        // category 2's 2 sets on the fourth and category 10's 4 sets on the tenth, while the
        // aptitude tile, with nothing stored, shows 0+.
        assertEquals(activity.getString(R.string.currentaffairs) + "=3+", tiles.get(0));
        // The current-affairs-today tile and the notice-board tile show 15+ and 10+, counts that
        // the sets stored above do not account for.
        assertEquals(activity.getString(R.string.todays_ca) + "=15+", tiles.get(1));
        assertEquals(activity.getString(R.string.computerawarness) + "=2+", tiles.get(3));
        assertEquals(activity.getString(R.string.economics) + "=4+", tiles.get(9));
        assertEquals(activity.getString(R.string.aptitude) + "=0+", tiles.get(10));
        assertEquals(activity.getString(R.string.noticeboards) + "=10+", tiles.get(15));
        // The banner view in the layout must be an AdView.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void aTileChangeReachesTheRowUnderItsHeader() {
        // Five tiles under two sections, with header "क" before tile 0 and header "ख" before tile
        // 3. The grid positions are: header 0, tiles 0 to 2 at 1 to 3, header 4, tiles 3 and 4 at
        // 5 and 6.
        List<GridItemModel> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            items.add(new GridItemModel(i, "टाइल " + i, R.mipmap.ic_launcher, i));
        }
        SimpleAdapter tiles = new SimpleAdapter(context, items, item -> { });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        SectionedGridRecyclerViewAdapter grid = new SectionedGridRecyclerViewAdapter(context, R.layout.grid_section,
                R.id.section_text, list, tiles);
        grid.setSections(new SectionedGridRecyclerViewAdapter.Section[]{
                new SectionedGridRecyclerViewAdapter.Section(0, "क"), new SectionedGridRecyclerViewAdapter.Section(3, "ख")});
        List<Integer> rows = new ArrayList<>();
        // The observer sits on the sectioned adapter, so it sees changes made on the inner tile
        // adapter after they are shifted past the headers.
        grid.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rows.add(positionStart);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows.add(positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows.add(positionStart);
            }
        });
        // Tile 3 comes after both headers, so the change is reported at grid position 5.
        tiles.notifyItemChanged(3);
        // Inserting at tile index 4, also after both headers, is reported at grid position 6.
        tiles.addItem(4, new GridItemModel(5, "नई", R.mipmap.ic_launcher, 0));
        // Tile 0 is preceded only by the first header, so its removal is reported at position 1.
        tiles.removeItem(0);
        // Each callback records only its start position, in the order the three changes were made.
        assertEquals(List.of(5, 6, 1), rows);
    }

    @Test
    public void everyTileOpensItsScreenWithCatidAndTitle() {
        MainNavigationActivity activity = launch();
        // Expected screen and int catid for each tile, in grid order. A value of -1 is
        // getIntExtra's default and means the intent has no int "catid" extra. The catids do not
        // run in tile order: 10 comes before 8 and 9.
        Object[][] expected = {
                {TestsetViewActivity.class, 1}, {CurrentaffairListActivity.class, 1}, {DaySpecialActivity.class, -1},
                {TestsetViewActivity.class, 2}, {TestsetViewActivity.class, 3}, {TestsetViewActivity.class, 4},
                {TestsetViewActivity.class, 5}, {TestsetViewActivity.class, 6}, {TestsetViewActivity.class, 7},
                {TestsetViewActivity.class, 10}, {TestsetViewActivity.class, 8}, {TestsetViewActivity.class, 9},
                {TestsetViewActivity.class, 11}, {ImpWebsiteActivity.class, 16}, {JobNotificationActivity.class, 18},
                {NoticeBoardActivity.class, 19}};
        int tile = 0;
        for (View cell : rows((RecyclerView) activity.findViewById(R.id.recycler))) {
            // Header cells are skipped, so tile counts only tiles.
            if (cell.findViewById(R.id.section_text) != null) {
                continue;
            }
            String title = ((TextView) cell.findViewById(R.id.tvSubjectTitle)).getText().toString();
            cell.performClick();
            // getNextStartedActivity consumes the intent, so the next tile's check sees only that
            // tile's intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) expected[tile][0]).getName(), started.getComponent().getClassName());
            assertEquals(expected[tile][1], started.getIntExtra("catid", -1));
            assertEquals(title, started.getStringExtra("Title"));
            // A tile click also shows the tile's title in a snackbar.
            assertEquals(title, snackbarText(activity));
            tile++;
        }
        assertEquals(16, tile);
    }

    @Test
    public void everyDrawerItemOpensItsScreenAndTheMenuOpensSettings() {
        MainNavigationActivity activity = launch();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Drawer item ids with the screen each starts and its int catid; only current affairs and
        // subject test sets pass catid 1.
        Object[][] expected = {
                {R.id.nav_currentaffairs, TestsetViewActivity.class, 1}, {R.id.nav_todays_ca, CurrentaffairListActivity.class, -1},
                {R.id.nav_dayspecial, DaySpecialActivity.class, -1}, {R.id.nav_subjecttestset, SubjectGridActivity.class, 1},
                {R.id.nav_new_testset, NewTestsetListActivity.class, -1}, {R.id.nav_impweb, ImpWebsiteActivity.class, -1},
                {R.id.nav_jobalert, JobNotificationActivity.class, -1}, {R.id.nav_noticeboard, NoticeBoardActivity.class, -1},
                {R.id.navItemSetting, SettingCustomActivity.class, -1}, {R.id.navItemHelp, HelpViewActivity.class, -1},
                {R.id.navItemAboutus, AboutUsActivity.class, -1}};
        for (Object[] item : expected) {
            // performIdentifierAction returns true only when the selection of that item was
            // handled.
            assertTrue(navigationView.getMenu().performIdentifierAction((Integer) item[0], 0));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            assertEquals(item[2], started.getIntExtra("catid", -1));
            // The "Title" extra must equal the drawer item's own title.
            assertEquals(navigationView.getMenu().findItem((Integer) item[0]).getTitle().toString(),
                    started.getStringExtra("Title"));
        }

        // The overflow menu's settings item starts the same settings screen, titled with the
        // setting string.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingCustomActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(activity.getString(R.string.setting), settings.getStringExtra("Title"));
    }

    @Test
    public void backClosesTheDrawerFirstThenNeedsTwoPresses() {
        MainNavigationActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The press went to the drawer, which starts closing (its animation needs drawing to end).
        assertNull(snackbarText(activity));
        assertFalse(activity.isFinishing());
        // Closed without animation, so the next back press reaches the activity instead of the
        // drawer.
        drawer.closeDrawer(GravityCompat.START, false);

        // The first back press with the drawer shut only shows the hint snackbar; the second,
        // below, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press Back Button To Close UPSC Mantra-Hindi", snackbarText(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunOfferButtonsAndFlag() {
        MainNavigationActivity activity = launch();
        // Declining leaves the first-time flag true and starts nothing, which is why the next
        // launch shows the offer again.
        press(OFFER, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(firstTimeFlag());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = launch();
        // Accepting opens the restore screen and clears the flag.
        press(OFFER, DialogInterface.BUTTON_POSITIVE);
        assertEquals(FileRestoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(firstTimeFlag());

        // The reset lets getLatestDialog report only dialogs from the next launch; with the flag
        // cleared, none appears.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        // Sets the flag back to true directly through the editor, so the offer shows once more.
        new PreferenceUtility(context).editor().putBoolean(activity.getString(R.string.pref_key_app_first_time), true).commit();
        activity = launch();
        // The neutral button clears the flag without starting any screen.
        press(OFFER, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(firstTimeFlag());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstRunOfferIsNotShownOffline() {
        // With no active network, the offer is not shown and the flag stays true.
        BackendStandIn.offline();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(firstTimeFlag());
    }
}
