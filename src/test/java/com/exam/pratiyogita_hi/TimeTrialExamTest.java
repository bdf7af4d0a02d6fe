/*
 * Drives the time-trial exam screen for a test stored under category 4, test 3, with one question
 * for each correct option passed to open. Answers go in by checking a radio button and pressing an
 * action button. Their effect is read back both from the screen and from the stored status rows.
 * The tests cover the question panel, the review prompt after the last save, the countdown with
 * its time-up alert, and the back dialog. Every path that ends the exam must start the result
 * screen with the same category and test and finish the exam.
 */
package com.exam.pratiyogita_hi;

import static com.exam.pratiyogita_hi.ExamFixtures.press;
import static com.exam.pratiyogita_hi.ExamFixtures.click;
import static com.exam.pratiyogita_hi.ExamFixtures.examIntent;
import static com.exam.pratiyogita_hi.ExamFixtures.idle;
import static com.exam.pratiyogita_hi.ExamFixtures.rows;
import static com.exam.pratiyogita_hi.ExamFixtures.storeTest;
import static com.exam.pratiyogita_hi.ExamFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.model.TestSetStatus;
import com.exam.pratiyogita_hi.testanalysis.TestResultActivity;
import com.exam.pratiyogita_hi.timetrail.TimetrailExaminationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The time-trial exam.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTrialExamTest {

    /**
     * Stores the test before building the screen, so each call writes the questions again, one per
     * argument, each with the given correct option.
     */
    private static AppCompatActivity open(int... correctOptions) {
        storeTest(4, 3, "Set", correctOptions);
        AppCompatActivity activity = Robolectric.buildActivity(TimetrailExaminationActivity.class,
                examIntent(TimetrailExaminationActivity.class, 4, 3)).setup().get();
        idle();
        return activity;
    }

    /**
     * The radio is checked first because the button then acts on the option checked at that
     * moment.
     */
    private static void answer(AppCompatActivity activity, int radio, int button) {
        click(activity, radio);
        click(activity, button);
    }

    /**
     * Returns -1 when no option is checked, as RadioGroup does.
     */
    private static int checked(AppCompatActivity activity) {
        return ((RadioGroup) activity.findViewById(R.id.btnoptionGroup)).getCheckedRadioButtonId();
    }

    /**
     * Reads the stored row for one question of test 4/3. Status 1 is expected after save, 2 after
     * review and 0 after clear.
     */
    private static void assertStatus(int questionID, int userAnswer, int status) {
        TestSetStatus row = new TestSetStatusManager(ExamFixtures.context()).getTestSetStatus(4, 3, questionID);
        assertEquals(userAnswer, row.getUserAnswer());
        assertEquals(status, row.getStatus());
    }

    private static void assertResultStarted(AppCompatActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("CatrgoryId", -1));
        assertEquals(3, started.getIntExtra("TestId", -1));
        // The exam screen must close itself when it hands over to the result screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveReviewAndClearStoreTheirStatusAndThePanelJumpsToAQuestion() {
        AppCompatActivity activity = open(1, 2, 3);
        assertEquals("प्रश्न: १", text(activity, R.id.txtQuesTitle));
        assertEquals("Question 1", text(activity, R.id.QuestionTv1));
        answer(activity, R.id.radio2, R.id.btnSave);
        assertStatus(1, 2, 1);
        assertEquals("Question 2", text(activity, R.id.QuestionTv1));
        assertEquals(-1, checked(activity));
        answer(activity, R.id.radio3, R.id.btnReview);
        assertStatus(2, 3, 2);
        assertEquals("Question 3", text(activity, R.id.QuestionTv1));
        // Clear stores 0 even though radio 1 was checked, and it keeps question 3 on screen with
        // nothing checked, while save and review move on.
        answer(activity, R.id.radio1, R.id.btnClear);
        assertStatus(3, 0, 0);
        assertEquals("Question 3", text(activity, R.id.QuestionTv1));
        assertEquals(-1, checked(activity));

        // The panel is a DialogFragment under the tag "ENDAPP". It is looked up after idle(),
        // because fragment transactions run asynchronously.
        click(activity, R.id.btnQuesStatus);
        idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ENDAPP");
        List<View> cells = rows((RecyclerView) panel.getView().findViewById(R.id.recyclerStatus));
        // The icons must follow the stored statuses in order: saved, review, then cleared.
        int[] icons = {R.drawable.ic_answered, R.drawable.ic_review_answer, R.drawable.ic_not_answered};
        for (int i = 0; i < 3; i++) {
            assertEquals("प्रश्न0" + (i + 1), text(cells.get(i), R.id.MenuIcontxt));
            ImageView icon = cells.get(i).findViewById(R.id.imageView_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Tapping the first cell must close the panel and restore question 1 with its saved
        // option, radio 2.
        cells.get(0).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ENDAPP"));
        assertEquals("Question 1", text(activity, R.id.QuestionTv1));
        assertEquals(R.id.radio2, checked(activity));
    }

    @Test
    public void theLastSaveOffersAReviewFromTheFirstQuestion() {
        AppCompatActivity activity = open(1, 2, 3);
        answer(activity, R.id.radio1, R.id.btnSave);
        answer(activity, R.id.radio1, R.id.btnSave);
        // Saving the last question stores its answer and raises the review prompt. The prompt's
        // positive button returns to question 1 with its saved option restored.
        answer(activity, R.id.radio3, R.id.btnSave);
        assertStatus(3, 3, 1);
        press("Do You Want To Review?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Question 1", text(activity, R.id.QuestionTv1));
        assertEquals(R.id.radio1, checked(activity));
    }

    @Test
    public void timerCountsDownInDevanagariDigitsUntilTheTimeUpAlert() {
        AppCompatActivity activity = open(1, 2);
        // Two questions of 36 s: 72 s; the first tick comes a few milliseconds after the start.
        assertTrue(text(activity, R.id.txtExamTime).matches("शेष समय ०१:१[१२]"));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds later the reading is 01:01 or 01:02, with the same one-tick allowance as the
        // first reading.
        assertTrue(text(activity, R.id.txtExamTime).matches("शेष समय ०१:०[१२]"));
        // Another 63 seconds brings the total to 73 s, past the 72 s budget, so the time-up text
        // and its alert must be showing.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(63));
        assertEquals("समय समाप्त", text(activity, R.id.txtExamTime));
        press("We Are Sorry!!! Time Up?", DialogInterface.BUTTON_POSITIVE);
        assertResultStarted(activity);
    }

    @Test
    public void backOffersViewResultOrQuit() {
        AppCompatActivity activity = open(1, 2, 3);
        // Back alone must not finish the exam; it only raises the dialog.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press("What You Want To Do?", DialogInterface.BUTTON_POSITIVE);
        assertResultStarted(activity);

        // The screen is built again directly rather than through open, since the test set is
        // already stored.
        activity = Robolectric.buildActivity(TimetrailExaminationActivity.class,
                examIntent(TimetrailExaminationActivity.class, 4, 3)).setup().get();
        activity.onBackPressed();
        // The negative button quits without starting the result screen.
        press("What You Want To Do?", DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
