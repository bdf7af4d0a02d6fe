/*
 * Static helpers shared by the Robolectric tests. They store test sets, questions and answers in
 * the app database, set preferences, build intents for the exam and result screens, idle the main
 * looper, and read rows, snackbars and alert dialogs off the screen. Every helper works on the
 * current test's application from context(). As a result, data stored here before an activity is
 * launched is in that activity's database.
 */
package com.exam.pratiyogita_hi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.datamanager.SQLiteDataManager;
import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.model.TestSet;
import com.exam.pratiyogita_hi.model.TestSetStatus;
import com.exam.pratiyogita_hi.settingui.PreferenceUtility;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data and screen reading shared by the tests. Question i of a stored test reads "Question i"
 * with options "Ai", "Bi", "Ci", "Di"; only question 1 has a hint.
 */
public final class ExamFixtures {

    private ExamFixtures() {
    }

    /** Each test has its own application and database. */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The set row is stored through the app's own manager, then one question row per correct
     * option, numbered from 1. For example, storeTest(2, 7, "Set", 2, 3, 1) stores three questions
     * with correct options 2, 3 and 1, and only question 1 gets "Hint 1". With no options, only
     * the set row is stored.
     */
    public static void storeTest(int catID, int testID, String title, int... correctOptions) {
        TestSet set = new TestSet();
        set.setCategoryid(catID);
        set.setTestid(testID);
        set.setTitle(title);
        new TestsetManager(context()).insertTestSets(Collections.singletonList(set));
        for (int i = 1; i <= correctOptions.length; i++) {
            sql("INSERT INTO questions (categoryid, testid, questionid, question, option1, option2, option3, option4,"
                            + " correctoption, hint) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", catID, testID, i, "Question " + i,
                    "A" + i, "B" + i, "C" + i, "D" + i, correctOptions[i - 1], i == 1 ? "Hint 1" : null);
        }
    }

    /**
     * Each call opens a new helper with the helper's own name and version constants and closes it
     * afterwards, so no connection stays open between statements.
     */
    static void sql(String statement, Object... args) {
        SQLiteDataManager helper = new SQLiteDataManager(context(), SQLiteDataManager.DATABASE_NAME, null,
                SQLiteDataManager.DATABASE_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(statement, args);
        helper.close();
    }

    /**
     * The TestSetStatus constructor takes testID before catID, which is the reverse of this
     * method's parameter order.
     */
    static void storeAnswer(int catID, int testID, int questionID, int correctOption, int userAnswer, int status) {
        TestSetStatus row = new TestSetStatus(testID, catID, questionID, correctOption);
        row.setUserAnswer(userAnswer);
        row.setStatus(status);
        new TestSetStatusManager(context()).insertTestStatus(row);
    }

    /**
     * Writes one boolean under the key of the given string resource and applies it at once.
     */
    static void setting(int keyResId, boolean value) {
        PreferenceUtility.apply(new PreferenceUtility(context()).put(keyResId, value));
    }

    /**
     * testID is put as a long, so the "testid" extra is found only by a long lookup, not by
     * getIntExtra.
     */
    static Intent examIntent(Class<?> activity, int catID, long testID) {
        return new Intent(context(), activity).putExtra("catid", catID).putExtra("testid", testID).putExtra("Title", "Set");
    }

    /**
     * The keys are spelled "CatrgoryId" and "TestId", the same keys PracticeExamTest reads from
     * the intent that ending an exam starts.
     */
    static Intent resultIntent(Class<?> activity, int catID, int testID) {
        return new Intent(context(), activity).putExtra("CatrgoryId", catID).putExtra("TestId", testID);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out at 1080 by 5000 pixels so its children exist, then returns them in adapter
     * order. Rows below that height are not created and are not returned.
     */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the newest snackbar on screen. */
    public static String snackbarText(Activity activity) {
        idle();
        // Searches the whole decor view and returns null when no snackbar is attached.
        TextView text = lastSnackbarText(activity.getWindow().getDecorView(), null);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first, pre-order walk. A match returns at once without looking into its children, and
     * last is threaded through so each later match replaces an earlier one; the newest snackbar,
     * attached last, therefore wins.
     */
    private static TextView lastSnackbarText(View view, TextView last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                last = lastSnackbarText(((ViewGroup) view).getChildAt(i), last);
            }
        }
        return last;
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the alert on screen, which must show the message. */
    static void press(String message, int button) {
        idle();
        // getLatestDialog is the most recently created dialog, so a dialog that was already
        // dismissed fails the isShowing check instead of being pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (!dialog.isShowing() || !message.equals(text(dialog.getWindow().getDecorView(), android.R.id.message))) {
            throw new AssertionError("No alert showing \"" + message + "\"");
        }
        dialog.getButton(button).performClick();
        // Idling afterwards runs whatever the button handler posted, such as a started activity.
        idle();
    }
}
