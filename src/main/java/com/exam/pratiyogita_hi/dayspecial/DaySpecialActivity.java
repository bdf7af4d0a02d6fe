/*
 * Shows the current day's special entry. It runs when the screen opens and on each button tap.
 * When online it posts today's day and month to the server; when offline it falls back to a copy
 * saved on the device. refreshDaySpecial picks the path, and getDaySpecial queues a tagged Volley
 * request behind a non-cancelable progress dialog. Both of that request's callbacks feed
 * displayDaySpecial, which caches non-empty replies under a day_month file name and fills the
 * three text views. Ads are set up only when the hideAds resource is false, and onDestroy cancels
 * the pending request and closes the dialog.
 */
package com.exam.pratiyogita_hi.dayspecial;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.FileIOUtility;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.internetutils.ConnectionManager;
import com.exam.pratiyogita_hi.utils.internetutils.NetworkUtility;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyCustomJsonRequest;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DaySpecialActivity extends AppCompatActivity
{
    /**
     * Names log lines and also tags the Volley request, so onDestroy can cancel just this screen's
     * requests.
     */
    private final static String TAG = DaySpecialActivity.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    /**
     * Set only when a download is started, so it stays null if the screen never went online;
     * onDestroy checks for that.
     */
    private RequestQueue queue;
    private TextView mTitle;
    private TextView txtDayTitle;
    private TextView txtDate;
    private TextView txtDaySpecial;
    private FloatingActionButton fab;
    private FontHandler devnagiri;
    private AdView mAdView;
    /**
     * Replaced by a new dialog on every showProgress call; hideProgress dismisses only the one
     * held here.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        devnagiri = FontHandler.getInstance(this);
        // The font theme must be set before setContentView so the inflated views pick it up.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_day_special);
        // setupToolBar assigns mTitle, so it has to run before the title text is set on the next
        // lines.
        setupToolBar();
        // A missing "Title" extra gives null, which the TextView shows as empty text.
        String title = getIntent().getStringExtra("Title");
        mTitle.setText(title);

        // These are looked up before refreshDaySpecial runs, because the offline path anchors its
        // Snackbar on txtDayTitle and displayDaySpecial writes to all three.
        txtDayTitle = findViewById(R.id.txtDayTitle);
        txtDate = findViewById(R.id.txtDate);
        txtDaySpecial = findViewById(R.id.txtDaySpecial);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reloads the entry: it goes to the server again when connected, and otherwise
                // re-shows the saved copy with a warning.
                refreshDaySpecial();
            }
        });

        // Hide admob ads if developer flag is true
        if (!this.getResources().getBoolean(R.bool.hideAds))
        {
            setUpInterstitial();
            showAds();
        }

        refreshDaySpecial();
    }
    /**
     * The toolbar hides the built-in title and shows the up arrow; the title is instead shown in
     * the custom toolbar_title view with the Devanagari font.
     */
    private void setupToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
    }
    public void refreshDaySpecial()
    {
        if(ConnectionManager.isOnline(this))
        {
            getDaySpecial();
        }
        else
        {
            // When offline, the saved copy for today is shown before the warning appears, so the
            // screen is filled if a copy exists.
            displayDaySpecial(null);
            Snackbar snackbar = Snackbar.make(txtDayTitle,"Please check your internet connection",Snackbar.LENGTH_LONG);
            ColoredSnackbar.alert(snackbar).show();
        }
    }

    /**
     * response is the server's JSON array as text, or null after a failure or when offline. In
     * both cases the list comes either from the response or from today's cache file, parsed with
     * Gson into DaySpecial entries.
     */
    private void displayDaySpecial(String response)
    {
        List<DaySpecial> specialList;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = sdf.format(cal.getTime());
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so 1 is added. For day 9 of the eleventh month the cache
        // file is named "9_11", using the same numbers getDaySpecial sends as dayid and monthid.
        int month = cal.get(Calendar.MONTH) + 1;
        String dayspecialfile = Integer.toString(day) + "_" + Integer.toString(month);
        Gson gson = new Gson();
        if (response != null)
        {
            specialList = new ArrayList<DaySpecial>(Arrays.asList(gson.fromJson(response, DaySpecial[].class)));
            // A non-empty reply overwrites today's cache file. An empty array leaves the old file
            // untouched and reads it back instead; if no file exists, the empty list is kept, so
            // only the date line is filled.
            if (!specialList.isEmpty())
            { // Write to file if only finds data
                FileIOUtility.WritetoFile(dayspecialfile, response, this);
            }
            else
            {// Display saved day special
                String jsonstring = FileIOUtility.ReadfromFile(dayspecialfile, this);
                if (jsonstring != null)
                {
                    specialList = new ArrayList<DaySpecial>(Arrays.asList(gson.fromJson(jsonstring, DaySpecial[].class)));
                }
            }
        }
        else
        {
            // Offline or failed request: with no saved file the list is null and none of the views
            // change.
            String jsonstring = FileIOUtility.ReadfromFile(dayspecialfile, this);
            if (jsonstring != null)
            {
                specialList = new ArrayList<DaySpecial>(Arrays.asList(gson.fromJson(jsonstring, DaySpecial[].class)));
            }
            else
            {
                specialList = null;
            }
        }
        if(specialList !=null)
        {
            StringBuilder sb =new StringBuilder();
            txtDate.setText("दिनांक:"+formattedDate);
            // Each entry writes to the same two views, so with several entries the last
            // description wins. The title shown is the last non-blank one, because a blank title
            // leaves the earlier text in place.
            for(DaySpecial day_special:specialList)
            {
                if(day_special.getTitle()!=null && !day_special.getTitle().trim().isEmpty())
                {
                    txtDayTitle.setText(day_special.getTitle());
                }
                txtDaySpecial.setText(day_special.getDescription());

            }

        }
    }
    /**
     * Builds a JSON body of monthid, dayid and requestcode, posts it to the base URL plus
     * "dayspecial/today", and expects a JSON array back. An exception while building the request
     * is only logged; in that case no dialog is shown and nothing is displayed.
     */
    private void getDaySpecial()
    {
        NetworkUtility networkUtility = new NetworkUtility();
        JSONObject params = new JSONObject();
        try
        {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DATE);
            int month = cal.get(Calendar.MONTH) +1;
            params.put("monthid",month);
            params.put("dayid",day);
            params.put("requestcode", networkUtility.getPublicSecurityKey(2));
            String URL_GET_DATA = networkUtility.getBaseUrl() + "dayspecial/today";
            VolleyCustomJsonRequest jsonObjReq = new VolleyCustomJsonRequest(Request.Method.POST,
                    URL_GET_DATA, params,
                    new com.android.volley.Response.Listener<JSONArray>()
                    {
                        @Override
                        public void onResponse(JSONArray response)
                        {
                            try
                            {
                                // The dialog is closed first, so a failure in the steps below
                                // still leaves the screen usable; such failures are only printed
                                // and nothing is displayed.
                                hideProgress();
                                // The array's text is encoded to ISO-8859-1 bytes, and those bytes
                                // are read again as UTF-8 before parsing.
                                String isoResponse = new String(response.toString().getBytes("ISO-8859-1"), "UTF-8");
                                displayDaySpecial(isoResponse);
                                VolleyLog.v("Response:%n %s", response.toString(4));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    hideProgress();
                    // On any network or server error, the saved copy for today is shown instead.
                    displayDaySpecial(null);
                    VolleyLog.e("Error: ", error.getMessage());
                }
            })
            {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The Authorization-Token header carries the user and key joined by a colon.
                    String key = String.format("%s:%s", "YOUR_API_USER", "YOUR_API_KEY");
                    headers.put("Authorization-Token", key);
                    headers.put("APIKEY","YOUR_API_KEY");
                    return headers;
                }
            };
            // The tag links this request to onDestroy's cancelAll(TAG).
            jsonObjReq.setTag(TAG);
            queue = VolleyRequestController.getInstance(getApplicationContext()).getRequestQueue();
            // Shown just before queueing; whichever callback runs closes it.
            showProgress("Downloading day special!!!");
            queue.add(jsonObjReq);
        }
        catch(Exception e)
        {
            Log.e(TAG,"Updated day special:"+ Arrays.toString(e.getStackTrace()));
        }

    }
    /**
     * The dialog is non-cancelable, so it stays until hideProgress runs from a callback or from
     * onDestroy.
     */
    public void showProgress(String msg)
    {
        // Display Progress bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.i(TAG, "Task Started");

    }
    public void hideProgress()
    {

        // The null check covers calls made before any download started, such as onDestroy on a
        // screen that was offline.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        Log.i(TAG, "Task Stopped");
    }
    /**
     * Loads an interstitial ad right away so it may be ready by the time back is pressed. Closing
     * the ad finishes the activity, which is how onBackPressed ends the screen after an ad.
     */
    private void setUpInterstitial()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_UnitId));
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                finish();
            }
        });
    }
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    public void showAds()
    {
        try
        {
            // Exceptions from finding or loading the banner are logged, and the screen goes on
            // without it.
            mAdView = findViewById(R.id.adView);
            AdmobBannerManager mBannerManager = new AdmobBannerManager(this, mAdView);
            mBannerManager.loadAds();
        }
        catch (Exception e)
        {
            Log.e("ADMOB EXP:", e.toString());
            Log.e("CAUSE :", Arrays.toString(e.getStackTrace()));
        }
    }
    @Override
    protected void onPause()
    {
        // mAdView is set only when showAds ran, so with hideAds true these lifecycle calls do
        // nothing.
        if (mAdView != null)
        {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mAdView != null)
        {
            mAdView.resume();
        }
    }
    @Override
    protected void onDestroy()
    {
        if (mAdView != null)
        {
            mAdView.destroy();
        }
        // A pending download is cancelled and its dialog closed with the screen.
        if (queue != null)
        {
            queue.cancelAll(TAG);
        }
        hideProgress();
        super.onDestroy();
    }
    @Override
    public void onBackPressed()
    {
        // Back shows a loaded interstitial instead of leaving, and the ad's onAdClosed then calls
        // finish. Without a loaded ad, including when ads are hidden and mInterstitialAd is null,
        // back leaves at once.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else
        {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow goes through the same path as back, so it can also show the
            // interstitial.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
