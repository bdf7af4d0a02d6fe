/*
 * Builds the answer-key list for one test. newInstance stores the category and test ids as
 * arguments, onCreate reads them back, onCreateView prepares a themed RecyclerView, and
 * onActivityCreated loads every question with the user's saved answer and attaches a
 * TestAnswerKeyAdapter. The data work must come after onCreateView because it needs testList.
 */
package com.exam.pratiyogita_hi.testanalysis;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.QuestionsManager;
import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.model.Questions;
import com.exam.pratiyogita_hi.model.TestSetStatus;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

import java.util.ArrayList;
import java.util.List;

public class TestAnswerkeyActivityFragment extends Fragment {

    private static final String TAG = TestAnswerkeyActivityFragment.class.getSimpleName();

    private static final String ARG_CATEGORYID = "CATEGORYID";
    private static final String ARG_TESTID = "TESTID";

    private Context context;

    private String questionjson;

    private int mCategoryId;
    private int mTestId;

    private List<Questions> questionList;

    private RecyclerView testList;

    public TestAnswerkeyActivityFragment() {
    }


    /**
     * The ids travel in the arguments Bundle, so they are restored when the system recreates the
     * fragment.
     */
    public static TestAnswerkeyActivityFragment newInstance(int categoryId, int testid) {
        TestAnswerkeyActivityFragment fragment = new TestAnswerkeyActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, categoryId);
        args.putInt(ARG_TESTID, testid);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is retained across configuration changes, so its fields persist.
        // onActivityCreated still rebuilds the list each time the view is recreated.
        setRetainInstance(true);

        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(ARG_CATEGORYID);
            mTestId = getArguments().getInt(ARG_TESTID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // This first inflation only supplies a context for FontHandler. The view actually returned
        // is inflated again through an inflater wrapped in the font theme, so the layout gets the
        // themed styles.
        View rootView = inflater.inflate(R.layout.fragment_test_answerkey, container, false);

        FontHandler font = FontHandler.getInstance(rootView.getContext());

        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity().getApplicationContext(), font.getFontThemeID()));

        rootView = localInflater.inflate(R.layout.fragment_test_answerkey, container, false);

        context = rootView.getContext();

        testList = rootView.findViewById(R.id.questionlist);
        testList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        QuestionsManager qmanager = new QuestionsManager(getActivity());
        TestSetStatusManager testSetStatusManager = new TestSetStatusManager(getActivity());

        questionList = new ArrayList<>();


        int totalQuestion = qmanager.getTotalQuestion(mCategoryId, mTestId);

        // Question numbers run from 1 to getTotalQuestion inclusive. A total of 0 leaves the list
        // empty, and the adapter shows no rows.
        for (int i = 1; i <= totalQuestion; i++) {
            Questions questions = qmanager.getSingleQuestion(mCategoryId, mTestId, i);
            TestSetStatus answerStatus = testSetStatusManager.getTestSetStatus(mCategoryId, mTestId, i);
            // A missing status and a stored answer of 0 both become user option 0, which
            // TestAnswerKeyHolder renders as not answered.
            if (answerStatus != null && answerStatus.getUserAnswer() != 0) {
                questions.setUserOption(answerStatus.getUserAnswer());
            } else {
                questions.setUserOption(0);
            }
            questionList.add(questions);

        }

        TestAnswerKeyAdapter mAdapter = new TestAnswerKeyAdapter(getActivity(), questionList);
        testList.setAdapter(mAdapter);
    }
}
