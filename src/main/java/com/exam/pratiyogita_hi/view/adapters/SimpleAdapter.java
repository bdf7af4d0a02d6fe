/*
 * Shows a list of GridItemModel entries as grid tiles with a title, an icon and a count, and
 * reports a tapped tile's model to a listener. Each holder keeps the model it last bound, so a
 * click returns the entry currently on screen. addItem and removeItem change the list given to the
 * constructor and send the matching notification, which lets an adapter observing this one, such
 * as the sectioned wrapper, follow along.
 */
package com.exam.pratiyogita_hi.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.model.GridItemModel;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

import java.util.List;

public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {
    private final Context mContext;
    /**
     * Each adapter's holders call the listener given to that adapter.
     */
    private final GridItemClickListener listener;
    /**
     * Holds the caller's list itself, so changes made through addItem or removeItem also show in
     * the caller's list.
     */
    private final List<GridItemModel> mItems;

    public SimpleAdapter(Context context, List<GridItemModel> items, GridItemClickListener listener) {
        this.mContext = context;
        this.mItems = items;
        this.listener=listener;
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.grid_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        GridItemModel item=mItems.get(position);
        holder.BindItem(item);
    }

    public void addItem(int position, GridItemModel item) {
        mItems.add(position,item);
        // Notifies only after the list has changed, so observers read the new size.
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView mTitle;
        public TextView mCount;
        private TextView tvTestSetCount;
        private ImageView imageView_icon;
    private GridItemModel mCurrentItem;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // mCount and tvTestSetCount are found by the same id, so both fields name one view.
            mCount=itemView.findViewById(R.id.tvTestSetCount);
            mTitle=itemView.findViewById(R.id.tvSubjectTitle);
            imageView_icon=itemView.findViewById(R.id.mIcon);
            tvTestSetCount=itemView.findViewById(R.id.tvTestSetCount);
            FontHandler fontHandler=FontHandler.getInstance(itemView.getContext());
            fontHandler.setFont(tvTestSetCount);
            fontHandler.setFont(mTitle);
            fontHandler.setFont(mCount);
            // The whole tile is clickable, not only its text.
            itemView.setOnClickListener(this);
        }
        public void BindItem(GridItemModel item)
        {
            // Kept so onClick can pass back the entry bound most recently.
            mCurrentItem=item;
            mTitle.setText(item.getMenuTitle());
            imageView_icon.setImageResource(mCurrentItem.getMenuImageId());
            // A count of 15 is displayed as "15+".
            tvTestSetCount.setText(Integer.toString(item.getMenuItemCount())+"+");
        }

        @Override
        public void onClick(View v) {
            listener.onGridItemClick(mCurrentItem);
        }
    }

    public interface GridItemClickListener
    {
        void onGridItemClick(GridItemModel gridItemModel);
    }
}
