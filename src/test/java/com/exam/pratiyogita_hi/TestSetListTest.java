/*
 * Checks three list screens against test sets stored in the database: the subject grid with
 * per-category counts, the sets of one category, and the newest sets across categories. Each
 * screen is built from an intent carrying its extras, and its rows are read from its RecyclerView.
 * Taps are checked through the next intent the screen started. assertStarted pins the extras
 * "catid", "testid" (read as a long) and "Title" that each exam-starting button must set.
 */
package com.exam.pratiyogita_hi;

import static com.exam.pratiyogita_hi.ExamFixtures.context;
import static com.exam.pratiyogita_hi.ExamFixtures.rows;
import static com.exam.pratiyogita_hi.ExamFixtures.snackbarText;
import static com.exam.pratiyogita_hi.ExamFixtures.storeTest;
import static com.exam.pratiyogita_hi.ExamFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.practice.PracticeExaminationActivity;
import com.exam.pratiyogita_hi.subjects.SubjectGridActivity;
import com.exam.pratiyogita_hi.testui.NewTestsetListActivity;
import com.exam.pratiyogita_hi.testui.TestsetViewActivity;
import com.exam.pratiyogita_hi.timetrail.TimetrailExaminationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject grid, the test-set list of a category, and the new test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class TestSetListTest {

    /**
     * Collects each row's title text in list order, so one list comparison checks both order and
     * count.
     */
    private static List<String> titles(List<View> rows) {
        List<String> titles = new ArrayList<>();
        for (View row : rows) {
            titles.add(text(row, R.id.tvTestsetTitle));
        }
        return titles;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks only the start that followed
     * the latest tap.
     */
    private static void assertStarted(Activity from, Class<?> exam, int catID, long testID, String title) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(exam.getName(), started.getComponent().getClassName());
        assertEquals(catID, started.getIntExtra("catid", -1));
        assertEquals(testID, started.getLongExtra("testid", -1));
        assertEquals(title, started.getStringExtra("Title"));
    }

    @Test
    public void subjectGridShowsStoredCountsAndATapOpensItsCategory() {
        // Category 10 gets two sets, category 2 gets one, and no set is stored for the subject
        // behind tile 8.
        storeTest(10, 1, "E1");
        storeTest(10, 2, "E2");
        storeTest(2, 1, "C1");
        Intent intent = new Intent(context(), SubjectGridActivity.class).putExtra("catid", 1).putExtra("Title", "Subjects");
        Activity activity = Robolectric.buildActivity(SubjectGridActivity.class, intent).setup().get();
        List<View> tiles = rows((RecyclerView) activity.findViewById(R.id.recycler));

        assertEquals(11, tiles.size());
        // Tile 1 is the computer awareness subject with "1+" for its single set, tile 7 is
        // economics with "2+", and tile 8 shows "0+".
        assertEquals(context().getString(R.string.computerawarness), text(tiles.get(1), R.id.tvSubjectTitle));
        assertEquals("1+", text(tiles.get(1), R.id.tvTestSetCount));
        assertEquals(context().getString(R.string.economics), text(tiles.get(7), R.id.tvSubjectTitle));
        assertEquals("2+", text(tiles.get(7), R.id.tvTestSetCount));
        assertEquals("0+", text(tiles.get(8), R.id.tvTestSetCount));

        // Tapping economics must open its test-set list with category 10 and the subject name as
        // the title.
        tiles.get(7).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestsetViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("catid", -1));
        assertEquals(context().getString(R.string.economics), started.getStringExtra("Title"));

        // A second subject screen does not take over this one's taps.
        Robolectric.buildActivity(SubjectGridActivity.class, intent).setup();
        // The tap is checked on the first screen, whose snackbar must show the tapped subject's
        // name.
        tiles.get(1).performClick();
        assertEquals(context().getString(R.string.computerawarness), snackbarText(activity));
    }

    @Test
    public void categoryListShowsItsSetsAndEachButtonStartsItsExam() {
        // The sets are stored out of order and next to a set of category 4. The list must keep
        // only category 3 and put Set A (test 1) before Set B (test 2).
        storeTest(3, 2, "Set B", 1);
        storeTest(3, 1, "Set A", 1);
        storeTest(4, 1, "Other", 1);
        Intent intent = new Intent(context(), TestsetViewActivity.class).putExtra("catid", 3).putExtra("Title", "Agriculture");
        Activity activity = Robolectric.buildActivity(TestsetViewActivity.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.testsetList));

        assertEquals("Agriculture", text(activity.findViewById(R.id.toolbar_actionbar), R.id.toolbar_title));
        assertEquals(List.of("Set A", "Set B"), titles(rows));
        // Each row's buttons carry that row's own set: row 1 starts practice for test 2, and row 0
        // starts the time trial for test 1.
        rows.get(1).findViewById(R.id.btnPractice).performClick();
        assertStarted(activity, PracticeExaminationActivity.class, 3, 2, "Set B");
        rows.get(0).findViewById(R.id.btnTimeTrial).performClick();
        assertStarted(activity, TimetrailExaminationActivity.class, 3, 1, "Set A");
    }

    @Test
    public void newTestSetsListTheNewestOfEveryCategoryFirst() {
        // Test ids are 1, 1 and 2 in store order. The expected list puts test 2 first, then
        // History 1 of category 5 ahead of Computer 1 of category 2.
        storeTest(2, 1, "Computer 1", 1);
        storeTest(5, 1, "History 1", 1);
        storeTest(2, 2, "Computer 2", 1);
        Intent intent = new Intent(context(), NewTestsetListActivity.class).putExtra("Title", "New");
        Activity activity = Robolectric.buildActivity(NewTestsetListActivity.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.testsetList));

        assertEquals(List.of("Computer 2", "History 1", "Computer 1"), titles(rows));
        // Row 1 is History 1, so its practice button must pass category 5 and not the category of
        // the rows around it.
        rows.get(1).findViewById(R.id.btnPractice).performClick();
        assertStarted(activity, PracticeExaminationActivity.class, 5, 1, "History 1");
    }
}
