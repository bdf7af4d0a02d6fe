/*
 * Runs one timed test attempt, showing one question at a time for the category and test ids passed
 * in through the arguments bundle. The current question number is persisted through
 * TestSetResultManager, and each question's chosen option and status are persisted through
 * TestSetStatusManager, so every button handler re-reads them from storage rather than keeping
 * them in fields. onCreate reads the ids, onCreateView binds the views and listeners, and
 * onActivityCreated then loads the current question and starts a countdown sized from the question
 * count. Moving past the last question offers a second pass from question one or the result
 * screen, and the status panel dialog can jump straight to any question through onQustionSelect.
 */
package com.exam.pratiyogita_hi.timetrail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.FavouriteQuestionsManager;
import com.exam.pratiyogita_hi.datamanager.QuestionsManager;
import com.exam.pratiyogita_hi.datamanager.TestSetResultManager;
import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.model.Questions;
import com.exam.pratiyogita_hi.model.TestSetResult;
import com.exam.pratiyogita_hi.model.TestSetStatus;
import com.exam.pratiyogita_hi.settingui.CommonSetting;
import com.exam.pratiyogita_hi.testanalysis.TestResultActivity;
import com.exam.pratiyogita_hi.utils.NumberConvertor;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.fontutils.WrapTextManager;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

/**
 * Implements the status panel's selection callback so the panel can move the test to a chosen
 * question.
 */
public class TimetrailExaminationFragment extends Fragment implements QuestionStausPanelDialog.QuestionSelectListner {

