/*
 * Home screen that lays out sixteen menu tiles in a three-column grid under three section headers
 * and opens a screen for whichever tile is tapped. onCreateView builds the tile list, hands it to
 * SimpleAdapter, wraps that in SectionedGridRecyclerViewAdapter with the header positions and
 * attaches the result; the GridLayoutManager has to be set first because the wrapper reads it when
 * constructed. Taps come back through onGridItemClick, which maps the tile's menu id to an
 * activity and extras, then shows the tile title in a snackbar.
 */
package com.exam.pratiyogita_hi.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.currentaffairs.CurrentaffairListActivity;
import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.dayspecial.DaySpecialActivity;
import com.exam.pratiyogita_hi.impwebsites.ImpWebsiteActivity;
import com.exam.pratiyogita_hi.jobnotifications.JobNotificationActivity;
import com.exam.pratiyogita_hi.model.GridItemModel;
import com.exam.pratiyogita_hi.noticeboards.NoticeBoardActivity;
import com.exam.pratiyogita_hi.testui.TestsetViewActivity;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.exam.pratiyogita_hi.view.adapters.SectionedGridRecyclerViewAdapter;
import com.exam.pratiyogita_hi.view.adapters.SimpleAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment implements SimpleAdapter.GridItemClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;

    /**
     * Takes no arguments, so it is equivalent to calling the constructor.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }
    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public HomeFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, but onCreateView still runs again
        // and builds a fresh list and adapters for the new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_home_view, container, false);
        mRecyclerView=rootView.findViewById(R.id.recycler);
        // Tells RecyclerView that its own size does not change when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);
        // Three columns; section headers span all three through the lookup the sectioned adapter
        // installs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        List<GridItemModel> gridItemList=new ArrayList<>();
        // Supplies the test set counts; the number passed to getTestSetCount for each tile is the
        // same catid that onGridItemClickHandler sends for that tile's menu id, so the two have to
        // be changed together.
        TestsetManager manager=new TestsetManager(getActivity());
        gridItemList.add(new GridItemModel(1,getString(R.string.currentaffairs), R.mipmap.ic_caquestionset, manager.getTestSetCount(1)));
        // Tiles 2 and 3 show fixed counts of 15 and 1 rather than values read from the manager.
        gridItemList.add(new GridItemModel(2,getString(R.string.todays_ca), R.mipmap.ic_currentaffairs, 15));
        gridItemList.add(new GridItemModel(3,getString(R.string.dayspecial), R.mipmap.ic_day_special, 1));
        gridItemList.add(new GridItemModel(4,getString(R.string.computerawarness), R.mipmap.ic_computer, manager.getTestSetCount(2)));
        gridItemList.add(new GridItemModel(5,getString(R.string.agriculture), R.mipmap.ic_agriculture, manager.getTestSetCount(3)));
        gridItemList.add(new GridItemModel(6,getString(R.string.science), R.mipmap.ic_science, manager.getTestSetCount(4)));
        gridItemList.add(new GridItemModel(7,getString(R.string.history), R.mipmap.ic_history, manager.getTestSetCount(5)));
        gridItemList.add(new GridItemModel(8,getString(R.string.geography), R.mipmap.ic_geography, manager.getTestSetCount(6)));
        gridItemList.add(new GridItemModel(9,getString(R.string.poliscience), R.mipmap.ic_political, manager.getTestSetCount(7)));
        // Menu ids run in list order while category numbers do not: tile 10 uses category 10, and
        // tiles 11 to 13 use 8, 9 and 11.
        gridItemList.add(new GridItemModel(10,getString(R.string.economics), R.mipmap.ic_economics, manager.getTestSetCount(10)));
        gridItemList.add(new GridItemModel(11,getString(R.string.aptitude), R.mipmap.ic_aptitude, manager.getTestSetCount(8)));
        gridItemList.add(new GridItemModel(12,getString(R.string.hindi), R.mipmap.ic_marathi, manager.getTestSetCount(9)));
        gridItemList.add(new GridItemModel(13,getString(R.string.english), R.mipmap.ic_english, manager.getTestSetCount(11)));

        // The last three tiles also use a fixed count, 10, shown as "10+".
        gridItemList.add(new GridItemModel(14,getString(R.string.impwebs), R.mipmap.ic_weblinks, 10));
        gridItemList.add(new GridItemModel(15,getString(R.string.jobsads), R.mipmap.ic_job_alret, 10));
        gridItemList.add(new GridItemModel(16,getString(R.string.noticeboards), R.mipmap.ic_noticeboards, 10));
        // This fragment is the click listener, so a tap on any tile reaches onGridItemClick.
        SimpleAdapter simpleAdapter=new SimpleAdapter(getActivity(), gridItemList,this);
        List<SectionedGridRecyclerViewAdapter.Section> sections =
                new ArrayList<SectionedGridRecyclerViewAdapter.Section>();
        // firstPosition values are indices in gridItemList: the first header precedes ids 1 to 3
        // (indices 0 to 2), the second precedes ids 4 to 13 (indices 3 to 12), and the third
        // precedes ids 14 to 16 (indices 13 to 15).
        sections.add(new SectionedGridRecyclerViewAdapter.Section(0,"----सामयिकी----"));
        sections.add(new SectionedGridRecyclerViewAdapter.Section(3,"----विषयों का परिक्षण----"));
        sections.add(new SectionedGridRecyclerViewAdapter.Section(13,"----महत्वपूर्ण जानकारी----"));
        //Add your adapter to the sectionAdapter
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        // Must come after setLayoutManager, since the constructor casts the RecyclerView's layout
        // manager to GridLayoutManager.
        SectionedGridRecyclerViewAdapter mSectionedAdapter = new
                SectionedGridRecyclerViewAdapter(this.getActivity(),R.layout.grid_section,R.id.section_text,mRecyclerView,simpleAdapter);
        // Headers land at adapter positions 0, 4 and 15, for 19 positions in all; with three
        // columns the second group of ten tiles fills three full rows plus one row holding a
        // single tile.
        mSectionedAdapter.setSections(sections.toArray(dummy));

        //Apply this adapter to the RecyclerView
        mRecyclerView.setAdapter(mSectionedAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }




    /**
     * Opens the tile's screen first, then shows its title in a long snackbar attached to this
     * fragment's view, passed through ColoredSnackbar.alert before show.
     */
    @Override
    public void onGridItemClick(GridItemModel gridItemModel) {
        onGridItemClickHandler(gridItemModel);
        Snackbar snackbar=Snackbar.make(getView(), gridItemModel.getMenuTitle(), Snackbar.LENGTH_LONG);
        ColoredSnackbar.alert(snackbar).show();
    }

    private void onGridItemClickHandler(GridItemModel gridItemModel)
    {
        // One intent serves whichever case matches; only the target class and extras differ.
        Intent intent=new Intent();
        // Each case sets the activity, adds "Title" and usually "catid", starts it and then
        // applies a slide animation, which has to follow startActivity to affect that transition.
        // A menu id outside 1 to 16 matches no case, so nothing opens but the snackbar still
        // shows.
        switch (gridItemModel.getMenuId())
        {
            // Tile 1 opens the test set screen for category 1.
            case 1:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent.putExtra("catid", 1);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // Tile 2 opens CurrentaffairListActivity, also with catid 1.
            case 2:
                intent.setClass(getActivity(), CurrentaffairListActivity.class);
                intent.putExtra("catid", 1);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // Tile 3 sends only the title; no catid extra is added.
            case 3:
                intent.setClass(getActivity(), DaySpecialActivity.class);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // Cases 4 to 13 all open TestsetViewActivity and differ only in catid, which matches
            // the category each tile's count was read from.
            case 4:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent.putExtra("catid", 2);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 5:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent.putExtra("catid", 3);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 6:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent.putExtra("catid", 4);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 7:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent.putExtra("catid", 5);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;

            case 8:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent .putExtra("catid", 6);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 9:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent .putExtra("catid", 7);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 10:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent .putExtra("catid", 10);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 11:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent .putExtra("catid", 8);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 12:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent .putExtra("catid", 9);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 13:
                intent.setClass(getActivity(), TestsetViewActivity .class);
                intent .putExtra("catid", 11);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // Tiles 14 to 16 each open their own activity with catids 16, 18 and 19, none of which
            // is used for the test set counts above.
            case 14:
                intent.setClass(getActivity(), ImpWebsiteActivity .class);
                intent .putExtra("catid", 16);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 15:
                intent.setClass(getActivity(), JobNotificationActivity .class);
                intent .putExtra("catid", 18);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 16:
                intent.setClass(getActivity(), NoticeBoardActivity .class);
                intent .putExtra("catid", 19);
                intent.putExtra("Title",gridItemModel.getMenuTitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
        }
    }

}
