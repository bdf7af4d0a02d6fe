/*
 * Feeds a list of Questions into a RecyclerView, inflating an anskeylist_item row for each entry
 * and handing that row's question to TestAnswerKeyHolder.bindQuestions. The list reference is kept
 * as given, so the caller's list is what is shown.
 */
package com.exam.pratiyogita_hi.testanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.model.Questions;

import java.util.List;

public class TestAnswerKeyAdapter extends
        RecyclerView.Adapter<TestAnswerKeyHolder> {
    private static final String TAG = TestAnswerKeyAdapter.class
            .getSimpleName();

    private List<Questions> items;
    private final Context mContext;

    public TestAnswerKeyAdapter(Context context, List<Questions> qList) {

        items = qList;
        mContext = context;

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return (items != null ? items.size() : 0);

    }

    @Override
    public void onBindViewHolder(TestAnswerKeyHolder holder, int position) {

        Questions current = items.get(position);

        holder.bindQuestions(current);

    }

    @Override
    public TestAnswerKeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anskeylist_item, parent, false);
        // Holders get the context stored in the adapter, not the parent's. They use it for fonts,
        // the wrap setting, the window service and strings.
        return new TestAnswerKeyHolder(view, mContext);
    }

}
