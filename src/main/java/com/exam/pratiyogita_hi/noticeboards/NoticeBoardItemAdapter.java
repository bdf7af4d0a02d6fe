/*
 * Shows notice board articles as rows in a RecyclerView and opens each article's target when its
 * visit icon is tapped. The adapter inflates one notice_boards_item row per article and hands the
 * article to a view holder, which fills the id, title and description and keeps the article for
 * the click. On click, an address starting with "http" opens in a browser, and any other address
 * is loaded as an activity class by reflection. Both paths cast the stored context to Activity for
 * the slide transition, so it must be an Activity.
 */
package com.exam.pratiyogita_hi.noticeboards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

public class NoticeBoardItemAdapter extends RecyclerView.Adapter<NoticeBoardItemAdapter.NoticeBoardArticleViewHolder> {
    private Context mContext;
    /**
     * The empty default is replaced by the constructor's list, which may be null; getItemCount
     * then reports zero rows.
     */
    private  List<NoticeBoardArticle> noticeBoardArticles=Collections.emptyList();
    public NoticeBoardItemAdapter(Context mContext,List<NoticeBoardArticle> noticeBoardArticles) {
        this.noticeBoardArticles = noticeBoardArticles;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return noticeBoardArticles!=null?noticeBoardArticles.size():0;
    }

    @Override
    public void onBindViewHolder(NoticeBoardArticleViewHolder holder, int position) {
        holder.BindItem(noticeBoardArticles.get(position),position);
    }

    @Override
    public NoticeBoardArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView attaches the row itself, hence attachToRoot false; the parent is passed
        // so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_boards_item, parent, false);
        // Holders get the adapter's context rather than the parent's, since onClick starts
        // activities from it and casts it to Activity.
        return  new NoticeBoardArticleViewHolder(view,mContext);
    }

    public static class NoticeBoardArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvNoticeId;
        private TextView tvNoticeTitle;
        private TextView tvNoticeDescription;
        private ImageView mVisitPage;
        private NoticeBoardArticle mItem;
        private int mposition;
        private Context mContext;
        public NoticeBoardArticleViewHolder(View itemView,Context mContext) {
            super(itemView);
            this.mContext=mContext;
            tvNoticeId =itemView.findViewById(R.id.tvNoticeId);
            tvNoticeTitle=itemView.findViewById(R.id.tvNoticeTitle);
            tvNoticeDescription=itemView.findViewById(R.id.tvNoticeDescription);
            mVisitPage=itemView.findViewById(R.id.mVisitPage);
            // The holder is its own listener, so a tap acts on whichever article was bound last.
            mVisitPage.setOnClickListener(this);
    }

        public void BindItem(NoticeBoardArticle item,int position) {
            mItem = item;
            mposition = position;
            // The id becomes text so setText does not treat the int as a string resource id.
            tvNoticeId.setText( Integer.toString(item.getId()));
            tvNoticeTitle.setText(item.getTitle());
            tvNoticeDescription.setText(item.getDecription());
        }

        @Override
        public void onClick(View view) {
            // "https" addresses pass this prefix check too; a null item or null address makes the
            // tap do nothing.
            if (mItem!=null && mItem.getWebUrl() != null && mItem.getWebUrl().startsWith("http")){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.getWebUrl()));
                mContext.startActivity(browserIntent);
                ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }else if(mItem != null && mItem.getWebUrl() != null){
                // A non-http url names the activity class to open
                try {
                    Class cls;
                    // Any address containing this word maps to the fixed subject grid class; other
                    // text must be a full class name, e.g.
                    // "com.exam.pratiyogita_hi.noticeboards.NoticeBoardActivity".
                    if(mItem.getWebUrl().contains("SubjectGridActivity")){
                        cls=Class.forName("com.exam.pratiyogita_hi.subjects.SubjectGridActivity");
                    }else {
                        cls=Class.forName(mItem.getWebUrl());
                    }
                    Intent subjectIntent = new Intent(mContext,cls);
                    subjectIntent.putExtra("Title",mItem.getTitle());
                    mContext.startActivity(subjectIntent);
                    ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } catch (ClassNotFoundException e) {
                    // An address naming no loadable class ends here, with an alert snackbar
                    // anchored to the tapped view.
                    ColoredSnackbar.alert(Snackbar.make(view, "Action is not defined for this notice!!!", Snackbar.LENGTH_LONG)).show();
                }
            }
        }
    }
}
