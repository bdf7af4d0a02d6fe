/*
 * Binds a list of status panel items, each a label and an icon, to grid cells inflated from a
 * layout, and reports a tap on a cell to a listener as the adapter position. The listener sits in
 * a static field so the static holder class can reach it, which means each new adapter replaces
 * the listener for all holders.
 */
package com.exam.pratiyogita_hi.timetrail;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

import java.util.Collections;
import java.util.List;

public class QuestionStatusAdapter extends RecyclerView.Adapter<QuestionStatusAdapter.RecyclerViewHolder> {
    private List<StatusPanelMenuItem> menuItems = Collections.emptyList();
    /**
     * Shared across all instances; the most recently constructed adapter's listener receives every
     * click.
     */
    private static StatusPanelListner mListener;

    public QuestionStatusAdapter(StatusPanelListner mListener, List<StatusPanelMenuItem> menulist) {
        this.menuItems = menulist;
        QuestionStatusAdapter.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (menuItems != null ? menuItems.size() : 0);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemv = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.statuspanel_item, viewGroup, false);
        return new RecyclerViewHolder(itemv);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        StatusPanelMenuItem item = menuItems.get(position);
        // For a null item the recycled holder keeps whatever it showed before.
        if (item != null) {
            holder.text.setText(item.getItemText());
            holder.image.setImageResource(item.getItemImageResource());
        }
    }

    public interface StatusPanelListner {
        public int onQustionItemClick(int Position);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView text;
        public ImageView image;

        public RecyclerViewHolder(View itemv) {
            super(itemv);
            text = itemv.findViewById(R.id.MenuIcontxt);
            image = itemv.findViewById(R.id.imageView_icon);

            FontHandler devnagiri = FontHandler.getInstance(itemv.getContext());
            devnagiri.setFont(text);

            itemv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is a 0-based adapter position, and it can be RecyclerView.NO_POSITION (-1)
            // while the item is being removed; it is passed on unchanged.
            int position = getAdapterPosition();
            mListener.onQustionItemClick(position);
            Log.d("Status Adapter", "onClick " + position);
        }
    }
}
