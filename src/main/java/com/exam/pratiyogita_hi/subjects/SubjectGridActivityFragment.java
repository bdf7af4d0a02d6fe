/*
 * Builds the subject grid. onCreateView fills a fixed list of eleven GridItemModel entries, each
 * with a menu id, a localized title, an icon and a test set count from TestsetManager, and hands
 * the list to a SubjectsAdapter laid out in three columns. The fragment passes itself to the
 * adapter as the click listener. A tap therefore comes back to onGridItemClick, which starts
 * TestsetViewActivity for the matching category and then shows a snackbar with the subject title.
 * Menu ids give the display order; category ids are separate and differ from the menu id for three
 * subjects.
 */
package com.exam.pratiyogita_hi.subjects;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.model.GridItemModel;
import com.exam.pratiyogita_hi.testui.TestsetViewActivity;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the subjects as a grid; each subject opens its test sets.
 */
public class SubjectGridActivityFragment extends Fragment implements SubjectsAdapter.GridItemClickListener {
    private static final String TAG = SubjectGridActivityFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;

    public SubjectGridActivityFragment() {
        // Required empty public constructor
    }

    public static SubjectGridActivityFragment newInstance() {
        return new SubjectGridActivityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This keeps the same fragment object across configuration changes. onCreateView still
        // runs again, so the item list and its counts are rebuilt each time the view is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subject_grid, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        // Cell size does not depend on the adapter contents, so RecyclerView can skip re-measuring
        // itself when items change.
        mRecyclerView.setHasFixedSize(true);
        // With three columns, the eleven items fill three full rows plus a fourth row holding two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        List<GridItemModel> items = new ArrayList<GridItemModel>();
        // Each getTestSetCount call takes a category id, not the menu id; the adapter shows its
        // result followed by "+".
        TestsetManager testsetManager = new TestsetManager(getActivity());

        items.add(new GridItemModel(1, getString(R.string.currentaffairs), R.mipmap.ic_caquestionset, testsetManager.getTestSetCount(1)));
        items.add(new GridItemModel(2, getString(R.string.computerawarness), R.mipmap.ic_computer, testsetManager.getTestSetCount(2)));
        items.add(new GridItemModel(3, getString(R.string.agriculture), R.mipmap.ic_agriculture, testsetManager.getTestSetCount(3)));
        items.add(new GridItemModel(4, getString(R.string.science), R.mipmap.ic_science, testsetManager.getTestSetCount(4)));
        items.add(new GridItemModel(5, getString(R.string.history), R.mipmap.ic_history, testsetManager.getTestSetCount(5)));
        items.add(new GridItemModel(6, getString(R.string.geography), R.mipmap.ic_geography, testsetManager.getTestSetCount(6)));
        items.add(new GridItemModel(7, getString(R.string.poliscience), R.mipmap.ic_political, testsetManager.getTestSetCount(7)));
        // Menu id 8 reads category 10, menu id 9 reads category 8, and menu id 10 reads category
        // 9. onGridItemClickHandler sends these same category ids, so a subject's count and the
        // test sets it opens come from one category. For example, economics is eighth in the grid
        // but uses category 10 both here and when tapped.
        items.add(new GridItemModel(8, getString(R.string.economics), R.mipmap.ic_economics, testsetManager.getTestSetCount(10)));
        items.add(new GridItemModel(9, getString(R.string.aptitude), R.mipmap.ic_aptitude, testsetManager.getTestSetCount(8)));
        items.add(new GridItemModel(10, getString(R.string.hindi), R.mipmap.ic_marathi, testsetManager.getTestSetCount(9)));
        items.add(new GridItemModel(11, getString(R.string.english), R.mipmap.ic_english, testsetManager.getTestSetCount(11)));

        // The list is passed by reference, so calling addItem or removeItem on the adapter changes
        // this same list.
        SubjectsAdapter subjectsAdapter = new SubjectsAdapter(getActivity(), items, this);
        mRecyclerView.setAdapter(subjectsAdapter);
        return rootView;
    }

    @Override
    public void onGridItemClick(GridItemModel item) {
        // The next screen is started first; the snackbar below is then made on this fragment's own
        // view.
        onGridItemClickHandler(item); //starting activity
        Snackbar snackbar = Snackbar.make(this.getView(), item.getMenuTitle(), Snackbar.LENGTH_LONG);
        ColoredSnackbar.alert(snackbar).show();
    }

    /**
     * Maps a tapped item's menu id to a category id. It then opens TestsetViewActivity with that
     * id as "catid" and the item's title as "Title", the same key SubjectGridActivity reads for
     * its own toolbar. An id outside 1 to 11 matches no case, so nothing starts.
     */
    private void onGridItemClickHandler(GridItemModel item) {
        Intent intent = new Intent();
        switch (item.getMenuId()) {

            // Menu ids 1 to 7 and 11 pass their own number as the category id.
            case 1:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 1);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                // This is called right after startActivity so the slide animations replace the
                // default transition for this launch.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            case 2:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 2);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            case 3:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 3);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;

            case 4:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 4);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            case 5:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 5);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            case 6:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 6);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            case 7:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 7);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            // Menu id 8 opens category 10, matching the count lookup for this item in
            // onCreateView.
            case 8:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 10);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            // Menu id 9 opens category 8, as its count lookup does.
            case 9:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 8);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            // Menu id 10 opens category 9, as its count lookup does.
            case 10:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 9);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
            case 11:
                intent.setClass(getActivity(), TestsetViewActivity.class); //intent content
                intent.putExtra("catid", 11);
                intent.putExtra("Title", item.getMenuTitle());
                startActivity(intent);//calling activity
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); //transition anim
                break;
        }
    }
}
