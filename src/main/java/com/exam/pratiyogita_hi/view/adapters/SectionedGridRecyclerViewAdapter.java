/*
 * Wraps another RecyclerView adapter so that title header rows appear between its items in a grid.
 * setSections records where each header goes, and positionToSectionedPosition and
 * sectionedPositionToPosition then convert between the wrapped adapter's indices and this
 * adapter's indices for every bind, view type and id call. The constructor forwards the wrapped
 * adapter's change events shifted into header-inclusive positions, and sets a span lookup so each
 * header fills a whole row.
 */
package com.exam.pratiyogita_hi.view.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    /**
     * Set to false once the wrapped adapter reports no items; getItemCount then returns 0, which
     * hides the headers as well.
     */
    private boolean mValid = true;
    private int mSectionResourceId;
    private int mTextResourceId;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Headers keyed by their position in this adapter; setSections assigns the keys in ascending
     * order.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();

    /**
     * Headers take view type 0, so wrapped view types are shifted up by one to keep them apart.
     */
    private static final int SECTION_TYPE = 0;

    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView recyclerView,
                                            RecyclerView.Adapter baseAdapter) {

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mContext = context;
        mRecyclerView = recyclerView;

        // Each callback recomputes mValid before notifying, so getItemCount already matches the
        // new state; start positions are moved into header-inclusive coordinates while counts are
        // passed on unchanged.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
        // The cast fails unless a GridLayoutManager was set on the RecyclerView before this
        // constructor runs.
        final GridLayoutManager layoutManager=(GridLayoutManager)recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header spans every column and so sits alone on its row; with 3 columns a
                // header takes span 3 and each item takes 1.
                return (isSectionHeaderPosition(position))?
                        layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }

        // Undoes the +1 from getItemViewType: wrapped type 0 arrives here as 1 and is handed back
        // as 0.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (isSectionHeaderPosition(position)) {
           ( (SectionViewHolder)holder).title.setText(mSections.get(position).title);
        } else {
            // Items bind with their wrapped index, so the wrapped adapter never sees a header
            // position.
            mBaseAdapter.onBindViewHolder(holder,sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public SectionViewHolder(View view, int mTextResourceid) {
            super(view);
            title = view.findViewById(mTextResourceid);
        }
    }


    public static class Section {
        int firstPosition;
        /**
         * Filled in by setSections as firstPosition plus the number of headers placed before this
         * one.
         */
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public void setSections(Section[] sections) {
        mSections.clear();

        // Sorts the caller's array in place, ascending by firstPosition, so the offsets below
        // accumulate in order.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });
        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            // Example: firstPositions 0, 3 and 13 give header positions 0, 4 and 15; equal
            // firstPositions still get distinct, consecutive keys because offset grows each time.
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Adds one for each header whose firstPosition is at or below the index. With headers before
     * 0, 3 and 13, index 3 counts two and maps to 5, just after the header at 4.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Subtracts one per header at or before the position, so 5 with headers at 0 and 4 gives 3; a
     * header position itself has no wrapped index.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }


    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index: the first gets
        // Integer.MAX_VALUE, the second one less.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

}
