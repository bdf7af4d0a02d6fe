/*
 * Shows the explanation for one question in a dialog with no title bar. newInstance puts the
 * category, test and question ids into the argument bundle, and onCreate copies them into fields.
 * onCreateView builds the view, applies the app font, wires the close button and fills the
 * explanation text from QuestionsManager. The fragment is retained across configuration changes,
 * so the ids read once in onCreate stay in the fields, and onDestroyView detaches the dismiss
 * listener in that retained case.
 */
package com.exam.pratiyogita_hi.practice;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.QuestionsManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

public class QuestionHintPanelDialog extends DialogFragment {

    private static final String ARG_CATEGORYID = "CATEGORYID";
    private static final String ARG_TESTID = "TESTID";
    private static final String ARG_QUESTIONID = "QUESTIONID";

    private int mCategoryId;
    private int mTestId;
    private int mQuestionId;
    private TextView txtTile;
    private TextView txtExplanation;
    private ImageButton btnClose;

    /**
     * The ids travel through the arguments bundle rather than a constructor, so they are restored
     * together with the fragment.
     */
    public static QuestionHintPanelDialog newInstance(int categoryId, int testId, int questionId) {
        QuestionHintPanelDialog fragment = new QuestionHintPanelDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, categoryId);
        args.putInt(ARG_TESTID, testId);
        args.putInt(ARG_QUESTIONID, questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        // Without arguments the three ids keep their default of 0, and the hint lookup runs with
        // those values.
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(ARG_CATEGORYID);
            mTestId = getArguments().getInt(ARG_TESTID);
            mQuestionId = getArguments().getInt(ARG_QUESTIONID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must be requested before the dialog's content is set, and that happens only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_question_hints, container);

        txtTile = view.findViewById(R.id.txtTitle);
        txtExplanation = view.findViewById(R.id.txtExplanation);
        btnClose = view.findViewById(R.id.btnClose);

        FontHandler fontHandler = FontHandler.getInstance(getActivity());
        fontHandler.setFont(txtTile);
        fontHandler.setFont(txtExplanation);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // This runs after txtExplanation is bound, because it writes into that view.
        loadExplanation();

        return view;
    }

    private void loadExplanation() {
        QuestionsManager qm = new QuestionsManager(getActivity());
        String explanation = qm.getQuestionHint(mCategoryId, mTestId, mQuestionId);
        // A null hint falls back to a fixed bold notice. Either string is parsed as HTML, so any
        // tags in a stored hint render as formatting.
        if(explanation != null) {
            txtExplanation.setText(Html.fromHtml(explanation));
        } else {
            txtExplanation.setText(Html.fromHtml("<strong>Explanation not uploaded yet!!!</strong>"));
        }
    }


    @Override
    public void onDestroyView() {
        // On a retained instance, clearing the listener before super.onDestroyView keeps the
        // dialog's teardown from dismissing and removing this fragment.
        if(getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }
}
