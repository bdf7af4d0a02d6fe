/*
 * Shows the stored test sets of one category in a list. Each row's two buttons start a practice or
 * a time-trial exam activity, with the set's category, test id and title as extras. The adapter
 * reads the fragment's testSets field, and loadTestSets refills that field from the database and
 * notifies the adapter, so it can run only after onCreateView has created the adapter.
 * synchronizeTestSetList is called from outside with a category id: it posts a sync request,
 * stores the returned sets, reloads the list and reports the count in a snackbar.
 */
package com.exam.pratiyogita_hi.testui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.model.TestSet;
import com.exam.pratiyogita_hi.practice.PracticeExaminationActivity;
import com.exam.pratiyogita_hi.restclient.EndpointClient;
import com.exam.pratiyogita_hi.timetrail.TimetrailExaminationActivity;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.internetutils.ConnectionManager;
import com.exam.pratiyogita_hi.utils.internetutils.NetworkUtility;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyCustomJsonRequest;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * The test sets of one category (0 = the newest of all categories); each starts a practice or a
 * time-trial exam. The list can be brought up to date from the backend.
 */
public class TestSetListFragment extends Fragment {
    private static final String TAG = TestSetListFragment.class.getSimpleName();
    private static final String ARG_CATEGORYID = "CATEGORYID";

    /**
     * Read from the arguments in onCreate, and 0 when none were set. This id chooses what
     * loadTestSets reads, apart from the id given to synchronizeTestSetList.
     */
    private int catID;
    /**
     * Shared with the adapter. It is cleared and refilled in place, never replaced, so the adapter
     * always reads the current contents.
     */
    private final List<TestSet> testSets = new ArrayList<>();
    private TestSetAdapter adapter;

    public static TestSetListFragment newInstance(int catID) {
        TestSetListFragment fragment = new TestSetListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, catID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so catID survives a configuration change. onCreateView still builds a new
        // adapter for each new view and reloads the list into it.
        setRetainInstance(true);
        if (getArguments() != null) {
            catID = getArguments().getInt(ARG_CATEGORYID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_testset_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.testsetList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TestSetAdapter();
        recyclerView.setAdapter(adapter);
        // Must follow the adapter's creation, because loadTestSets notifies the adapter.
        loadTestSets();
        return rootView;
    }

    /**
     * The manager returns the list directly, so the read runs on the calling thread.
     */
    private void loadTestSets() {
        testSets.clear();
        testSets.addAll(new TestsetManager(getActivity()).getTestSets(catID));
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the backend for the category's test sets newer than the newest stored one, stores them
     * with their questions and shows how many were added.
     */
    public void synchronizeTestSetList(int catID) {
        // When offline, a snackbar tells the user, and no request is built or sent.
        if (!ConnectionManager.isOnline(getActivity())) {
            showMessage(getString(R.string.no_internet));
            return;
        }
        final TestsetManager manager = new TestsetManager(getActivity());
        NetworkUtility networkUtility = new NetworkUtility();
        EndpointClient client = new EndpointClient();
        client.setClientid(networkUtility.getClientID(getActivity()));
        client.setKey(networkUtility.getPublicSecurityKey(1));
        client.setReq_categoryid(catID);
        client.setReq_testid(manager.getLastTestID(catID));
        // The same Gson serializes the client object for the request body and parses the reply
        // below.
        final Gson gson = new Gson();
        try {
            // A POST whose reply is read as a JSONArray. If building the JSONObject body throws,
            // the outer catch only logs it and the user sees no message.
            VolleyCustomJsonRequest request = new VolleyCustomJsonRequest(Request.Method.POST,
                    networkUtility.getBaseUrl() + "testsets/v1/sync", new JSONObject(gson.toJson(client)),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // The reply can arrive after the fragment has left its activity. In
                            // that case getString and getView cannot be used, so the reply is
                            // dropped without storing anything.
                            if (!isAdded()) {
                                return;
                            }
                            int added;
                            try {
                                // The reply comes one byte per char; its text is UTF-8.
                                String json = new String(response.toString().getBytes("ISO-8859-1"), "UTF-8");
                                // Each set is stored together with its questions. The count the
                                // manager returns drives the message below.
                                added = manager.insertTestSets(Arrays.asList(gson.fromJson(json, TestSet[].class)));
                            } catch (UnsupportedEncodingException e) {
                                // Java always supports both charset names, so this branch is not
                                // expected to run. If it did, it would leave without storing
                                // anything or showing a message.
                                return;
                            }
                            // Reloading from the database, rather than appending the reply, makes
                            // the list show exactly what was stored.
                            loadTestSets();
                            // For example, 3 stored sets give the "added" message with 3, and 0
                            // gives the up-to-date message.
                            showMessage(added > 0 ? getString(R.string.testsets_added, added)
                                    : getString(R.string.testsets_uptodate));
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The same guard as for a reply: the failure message is shown only while the
                    // fragment is still attached.
                    if (isAdded()) {
                        showMessage(getString(R.string.sync_failed));
                    }
                }
            });
            // The tag lets pending sync requests on the shared queue be cancelled together.
            request.setTag(TAG);
            VolleyRequestController.getInstance(getActivity()).getRequestQueue().add(request);
        } catch (Exception e) {
            Log.e(TAG, "Sync test sets: " + e);
        }
    }

    /**
     * The snackbar is anchored on the fragment's root view and styled by ColoredSnackbar.alert.
     */
    private void showMessage(String message) {
        ColoredSnackbar.alert(Snackbar.make(getView(), message, Snackbar.LENGTH_LONG)).show();
    }

    /**
     * The extras are the ones both exam activities read: catid as an int, testid widened to a
     * long, and Title. The slide animation applies to the transition just started.
     */
    private void startExam(Class<?> activity, TestSet testSet) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra("catid", testSet.getCategoryid());
        intent.putExtra("testid", (long) testSet.getTestid());
        intent.putExtra("Title", testSet.getTitle());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Reads testSets by position with no copy, so it shows whatever loadTestSets last put there.
     */
    private class TestSetAdapter extends RecyclerView.Adapter<TestSetHolder> {
        @Override
        public TestSetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TestSetHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.testset_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TestSetHolder holder, int position) {
            holder.bind(testSets.get(position));
        }

        @Override
        public int getItemCount() {
            return testSets.size();
        }
    }

    private class TestSetHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final Button btnPractice;
        private final Button btnTimeTrial;

        TestSetHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTestsetTitle);
            btnPractice = view.findViewById(R.id.btnPractice);
            btnTimeTrial = view.findViewById(R.id.btnTimeTrial);
            FontHandler fontHandler = FontHandler.getInstance(view.getContext());
            fontHandler.setFont(title);
            fontHandler.setFont(btnPractice);
            fontHandler.setFont(btnTimeTrial);
        }

        /**
         * The listeners are set again on every bind, so a recycled row always starts the exam of
         * the set it currently shows.
         */
        void bind(final TestSet testSet) {
            title.setText(testSet.getTitle());
            btnPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startExam(PracticeExaminationActivity.class, testSet);
                }
            });
            btnTimeTrial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startExam(TimetrailExaminationActivity.class, testSet);
                }
            });
        }
    }
}
