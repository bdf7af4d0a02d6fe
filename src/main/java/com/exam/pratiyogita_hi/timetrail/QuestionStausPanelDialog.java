/*
 * Shows a dialog with a grid of question numbers for one test of one category, each marked
 * answered, not answered or marked for review. The category and test ids travel in the arguments
 * bundle. The selection listener is only set on the instance, and setRetainInstance keeps that
 * instance across configuration changes. When the view is created, the total question count comes
 * from TestSetResultManager, then each question's status is read from TestSetStatusManager to
 * build the grid items. Tapping a cell forwards its position to the listener and dismisses the
 * dialog.
 */
package com.exam.pratiyogita_hi.timetrail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.TestSetResultManager;
import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.model.TestSetStatus;
import com.exam.pratiyogita_hi.testui.ItemOffsetDecoration;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

import java.util.ArrayList;
import java.util.List;

public class QuestionStausPanelDialog extends DialogFragment implements QuestionStatusAdapter.StatusPanelListner {

    private static final String ARG_CATEGORYID = "CATEGORYID";
    private static final String ARG_TESTID = "TESTID";
    /**
     * Status codes compared with TestSetStatus.getStatus() when choosing each cell's icon.
     */
    public static final int QUESTION_ANSWERED = 1;
    public static final int QUESTION_NOT_ANSWERED = 0;
    public static final int QUESTION_MARK_REVIEW = 2;

    private int mCategoryId;
    private int mTestId;

    private RecyclerView recyclerStatus;
    private QuestionSelectListner listner;
    private QuestionStatusAdapter mAdapter;

    public QuestionStausPanelDialog() {
        // Required empty public constructor
    }

    /**
     * The listener is not put into the bundle; it is set only on the instance created here.
     */
    public static QuestionStausPanelDialog newInstance(QuestionSelectListner listner, int catid, int testid) {
        QuestionStausPanelDialog fragment = new QuestionStausPanelDialog();

        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, catid);
        args.putInt(ARG_TESTID, testid);
        fragment.setArguments(args);
        fragment.setListner(listner);
        return fragment;
    }

    public void setListner(QuestionSelectListner listner) {
        this.listner = listner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener field, which the bundle does not carry,
        // through rotation.
        setRetainInstance(true);

        // Without arguments both ids stay 0.
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(ARG_CATEGORYID);
            mTestId = getArguments().getInt(ARG_TESTID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Remove the dialog's title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootview = inflater.inflate(R.layout.dialog_question_statuspanel, container);
        TextView txtTitle = rootview.findViewById(R.id.txtTitle);
        recyclerStatus = rootview.findViewById(R.id.recyclerStatus);
        FontHandler font = FontHandler.getInstance(getActivity());
        font.setFont(txtTitle);
        LoadGridMenu();
        return rootview;
    }

    private void LoadGridMenu() {
        List<StatusPanelMenuItem> menulist = new ArrayList<>();

        TestSetResultManager dbManager = new TestSetResultManager(getActivity());
        // The loop below runs from 1 to this count, so a count of 0 gives an empty grid.
        int totalQuestions = dbManager.getTestSetResult(mCategoryId, mTestId).getTotalQuestions();


        TestSetStatusManager statusManager = new TestSetStatusManager(getActivity());
        // Question numbers are 1-based while adapter positions are 0-based, so the cell at
        // position 2 shows question 3.
        for (int i = 1; i <= totalQuestions; i++) {
            TestSetStatus testSetStatus = statusManager.getTestSetStatus(mCategoryId, mTestId, i);
            String question = getResources().getString(R.string.questionno);

            // The number is zero-padded to at least two digits: 7 becomes "07", 12 stays "12" and
            // 100 stays "100".
            String questionno = question + String.format("%02d", i);
            int imageid = R.drawable.ic_not_answered; //not answer

            // A missing status row or status 0 keeps the not-answered icon; status 1 shows
            // answered, and any other value, including 2, shows the review icon.
            if (testSetStatus != null && testSetStatus.getStatus() != QUESTION_NOT_ANSWERED) {
                if (testSetStatus.getStatus() == QUESTION_ANSWERED) {
                    imageid = R.drawable.ic_answered;
                } else {
                    imageid = R.drawable.ic_review_answer;
                }
            }

            menulist.add(new StatusPanelMenuItem(imageid, questionno));
        }

        // The grid has three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mAdapter = new QuestionStatusAdapter(this, menulist);
        recyclerStatus.setLayoutManager(layoutManager);
        recyclerStatus.addItemDecoration(new ItemOffsetDecoration(25));
        recyclerStatus.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dialog's dismiss listener before the view is torn
        // down keeps a configuration change from dismissing the dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    @Override
    public int onQustionItemClick(int Position) {
        listner.onQustionSelect(Position);
        dismiss();
        return 0;
    }


    public interface QuestionSelectListner {
        public void onQustionSelect(int Position);
    }
}
