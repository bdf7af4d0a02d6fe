/*
 * Adapts a list of GridItemModel entries to RecyclerView cells inflated from grid_item, each
 * showing a title, an icon and a test set count. onBindViewHolder hands the model at a position to
 * the holder. The holder remembers that model, so a tap on the cell forwards it to the
 * GridItemClickListener given to the constructor. addItem and removeItem edit the list passed in
 * and notify only the changed position.
 */
package com.exam.pratiyogita_hi.subjects;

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

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.SubjectViewHolder> {

    private final Context mContext;
    private final List<GridItemModel> mItems;
    /**
     * Each adapter's holders call the listener given to that adapter.
     */
    private final GridItemClickListener listener;

    //Provide a reference to the views for each data item
    //Complex data items may need more than one view per item, and
    // provide access to all the views for a data item in a view holder
    public class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mCount;
        public TextView mTitle;
        private ImageView imageView_icon;
        private TextView tvTestSetCount;

        /**
         * This is replaced on every bind, so after a holder is recycled a click reports the model
         * it now shows, not one bound earlier.
         */
        private GridItemModel mCurrentItem;

        public SubjectViewHolder(View rootView) {
            super(rootView);
            // mCount and tvTestSetCount are looked up by the same id, so both fields hold the same
            // TextView.
            mCount = rootView.findViewById(R.id.tvTestSetCount);
            mTitle = rootView.findViewById(R.id.tvSubjectTitle);
            imageView_icon = rootView.findViewById(R.id.mIcon);
            tvTestSetCount = rootView.findViewById(R.id.tvTestSetCount);

            // set font
            FontHandler fontHandler = FontHandler.getInstance(itemView.getContext());
            fontHandler.setFont(tvTestSetCount);
            fontHandler.setFont(mTitle);
            fontHandler.setFont(mCount);

            // The whole cell is clickable, not just the title or the icon.
            rootView.setOnClickListener(this);
        }

        public void BindItem(GridItemModel model) {
            mCurrentItem = model;
            this.mTitle.setText(model.getMenuTitle());
            this.imageView_icon.setImageResource(model.getMenuImageId());
            // A count of 25 is shown as "25+".
            this.tvTestSetCount.setText(Integer.toString(model.getMenuItemCount()) + "+");
        }

        @Override
        public void onClick(View v) {
            // The holder is an inner class, so it reaches the enclosing adapter's listener
            // directly.
            listener.onGridItemClick(mCurrentItem);
        }
    }

    public SubjectsAdapter(Context mContext, List<GridItemModel> mItems, GridItemClickListener clickListener) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.listener = clickListener;
    }

    @Override
    public SubjectsAdapter.SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated against the parent to get layout params but is not attached;
        // RecyclerView attaches it itself.
        View rootView = inflater.inflate(R.layout.grid_item, parent, false);
        SubjectViewHolder viewHolder = new SubjectViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        GridItemModel model = this.mItems.get(position);
        holder.BindItem(model);
    }

    public void addItem(int position, GridItemModel model) {
        // position must lie between 0 and the list size, or the List throws
        // IndexOutOfBoundsException before any notify happens.
        mItems.add(position, model);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        // Only this position is reported as changed, so RecyclerView can animate the removal
        // without rebinding every cell.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface GridItemClickListener {
        void onGridItemClick(GridItemModel item);
    }
}
