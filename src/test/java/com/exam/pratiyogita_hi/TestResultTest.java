/*
 * Stores one six-question test, answered, under category 5, test 2 before each test, then opens
 * the result screen and the answer key against that data. The result test reads the five figures
 * and follows the menu to the answer key. It then reopens the result screen with negative marking
 * turned on. The answer-key test reads the rows with wrapping off, then rewrites question 1 to a
 * long text, turns wrapping on and reopens the screen.
 */
package com.exam.pratiyogita_hi;

import static com.exam.pratiyogita_hi.ExamFixtures.idle;
import static com.exam.pratiyogita_hi.ExamFixtures.resultIntent;
import static com.exam.pratiyogita_hi.ExamFixtures.rows;
import static com.exam.pratiyogita_hi.ExamFixtures.setting;
import static com.exam.pratiyogita_hi.ExamFixtures.sql;
import static com.exam.pratiyogita_hi.ExamFixtures.storeAnswer;
import static com.exam.pratiyogita_hi.ExamFixtures.storeTest;
import static com.exam.pratiyogita_hi.ExamFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.testanalysis.TestAnswerkeyActivity;
import com.exam.pratiyogita_hi.testanalysis.TestResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The result screen and the answer key, for a test of six questions: 1 right, 4 wrong, 1 cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class TestResultTest {

    @Before
    public void storeAnsweredTest() {
        // Only question 1 matches its correct option. Questions 2 to 5 differ and question 6 holds
        // 0, so 5 are attempted, 1 is right and 4 are wrong.
        int[] correct = {1, 2, 3, 4, 1, 2};
        int[] user = {1, 1, 1, 1, 2, 0};
        storeTest(5, 2, "Set", correct);
        for (int question = 1; question <= 6; question++) {
            // The last argument is 0 only for the unanswered question 6 and 1 for every other
            // question.
            storeAnswer(5, 2, question, correct[question - 1], user[question - 1], user[question - 1] == 0 ? 0 : 1);
        }
    }

    /**
     * Both screens are opened for category 5, test 2, the pair stored before each test, and idle()
     * is called after setup and before any view is read.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, resultIntent(screen, 5, 2)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void resultShowsTheFiguresAndItsMenuOpensTheAnswerKey() {
        Activity activity = open(TestResultActivity.class);
        assertEquals("कुल प्रश्न : ६", text(activity, R.id.txtTotalQuestions));
        assertEquals("प्रयास किए : ५", text(activity, R.id.txtAttempted));
        assertEquals("सही : १", text(activity, R.id.txtCorrect));
        assertEquals("गलत : ४", text(activity, R.id.txtIncorrect));
        assertEquals("कुल अंक : २", text(activity, R.id.txtScore));

        // The answer key is reached through the result screen's menu, and the intent it starts
        // must carry the same category and test.
        shadowOf(activity).clickMenuItem(R.id.answerKey);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestAnswerkeyActivity.class.getName(), started.getComponent().getClassName());
        // The extra key "CatrgoryId" is read exactly as it is spelled here.
        assertEquals(5, started.getIntExtra("CatrgoryId", -1));
        assertEquals(2, started.getIntExtra("TestId", -1));

        // With the negative-mark setting on and the screen reopened, the same answers must score 0
        // instead of 2.
        setting(R.string.pref_key_negative_mark, true);
        assertEquals("कुल अंक : ०", text(open(TestResultActivity.class), R.id.txtScore));
    }

    @Test
    public void answerKeyShowsTheCorrectAndTheUsersAnswerWithWrapOffAndOn() {
        String notAnswered = "आपका उत्तर:उत्तर नहीं दिया";
        Activity activity = open(TestAnswerkeyActivity.class);
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.questionlist));
        assertEquals(6, rows.size());
        assertEquals("१. Question 1", text(rows.get(0), R.id.questiondesc));
        // With wrapping off, the answer texts end in a space, and these checks keep that space.
        assertEquals("सही उत्तर: A1 ", text(rows.get(0), R.id.correctAnswer));
        assertEquals("आपका उत्तर: A1 ", text(rows.get(0), R.id.userAnswer));
        assertEquals("सही उत्तर: B2 ", text(rows.get(1), R.id.correctAnswer));
        assertEquals("आपका उत्तर: A2 ", text(rows.get(1), R.id.userAnswer));
        assertEquals(notAnswered, text(rows.get(5), R.id.userAnswer));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The text is 150 words joined by single spaces, long enough to need more than one line
        // once wrapping is on.
        String longQuestion = "शब्द ".repeat(150).trim();
        sql("UPDATE questions SET question = ? WHERE categoryid = ? AND testid = ? AND questionid = ?", longQuestion, 5, 2, 1);
        setting(R.string.pref_key_wraptext_value, true);
        rows = rows((RecyclerView) open(TestAnswerkeyActivity.class).findViewById(R.id.questionlist));
        String wrapped = text(rows.get(0), R.id.questiondesc);
        assertTrue(wrapped.contains("\n"));
        // Turning the line breaks back into spaces must give the stored text, so wrapping may only
        // replace spaces and must drop no words.
        assertEquals("१. " + longQuestion, wrapped.replace('\n', ' '));
        // With wrapping on, only the trimmed text is compared, so trailing spacing is left free.
        assertEquals("सही उत्तर: B2", text(rows.get(1), R.id.correctAnswer).trim());
        assertEquals("आपका उत्तर: A2", text(rows.get(1), R.id.userAnswer).trim());
        assertEquals(notAnswered, text(rows.get(5), R.id.userAnswer));
    }
}
