/*
 * Robolectric tests for the practice exam screen. They cover option colouring, the running score
 * in Devanagari digits, the visibility of the previous, next and end-exam buttons, and the hint
 * dialog. They also cover adding a question to favourites from both the practice and the
 * time-trial exams. Questions come from ExamFixtures.storeTest, which takes the correct option of
 * each question. Answers saved beforehand with storeAnswer count toward the score shown on
 * opening. open() builds the activity with the catid, testid and title extras and idles the looper
 * before any check.
 */
package com.exam.pratiyogita_hi;

import static com.exam.pratiyogita_hi.ExamFixtures.press;
import static com.exam.pratiyogita_hi.ExamFixtures.click;
import static com.exam.pratiyogita_hi.ExamFixtures.examIntent;
import static com.exam.pratiyogita_hi.ExamFixtures.idle;
import static com.exam.pratiyogita_hi.ExamFixtures.setting;
import static com.exam.pratiyogita_hi.ExamFixtures.snackbarText;
import static com.exam.pratiyogita_hi.ExamFixtures.storeAnswer;
import static com.exam.pratiyogita_hi.ExamFixtures.storeTest;
import static com.exam.pratiyogita_hi.ExamFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.practice.PracticeExaminationActivity;
import com.exam.pratiyogita_hi.practice.PracticeExaminationActivityFragment;
import com.exam.pratiyogita_hi.testanalysis.TestResultActivity;
import com.exam.pratiyogita_hi.timetrail.TimetrailExaminationActivity;
import com.exam.pratiyogita_hi.timetrail.TimetrailExaminationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The practice exam, and the favourites of both exams.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeExamTest {
    /**
     * Score label prefix; the number after it is two Devanagari digits, for example "०२" for 2.
     */
    private static final String SCORE = "कुल अंक : ";

    private static AppCompatActivity open(int catID, int testID) {
        AppCompatActivity activity = Robolectric.buildActivity(PracticeExaminationActivity.class,
                examIntent(PracticeExaminationActivity.class, catID, testID)).setup().get();
        idle();
        return activity;
    }

    /**
     * The resource id the option's background drawable was created from, which tells which colour
     * state the option shows.
     */
    private static int background(AppCompatActivity activity, int option) {
        return shadowOf(activity.findViewById(option).getBackground()).getCreatedFromResId();
    }

    /** The colour drawn beside the option's centred text, and the colour of the PNG itself. */
    private static int drawn(AppCompatActivity activity, int option) {
        // Needs native graphics mode and a laid-out view; a zero width or height would make
        // createBitmap throw.
        View view = activity.findViewById(option);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The pixel a quarter of the way across lies to the left of the centred text, so it shows
        // the background and not a glyph.
        return bitmap.getPixel(view.getWidth() / 4, view.getHeight() / 2);
    }

    private static int png(AppCompatActivity activity, int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
        // The centre pixel of the drawable's own bitmap, for comparison with what the option
        // actually draws.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Expected visibilities of the three navigation buttons, in the order previous, next, end.
     */
    private static void assertButtons(AppCompatActivity activity, int previous, int next, int end) {
        assertEquals(previous, activity.findViewById(R.id.btnPrevious).getVisibility());
        assertEquals(next, activity.findViewById(R.id.btnNext).getVisibility());
        assertEquals(end, activity.findViewById(R.id.btnEndExam).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answersArePaintedAndScoredAndEndExamOpensTheAnswerKey() {
        // Three questions, whose correct options are 2, 3 and 1.
        storeTest(2, 7, "Set", 2, 3, 1);
        AppCompatActivity activity = open(2, 7);
        assertEquals("Set", text(activity, R.id.toolbar_title));
        assertEquals("प्रश्न:१", text(activity, R.id.txtQuesionNum));
        assertEquals("Question 1", text(activity, R.id.txtQuestion));
        assertEquals("B1", text(activity, R.id.btnOption2));
        // Nothing is answered yet, so the score is 00, only Next is shown and the explanation
        // button is hidden.
        assertEquals(SCORE + "००", text(activity, R.id.txtMarks));
        assertButtons(activity, View.GONE, View.VISIBLE, View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.btnExplanation).getVisibility());

        // A correct answer turns green, adds 2 marks and reveals the explanation button.
        click(activity, R.id.btnOption2);
        assertEquals(R.drawable.roundbuttongreen, background(activity, R.id.btnOption2));
        assertEquals(SCORE + "०२", text(activity, R.id.txtMarks));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnExplanation).getVisibility());
        // A second click on an answered question changes nothing: option 1 stays normal and the
        // saved answer stays 2.
        click(activity, R.id.btnOption1);
        assertEquals(R.drawable.roundedbuttonnormal, background(activity, R.id.btnOption1));
        assertEquals(2, new TestSetStatusManager(activity).getTestSetStatus(2, 7, 1).getUserAnswer());

        click(activity, R.id.btnNext);
        assertEquals("Question 2", text(activity, R.id.txtQuestion));
        assertButtons(activity, View.VISIBLE, View.VISIBLE, View.GONE);
        // A wrong answer turns red, the correct option 3 turns green with an animation attached,
        // and the score stays 02.
        click(activity, R.id.btnOption1);
        assertEquals(R.drawable.roundedbuttonred, background(activity, R.id.btnOption1));
        assertEquals(R.drawable.roundbuttongreen, background(activity, R.id.btnOption3));
        assertNotNull(activity.findViewById(R.id.btnOption3).getAnimation());
        // Comparing drawn pixels with the PNG centres shows the backgrounds really paint, not only
        // that their ids were set.
        assertEquals(png(activity, R.drawable.roundedbuttonred), drawn(activity, R.id.btnOption1));
        assertEquals(png(activity, R.drawable.roundbuttongreen), drawn(activity, R.id.btnOption3));
        assertEquals(png(activity, R.drawable.roundedbuttonnormal), drawn(activity, R.id.btnOption2));
        assertEquals(png(activity, R.drawable.roundedbuttonnormal), drawn(activity, R.id.btnOption4));
        assertEquals(SCORE + "०२", text(activity, R.id.txtMarks));

        click(activity, R.id.btnNext);
        // On the last question, End Exam replaces Next.
        assertButtons(activity, View.VISIBLE, View.GONE, View.VISIBLE);
        // Going back redraws earlier answers in their saved colours and restores the buttons for
        // that position.
        click(activity, R.id.btnPrevious);
        assertEquals(R.drawable.roundedbuttonred, background(activity, R.id.btnOption1));
        assertButtons(activity, View.VISIBLE, View.VISIBLE, View.GONE);
        click(activity, R.id.btnPrevious);
        assertEquals(R.drawable.roundbuttongreen, background(activity, R.id.btnOption2));
        assertButtons(activity, View.GONE, View.VISIBLE, View.GONE);

        click(activity, R.id.btnNext);
        click(activity, R.id.btnNext);
        // End Exam asks for confirmation. Accepting starts the result screen with the set's ids
        // and finishes this screen.
        click(activity, R.id.btnEndExam);
        press("You Have Completed Test Set.", DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("CatrgoryId", -1));
        assertEquals(7, started.getIntExtra("TestId", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreOnOpeningAndAfterAnAnswerFollowsNegativeMarking() {
        // Two rounds with different test ids, so the rows saved in one round don't count in the
        // other.
        for (boolean negative : new boolean[]{false, true}) {
            int testID = negative ? 2 : 1;
            // Six questions, each with correct option 1. Question 2 is saved as right, and
            // questions 3 to 6 are saved as wrong with answer 2.
            storeTest(6, testID, "Set", 1, 1, 1, 1, 1, 1);
            storeAnswer(6, testID, 2, 1, 1, 1);
            for (int question = 3; question <= 6; question++) {
                storeAnswer(6, testID, question, 1, 2, 1);
            }
            setting(R.string.pref_key_negative_mark, negative);
            AppCompatActivity activity = open(6, testID);
            // Without negative marking, one right answer gives 02 and two give 04. With it, the
            // results 00 and then 02 fit half a mark off for each of the four wrong answers: 2 −
            // 4×0.5 = 0, then 4 − 2 = 2.
            assertEquals(SCORE + (negative ? "००" : "०२"), text(activity, R.id.txtMarks));
            click(activity, R.id.btnOption1);
            assertEquals(SCORE + (negative ? "०२" : "०४"), text(activity, R.id.txtMarks));
        }
    }

    /**
     * Opens the hint dialog, finds it by its "HINTS" tag, reads its text, then closes it so the
     * next call finds a newly opened dialog.
     */
    private static String explanation(AppCompatActivity activity) {
        click(activity, R.id.btnExplanation);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HINTS");
        String shown = text(dialog.getView(), R.id.txtExplanation);
        dialog.getView().findViewById(R.id.btnClose).performClick();
        idle();
        return shown;
    }

    @Test
    public void explanationShowsTheHintOrItsPlaceholder() {
        // Only question 1 has a hint, so question 2 shows the placeholder text.
        storeTest(2, 7, "Set", 2, 3);
        AppCompatActivity activity = open(2, 7);
        click(activity, R.id.btnOption2);
        assertEquals("Hint 1", explanation(activity));
        click(activity, R.id.btnNext);
        click(activity, R.id.btnOption3);
        assertEquals("Explanation not uploaded yet!!!", explanation(activity));
    }

    @Test
    public void addToFavouriteOfEitherExamStoresTheQuestionOnce() {
        // Two sets of one question each: set 7 for the practice screen, set 8 for the time-trial
        // screen.
        storeTest(2, 7, "Set", 2);
        storeTest(2, 8, "Set", 2);
        AppCompatActivity practice = open(2, 7);
        PracticeExaminationActivityFragment practiceFragment = (PracticeExaminationActivityFragment)
                practice.getSupportFragmentManager().findFragmentByTag("Practice_fragment");
        practiceFragment.AddtoFavourite();
        assertEquals("Added Question To Your Favourite List", snackbarText(practice));
        // Adding the same question a second time reports it as already present.
        practiceFragment.AddtoFavourite();
        assertEquals("Question Alreday Present In Your Favourite List", snackbarText(practice));

        AppCompatActivity timeTrial = Robolectric.buildActivity(TimetrailExaminationActivity.class,
                examIntent(TimetrailExaminationActivity.class, 2, 8)).setup().get();
        // The time-trial screen is built with the same extras, but its fragment is found under its
        // own tag.
        TimetrailExaminationFragment timeTrialFragment = (TimetrailExaminationFragment)
                timeTrial.getSupportFragmentManager().findFragmentByTag("TimeTrail_fragment");
        // Set 8's question is not yet a favourite, so the first add succeeds on this screen as
        // well.
        timeTrialFragment.AddtoFavourite();
        assertEquals("Added Question To Your Favourite List", snackbarText(timeTrial));
        timeTrialFragment.AddtoFavourite();
        assertEquals("Question Alreday Present In Your Favourite List", snackbarText(timeTrial));
    }
}
