/*
 * Fetches one category's article list from the backend and hands it to the NoticeBoardActivity
 * display path. loadArticles checks connectivity and builds an EndpointClient body with the client
 * id, key and category. It posts that body as JSON to articles/v1/list through the shared Volley
 * queue. On success it parses the reply into NoticeBoardArticle objects for showArticles.
 * Subclasses change only getDefaultCategory, and failures end as a snackbar on mList or a log
 * line.
 */
package com.exam.pratiyogita_hi.currentaffairs;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.noticeboards.NoticeBoardActivity;
import com.exam.pratiyogita_hi.noticeboards.NoticeBoardArticle;
import com.exam.pratiyogita_hi.restclient.EndpointClient;
import com.exam.pratiyogita_hi.utils.internetutils.ConnectionManager;
import com.exam.pratiyogita_hi.utils.internetutils.NetworkUtility;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyCustomJsonRequest;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Today's current affairs: the backend's article list of the "catid" category. The important
 * websites and job notification screens are the same list for their own category.
 */
public class CurrentaffairListActivity extends NoticeBoardActivity {
    /**
     * Used both as the log tag and as the tag of the Volley request.
     */
    private static final String TAG = CurrentaffairListActivity.class.getSimpleName();

    /**
     * The category when the starting screen gives no "catid".
     */
    protected int getDefaultCategory() {
        // Subclasses override this value, e.g. ImpWebsiteActivity returns 16 and
        // JobNotificationActivity returns 18.
        return 1;
    }

    @Override
    protected void loadArticles() {
        // Returns before any request is built, so offline use shows the no-internet message rather
        // than the list-failed one.
        if (!ConnectionManager.isOnline(this)) {
            showMessage(getString(R.string.no_internet));
            return;
        }
        NetworkUtility networkUtility = new NetworkUtility();
        EndpointClient client = new EndpointClient();
        client.setClientid(networkUtility.getClientID(this));
        client.setKey(networkUtility.getPublicSecurityKey(1));
        // An intent without "catid" falls back to getDefaultCategory(); in JobNotificationActivity
        // that gives category 18.
        client.setReq_categoryid(getIntent().getIntExtra("catid", getDefaultCategory()));
        final Gson gson = new Gson();
        try {
            // Gson turns the client into JSON text, which JSONObject parses again as the POST
            // body. A JSONException here lands in the outer catch and is only logged.
            VolleyCustomJsonRequest request = new VolleyCustomJsonRequest(Request.Method.POST,
                    networkUtility.getBaseUrl() + "articles/v1/list", new JSONObject(gson.toJson(client)),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                // The reply comes one byte per char; its text is UTF-8.
                                String json = new String(response.toString().getBytes("ISO-8859-1"), "UTF-8");
                                // Gson reads the JSON array into NoticeBoardArticle[], and
                                // Arrays.asList wraps it as a fixed-size list, so add or remove on
                                // it throws.
                                showArticles(Arrays.asList(gson.fromJson(json, NoticeBoardArticle[].class)));
                            } catch (UnsupportedEncodingException e) {
                                // ISO-8859-1 and UTF-8 are charsets every Java platform must
                                // support, so this branch is not expected to run.
                                Log.e(TAG, "Article list: " + e);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every network or HTTP failure shows the same message; the VolleyError itself
                    // is not inspected.
                    showMessage(getString(R.string.list_failed));
                }
            });
            request.setTag(TAG);
            // Volley delivers responses on the main thread by default, so both listeners may touch
            // views directly.
            VolleyRequestController.getInstance(this).getRequestQueue().add(request);
        } catch (Exception e) {
            Log.e(TAG, "Article list: " + e);
        }
    }

    private void showMessage(String message) {
        // mList, inherited from NoticeBoardActivity, serves as the snackbar's anchor view.
        ColoredSnackbar.alert(Snackbar.make(mList, message, Snackbar.LENGTH_LONG)).show();
    }
}
