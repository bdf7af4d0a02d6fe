/*
 * Builds the result screen of one test from the category and test ids passed as arguments through
 * newInstance. onCreateView counts the test's questions and its correct and incorrect answers
 * through the two data managers, works out the score, and writes five "label : value" lines with
 * Devanagari digits. The counts are read again each time the view is created, so the screen
 * reflects the stored state at that moment.
 */
package com.exam.pratiyogita_hi.testanalysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.QuestionsManager;
import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.settingui.CommonSetting;
import com.exam.pratiyogita_hi.utils.NumberConvertor;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

/**
 * The result of one test: total questions, attempted, correct, incorrect and the score.
 */
public class TestResultActivityFragment extends Fragment {
    private static final String ARG_CATEGORYID = "CATEGORYID";
    private static final String ARG_TESTID = "TESTID";

    private int mCategoryId;
    private int mTestId;

    public static TestResultActivityFragment newInstance(int categoryId, int testId) {
        TestResultActivityFragment fragment = new TestResultActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, categoryId);
        args.putInt(ARG_TESTID, testId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the ids read from the arguments stay in the
        // fields. Without arguments both ids stay 0.
        setRetainInstance(true);
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(ARG_CATEGORYID);
            mTestId = getArguments().getInt(ARG_TESTID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_result, container, false);
        int total = new QuestionsManager(getActivity()).getTotalQuestion(mCategoryId, mTestId);
        TestSetStatusManager statusManager = new TestSetStatusManager(getActivity());
        int correct = statusManager.getCorrectQuestion(mCategoryId, mTestId);
        int incorrect = statusManager.getInCorrectQuestion(mCategoryId, mTestId);
        // The practice exam's rule: 2 a correct answer, less 2 for every full 4 wrong with
        // negative marking on.
        int score = correct * 2;
        // Example with negative marking on: 13 correct and 9 incorrect give 26 - (9 / 4) * 2 = 26
        // - 4 = 22. Integer division means 1 to 3 wrong answers cost nothing. With the setting off
        // the score stays 26.
        if (new CommonSetting(getActivity()).isNegativeMarkSysOn()) {
            score -= (incorrect / 4) * 2;
        }
        FontHandler fontHandler = FontHandler.getInstance(getActivity());
        show(rootView, R.id.txtTotalQuestions, R.string.totalquestions, total, fontHandler);
        // Attempted is derived as correct plus incorrect, not counted separately.
        show(rootView, R.id.txtAttempted, R.string.attempted, correct + incorrect, fontHandler);
        show(rootView, R.id.txtCorrect, R.string.correct, correct, fontHandler);
        show(rootView, R.id.txtIncorrect, R.string.incorrect, incorrect, fontHandler);
        show(rootView, R.id.txtScore, R.string.totalscore, score, fontHandler);
        return rootView;
    }

    /**
     * The label comes from string resources, and only the value's digits become Devanagari. A
     * negative score keeps its minus sign, because NumberConvertor leaves every non-digit as it
     * is.
     */
    private void show(View rootView, int viewId, int labelId, int value, FontHandler fontHandler) {
        TextView view = rootView.findViewById(viewId);
        fontHandler.setFont(view);
        view.setText(getString(labelId) + " : " + NumberConvertor.AsciiToDevnagiri(Integer.toString(value)));
    }
}