    /**
     * Status codes written into TestSetStatus by the save, review and clear handlers.
     */
    public static final int QUESTION_NOT_ANSWERED = 0;
    public static final int QUESTION_ANSWERED = 1;
    public static final int QUESTION_MARK_REVIEW = 2;
    /**
     * Countdown tick period in milliseconds, so the timer label refreshes once per second.
     */
    static final int UPDATE_INTERVAL = 1000;
    private static final String TAG = TimetrailExaminationFragment.class.getSimpleName();
    // the fragment initialization parameters, e.g. ARG_CATEGORYID
    private static final String ARG_CATEGORYID = "CATEGORYID";
    private static final String ARG_TESTID = "TESTID";
    /**
     * Category and test ids that together with a question id form the key for every stored result,
     * status and question lookup.
     */
    private int catID;
    private int testID;
    private TextView quesTitleTv1;
    private TextView questionLangTv1;
    private RadioButton btnOpt1;
    private RadioButton btnOpt2;
    private RadioButton btnOpt3;
    private RadioButton btnOpt4;
    private ImageButton btnQuesStatus;
    private ImageButton btnSave;
    private ImageButton btnReview;
    private ImageButton btnClear;
    private TextView mTimerLabel;
    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds. It stays -1 until onActivityCreated computes it or
     * restores it from the saved "TIME" value.
     */
    private long totalTime = -1;
    /**
     * Updated on every timer tick and written to the saved state, so a recreated fragment resumes
     * from the remaining time rather than the full duration.
     */
    private long remainingTime = 0;
    private RadioGroup rgOptionGroup;
    /**
     * Question currently on screen, set by updateQuestion. It supplies the correct option when a
     * status row is first created, and it is the question that AddtoFavourite stores.
     */
    private Questions curr_question;
    private TextView examtitleTv;
    /**
     * Copied from CommonSetting in onCreateView; updateQuestion uses it to choose between wrapped
     * HTML text and plain text.
     */
    private boolean isWraptext = false;
    /**
     * Marks the current question for review, but only when an option is checked. It then advances
     * the same way the save handler does.
     */
    private View.OnClickListener reviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int selectedOption = rgOptionGroup.getCheckedRadioButtonId();
                if (selectedOption != -1) {
                    View radioButton = rgOptionGroup.findViewById(selectedOption);
                    // indexOfChild is zero-based, so adding one gives the option numbers 1 to 4
                    // that updateQuestion's switch expects; for example, the third button stores
                    // 3.
                    int idx = rgOptionGroup.indexOfChild(radioButton) + 1;
                    TestSetResultManager manager = new TestSetResultManager(getActivity());
                    TestSetResult result = manager.getTestSetResult(catID, testID);
                    int questionID = result.getCurrentQuestionID();
                    int totalQuestions = result.getTotalQuestions();

                    // Writes a status only while the stored current question is within the test.
                    if (questionID <= totalQuestions) {
                        TestSetStatusManager set_status_manager = new TestSetStatusManager(getActivity());
                        TestSetStatus status
                                = set_status_manager.getTestSetStatus(catID, testID, questionID);
                        // When no row exists yet, a new status is created carrying the question's
                        // correct option so it can be stored alongside the user's answer.
                        if (status == null) {
                            status = new TestSetStatus(testID, catID, questionID, curr_question.getCorrectOption());
                        }
                        status.setUserAnswer(idx);
                        status.setStatus(QUESTION_MARK_REVIEW);
                        // Exists decides between insert and update, so each question keeps at most
                        // one stored status through this path.
                        if (!set_status_manager.Exists(catID, testID, questionID)) {
                            //insert
                            set_status_manager.insertTestStatus(status);
                        } else {
                            //Update
                            set_status_manager.updateTestStatus(status);
                        }
                    }
                    // Example: with 20 questions and current question 20, the next id is 21, which
                    // exceeds the total. The stored position stays at 20 and the review dialog
                    // opens.
                    questionID = questionID + 1;
                    if (questionID <= totalQuestions) {
                        result.setCurrentQuestionID(questionID);
                        manager.updateTestSetResult(result);
                        updateQuestion(questionID);
                    } else {
                        //Start Review Test
                        showReviewExamDialog();
                    }

                } else {

                    // With nothing selected, nothing is stored and the screen stays on the same
                    // question.
                    ColoredSnackbar.alert(Snackbar.make(getView(),
                            "Please Select Answer To Mark Question For Review",
                            Snackbar.LENGTH_LONG)).show();
                }

            } catch (Exception e) {
                // Any failure, such as a missing result row, is only logged, and the screen is
                // left as it was.
                Log.e("Review Exception:", e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }
        }
    };
    /**
     * Unchecks the options on screen and stores answer 0 with the not-answered status for the
     * current question. Unlike save and review, it does not move to the next question.
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                clearAnswer();
                TestSetResultManager manager = new TestSetResultManager(getActivity());
                TestSetResult result = manager.getTestSetResult(catID, testID);
                int questionID = result.getCurrentQuestionID();
                int totalQuestions = result.getTotalQuestions();
                if (questionID <= totalQuestions) {
                    TestSetStatusManager status_manager = new TestSetStatusManager(getActivity());
                    TestSetStatus status
                            = status_manager.getTestSetStatus(catID, testID, questionID);
                    if (status == null) {
                        status = new TestSetStatus(testID, catID,
                                questionID, curr_question.getCorrectOption());
                    }
                    // Zero means no answer; updateQuestion returns early on it and leaves every
                    // option unchecked.
                    status.setUserAnswer(0);
                    status.setStatus(QUESTION_NOT_ANSWERED);
                    if (!status_manager.Exists(catID, testID, questionID)) {
                        //insert
                        status_manager.insertTestStatus(status);
                    } else {
                        //Update
                        status_manager.updateTestStatus(status);
                    }
                }

            } catch (Exception e) {
                Log.e("Clear answer Exception:", e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }

        }
    };
    private View.OnClickListener statusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ShowStatusPanel();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }
        }
    };
    private boolean isShown = false;
    /**
     * Saves the checked option as answered, then always advances. If nothing is checked, the
     * question's stored status is left untouched and the question is skipped.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                TestSetResultManager manager = new TestSetResultManager(getActivity());
                TestSetResult result = manager.getTestSetResult(catID, testID);
                int questionID = result.getCurrentQuestionID();
                int totalQuestions = result.getTotalQuestions();
                int selectedOption = rgOptionGroup.getCheckedRadioButtonId();
                if (selectedOption != -1) {
                    View radioButton = rgOptionGroup.findViewById(selectedOption);
                    // Same one-based option numbering as the review handler: the first button
                    // gives 1 and the fourth gives 4.
                    int idx = rgOptionGroup.indexOfChild(radioButton) + 1;

                    if (questionID <= totalQuestions) {
                        TestSetStatusManager set_status_manager = new TestSetStatusManager(getActivity());
                        TestSetStatus status
                                = set_status_manager.getTestSetStatus(catID, testID, questionID);
                        if (status == null) {
                            status = new TestSetStatus(testID, catID, questionID, curr_question.getCorrectOption());
                        }
                        status.setUserAnswer(idx);
                        status.setStatus(QUESTION_ANSWERED); //Answered
                        if (!set_status_manager.Exists(catID, testID, questionID)) {
                            //insert
                            set_status_manager.insertTestStatus(status);
                        } else {
                            //Update
                            set_status_manager.updateTestStatus(status);
                        }
                    }
                }

                //Update Question ID
                questionID = questionID + 1;
                if (questionID <= totalQuestions) {
                    result.setCurrentQuestionID(questionID);
                    manager.updateTestSetResult(result);
                    updateQuestion(questionID);
                } else {
                    //Start Review Test
                    //Start Dialog Review Exam or Result Exam
                    if (!isShown)
                        showReviewExamDialog();
                }

            } catch (Exception e) {
                Log.e("Save answer Exception:", e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }

        }
    };

    public TimetrailExaminationFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the ids into the arguments bundle lets them be read again in onCreate whenever the
     * fragment is created.
     */
    public static TimetrailExaminationFragment newInstance(int catID, int testID) {
        TimetrailExaminationFragment fragment = new TimetrailExaminationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, catID);
        args.putInt(ARG_TESTID, testID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes, so its fields, including the
        // running timer, stay with the same instance.
        setRetainInstance(true);

        if (getArguments() != null) {
            catID = getArguments().getInt(ARG_CATEGORYID);
            testID = getArguments().getInt(ARG_TESTID);
        }
        // Restores the remaining time saved by onSaveInstanceState under "TIME" and uses it as the
        // new countdown length.
        if (savedInstanceState != null) {
            System.out.println("onCreate in");
            remainingTime = savedInstanceState.getLong("TIME");
            totalTime = remainingTime;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating through a cloned inflater with a themed context applies the font theme chosen
        // by FontHandler to every view in the layout.
        FontHandler fontHandler = FontHandler.getInstance(getActivity());
        ContextThemeWrapper newContext = new ContextThemeWrapper(getActivity(), fontHandler.getFontThemeID());
        LayoutInflater fontInflater = inflater.cloneInContext(newContext);
        // Inflate the layout for this fragment
        View view = fontInflater.inflate(R.layout.fragment_timetrial_examination, container, false);

        mTimerLabel = view.findViewById(R.id.txtExamTime);
        quesTitleTv1 = view.findViewById(R.id.txtQuesTitle);
        btnQuesStatus = view.findViewById(R.id.btnQuesStatus);
        questionLangTv1 = view.findViewById(R.id.QuestionTv1);

        btnOpt1 = view.findViewById(R.id.radio1);
        btnOpt2 = view.findViewById(R.id.radio2);
        btnOpt3 = view.findViewById(R.id.radio3);
        btnOpt4 = view.findViewById(R.id.radio4);
        rgOptionGroup = view.findViewById(R.id.btnoptionGroup);
        btnSave = view.findViewById(R.id.btnSave);
        btnReview = view.findViewById(R.id.btnReview);
        btnClear = view.findViewById(R.id.btnClear);
        // All four buttons share the listeners defined as fields above, and those listeners read
        // the ids and views set in this method.
        btnSave.setOnClickListener(saveListener);
        btnReview.setOnClickListener(reviewListener);
        btnClear.setOnClickListener(clearListener);
        btnQuesStatus.setOnClickListener(statusListener);


        fontHandler.setFont(mTimerLabel);
        fontHandler.setFont(quesTitleTv1);
        fontHandler.setFont(questionLangTv1);

        fontHandler.setFont(btnOpt1);
        fontHandler.setFont(btnOpt2);
        fontHandler.setFont(btnOpt3);
        fontHandler.setFont(btnOpt4);
        // The wrap setting is read here once per view creation, not on every question change.
        CommonSetting sett = new CommonSetting(getActivity());
        isWraptext = sett.isWrapText();

        return view;
    }

    /**
     * Passes this fragment as the selection listener, together with the ids, so the panel can
     * report the chosen question back to onQustionSelect.
     */
    private void ShowStatusPanel() {
        // Create an instance of the dialog fragment and show it
        FragmentManager fm = getActivity().getSupportFragmentManager();
        QuestionStausPanelDialog dialog = QuestionStausPanelDialog.newInstance(this, catID, testID);
        dialog.show(fm, "ENDAPP");
    }


    /**
     * Opens the result screen with the category and test ids as extras, then cancels the countdown
     * so onFinish cannot raise the time-up alert later.
     */
    private void CallResultAcitivity() {
        try {
            Intent detailIntent = new Intent();
            detailIntent.setClass(getActivity(), TestResultActivity.class);
            detailIntent.putExtra("CatrgoryId", this.catID);
            detailIntent.putExtra("TestId", this.testID);
            startActivity(detailIntent);
            StopTimer();
        } catch (Exception e) {
            Log.e("Call Result Exception:", e.toString());
            Log.e("Cause :", Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Offered after the last question. Yes resets the stored position to question 1 for a second
     * pass, during which stored answers are re-checked as each question loads and the timer keeps
     * running. View Result opens the results and finishes the host activity.
     */
    public void showReviewExamDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("MPSC Mantra");
        builder.setMessage("Do You Want To Review?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TestSetResultManager manager = new TestSetResultManager(getActivity());
                TestSetResult result = manager.getTestSetResult(catID, testID);
                result.setCurrentQuestionID(1);
                manager.updateTestSetResult(result);
                updateQuestion(1);
            }
        });
        builder.setNegativeButton("View Result", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallResultAcitivity();
                getActivity().finish();
            }
        });
        builder.show();

    }

    private void clearAnswer() {

        //Clear selected answer
        try {
            rgOptionGroup.clearCheck();
        } catch (Exception e) {
            Log.e("Clear answer Exception:", e.toString());
            Log.e("Cause :", Arrays.toString(e.getStackTrace()));
        }

    }

    /**
     * Shows the given question. It clears the previous selection, loads the question text and
     * options, and re-checks any answer already stored for it.
     */
    private void updateQuestion(int questionID) {
        //Show Question
        try {

            // Clearing first stops the previous question's checked option from carrying over when
            // the new question has no stored answer.
            clearAnswer();

            String QUES = getResources().getString(R.string.questionno);

            QuestionsManager qmanager = new QuestionsManager(getActivity());
            curr_question = qmanager.getSingleQuestion(catID, testID, questionID);
            // The label combines the localized question-number string with the question's own id,
            // passed through NumberConvertor.AsciiToDevnagiri.
            quesTitleTv1.setText(QUES + ": " + NumberConvertor.AsciiToDevnagiri(Long.toString(
                    curr_question.getQuestionid())));


            WrapTextManager wrapTextManager = new WrapTextManager();
            // Wrapped HTML text is used only when JellyBean41 returns true and the wrap setting is
            // on; every other case sets the raw strings.
            if (wrapTextManager.JellyBean41()) {
                if (isWraptext) {

                    // The screen size is passed to getWrapText together with the view used for
                    // measuring.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    String wrap_text = wrapTextManager.getWrapText(questionLangTv1,
                            curr_question.getQuestionlang1(), size);
                    // In the question text, doubled breaks collapse to a single break, while in
                    // the options below they become a space.
                    wrap_text = wrap_text.replace("<br/><br/>", "<br/>");
                    Spanned html_text = Html.fromHtml(wrap_text);
                    questionLangTv1.setText(html_text);

                    // Each option is also measured against the question text view, not against its
                    // own radio button.
                    wrap_text = wrapTextManager.getWrapText(questionLangTv1,
                            curr_question.getOption1(), size);
                    wrap_text = wrap_text.replace("<br/><br/>", " ");
                    html_text = Html.fromHtml(wrap_text);
                    btnOpt1.setText(html_text);

                    wrap_text = wrapTextManager.getWrapText(questionLangTv1,
                            curr_question.getOption2(), size);
                    wrap_text = wrap_text.replace("<br/><br/>", " ");
                    html_text = Html.fromHtml(wrap_text);
                    btnOpt2.setText(html_text);


                    wrap_text = wrapTextManager.getWrapText(questionLangTv1,
                            curr_question.getOption3(), size);
                    wrap_text = wrap_text.replace("<br/><br/>", " ");
                    html_text = Html.fromHtml(wrap_text);
                    btnOpt3.setText(html_text);


                    wrap_text = wrapTextManager.getWrapText(questionLangTv1,
                            curr_question.getOption4(), size);
                    wrap_text = wrap_text.replace("<br/><br/>", " ");
                    html_text = Html.fromHtml(wrap_text);
                    btnOpt4.setText(html_text);

                } else {
                    questionLangTv1.setText(curr_question.getQuestionlang1());
                    btnOpt1.setText(curr_question.getOption1());
                    btnOpt2.setText(curr_question.getOption2());
                    btnOpt3.setText(curr_question.getOption3());
                    btnOpt4.setText(curr_question.getOption4());
                }
            } else {
                questionLangTv1.setText(curr_question.getQuestionlang1());
                btnOpt1.setText(curr_question.getOption1());
                btnOpt2.setText(curr_question.getOption2());
                btnOpt3.setText(curr_question.getOption3());
                btnOpt4.setText(curr_question.getOption4());
            }

            //Update Selected Answer
            TestSetStatusManager status_manager = new TestSetStatusManager(getActivity());
            // The status is looked up by the loaded question's own id, not by the questionID
            // argument.
            TestSetStatus status = status_manager.getTestSetStatus(catID, testID, (int) curr_question.getQuestionid());
            // No stored row, or a stored answer of 0, leaves all options unchecked, because the
            // group was cleared above.
            if (status == null || status.getUserAnswer() == 0) {
                return;
            }
            //Check Options
            int userAns = status.getUserAnswer();

            // Only stored answers 1 to 4 check a button; any other value leaves the group
            // unchecked.
            switch (userAns) {
                case 1:
                    rgOptionGroup.check(R.id.radio1);
                    break;
                case 2:
                    rgOptionGroup.check(R.id.radio2);
                    break;
                case 3:
                    rgOptionGroup.check(R.id.radio3);
                    break;
                case 4:
                    rgOptionGroup.check(R.id.radio4);
                    break;

            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Log.e("Cause :", Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Counts down from totalTime, so onActivityCreated must set totalTime before calling this.
     * Each tick records the time left and shows it as minutes and seconds, and reaching zero shows
     * the time-over text and the time-up alert.
     */
    private void StartTimer() {
        try {
            timer = new CountDownTimer(totalTime, UPDATE_INTERVAL) {
                @Override
                public void onTick(long l) {
                    remainingTime = l;
                    // Integer division truncates. For example, 125999 ms gives 125 seconds, then 2
                    // minutes and 5 seconds, which is shown as 02:05 before digit conversion.
                    int seconds = (int) (l / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;//remaining seconds
                    String TIMELEFT = getResources().getString(R.string.timeleft);
                    mTimerLabel.setText(TIMELEFT + " "
                            + NumberConvertor.AsciiToDevnagiri(String.format("%02d", minutes))
                            + ":"
                            + NumberConvertor.AsciiToDevnagiri(String.format("%02d", seconds)));
                }

                @Override
                public void onFinish() {
                    String TIMEOVER = getResources().getString(R.string.timeover);
                    mTimerLabel.setText(TIMEOVER);
                    showTimeUPExamAlert();
                }
            }.start();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Log.e("Cause :", Arrays.toString(e.getStackTrace()));
        }

    }

    /**
     * The null check covers calls made before StartTimer has created the timer.
     */
    private void StopTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Shown when the countdown finishes. Both choices finish the host activity, but only View
     * Result opens the result screen first.
     */
    public void showTimeUPExamAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("MPSC Mantra");
        builder.setMessage("We Are Sorry!!! Time Up?");
        builder.setPositiveButton("View Result", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallResultAcitivity();
                getActivity().finish();
            }
        });
        builder.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The remaining time is read back in both onCreate and onActivityCreated.
        outState.putLong("TIME", remainingTime);
    }

    /**
     * Loads the stored position and starts the test. A stored current question of 0 is treated as
     * not started and is saved as 1 before anything is shown.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            TestSetResultManager manager = new TestSetResultManager(getActivity());
            TestSetResult result = manager.getTestSetResult(catID, testID);
            int questionID = result.getCurrentQuestionID();
            if (questionID == 0) {
                questionID = 1;
                result.setCurrentQuestionID(questionID);
                manager.updateTestSetResult(result);
            }
            int totalQuestions = result.getTotalQuestions();
            // A restored remaining time replaces the full duration, so recreation does not restart
            // the clock.
            if (savedInstanceState != null) {
                remainingTime = savedInstanceState.getLong("TIME");
                totalTime = remainingTime;
            } else {
                // 36 seconds per question, in milliseconds
                totalTime = totalQuestions * 36000;
            }
            // The question is shown before the timer starts. Any exception in this block is caught
            // and not logged.
            updateQuestion(questionID);
            StartTimer();
        } catch (Exception ex) {

        }
    }


    /**
     * Cancelling here stops ticks from calling getResources, which needs an attached fragment,
     * after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        //Stop Timer
        if (timer != null)
            timer.cancel();
        super.onDetach();
    }

    /**
     * Gives the same two choices as the time-up alert: View Result opens the results and finishes
     * the activity, and Quit only finishes it.
     */
    public void onBackButtonPressed() {
        //When back button pressed ask whether to view result or quit
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("MPSC Mantra");
        builder.setMessage("What You Want To Do?");
        builder.setPositiveButton("View Result", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallResultAcitivity();
                getActivity().finish();
            }
        });
        builder.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * Stores the question now on screen as a favourite. A false return from
     * insertFavouriteQuestion is reported as the question already being in the list.
     */
    public void AddtoFavourite() {
        FavouriteQuestionsManager fqm = new FavouriteQuestionsManager(getActivity());
        boolean added = fqm.insertFavouriteQuestion(curr_question);
        if (added) {
            ColoredSnackbar.alert(Snackbar.make(getView(),
                    "Added Question To Your Favourite List",
                    Snackbar.LENGTH_LONG)).show();
        } else {
            ColoredSnackbar.alert(Snackbar.make(getView(),
                    "Question Alreday Present In Your Favourite List",
                    Snackbar.LENGTH_LONG)).show();
        }
    }

    /**
     * The panel reports a zero-based position, and adding one gives the question id. For example,
     * position 4 selects question 5, which is saved as the current question and then shown.
     */
    @Override
    public void onQustionSelect(int question) {

        TestSetResultManager manager = new TestSetResultManager(getActivity());
        TestSetResult result = manager.getTestSetResult(catID, testID);
        int questionID = question + 1;
        result.setCurrentQuestionID(questionID);
        manager.updateTestSetResult(result);
        updateQuestion(questionID);

    }
}
