/*
 * Downloads a database file and restores the app's SQLite database from it when the user taps the
 * button. The tap checks connectivity, then StartDownload makes sure storage write permission is
 * held; if it has to ask, the download resumes from onRequestPermissionsResult. downloadDatabase
 * queues a tagged Volley GET, writes the returned bytes to a temporary cache file and passes its
 * path to RestoreDatabase, which rebuilds the database, deletes the file and reports the outcome.
 * The fragment is retained across rotation, so the request outlives a configuration change;
 * onDetach closes the progress dialog and onDestroy cancels pending requests.
 */
package com.exam.pratiyogita_hi.dbsync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.SQLiteDataManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.internetutils.ConnectionManager;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileRestoreFragment extends Fragment
{
    /**
     * Serves as the log tag and as the Volley request tag that onDestroy cancels.
     */
    private final static String TAG = FileRestoreFragment.class.getSimpleName();
    // Identifier for the permission request
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private InterstitialAd mInterstitialAd;
    private Button btnShowProgress;
    private TextView txtInstruction;
    /**
     * Null until the first download; kept so onDestroy can cancel the tagged request.
     */
    private RequestQueue queue;
    private boolean isTaskRunning = false;
    private ProgressDialog pDialog;
    /**
     * The dialog for the current download, replaced on each showProgress call.
     */
    private ProgressDialog progressDialog;

    public FileRestoreFragment()
    {
    }

    public static FileRestoreFragment newInstance()
    {
        FileRestoreFragment fragment = new FileRestoreFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, fields such as queue and mInterstitialAd survive the
        // activity being recreated, while the views are rebuilt by onCreateView.
        setRetainInstance(true); // Set true to make fragment persistent when rotating device
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        FontHandler devangari = FontHandler.getInstance(getActivity());
        int fontidentity = devangari.getFontThemeID();
        // Wrapping the activity in the font theme and cloning the inflater with it makes the
        // fragment's views inflate under that theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), fontidentity);
        // clone the inflater using the ContextThemeWrapper
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View rootView = localInflater.inflate(R.layout.fragment_file_restore, container, false);
        btnShowProgress = rootView.findViewById(R.id.btnProgressBar);
        devangari.setFont(btnShowProgress);

        txtInstruction = rootView.findViewById(R.id.message);
        // The instructions are HTML converted to styled text, giving a bold heading and line
        // breaks.
        txtInstruction.setText(Html.fromHtml("<b>Instructions</b><br/>\n<div ALIGN=JUSTIFY>\n1. It is recommended restore database when you reinstall/update application(It will update database to most recent version).<br/>\n2. After restoring database you will get latest database for offline use<br/>\n3. To download and restore database your device must be connected to Internet.\n</div>"));
        btnShowProgress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Connectivity is checked at tap time; when offline, a warning is shown and
                // nothing else starts.
                if (ConnectionManager.isOnline(getActivity()))
                {
                    StartDownload();
                }
                else
                {
                    Snackbar snackbar = Snackbar.make(getView(), "Please check your internet connection", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }
            }
        });

        // Runs on each view creation, so after a rotation a new interstitial replaces the earlier
        // one and starts loading.
        setUpInterstitial();

        return rootView;
    }
    private void setUpInterstitial()
    {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_UnitId));
        requestNewInterstitial();
        // The success message is held back until the ad closes, because RestoreDatabase shows the
        // ad in place of the message. A fresh ad is requested for the next restore.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
                Snackbar snackbar = Snackbar.make(getView(), "Database Restored Successfully !!!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
    }
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Without the permission this returns without downloading; the download then starts only from
     * onRequestPermissionsResult after a grant.
     */
    public void StartDownload()
    {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // When the system reports that no rationale is needed, the app first shows its own
            // OK/Cancel explanation and requests the permission only on OK; Cancel ends the flow
            // with no download. Otherwise it requests directly.
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showMessageOKCancel("You need to allow access to WRITE EXTERNAL STORAGE ",
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        });
                return;
            }
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            // Download starts from the permission result
            return;
        }
        downloadDatabase();
    }
    /**
     * filepath is the downloaded temporary file. The boolean returned by createDatabaseFromFile on
     * a SQLiteDataManager for "HindiV4.sqlite", version 4, decides which message follows.
     */
    public void RestoreDatabase(String filepath)
    {
        // Copy file to app directory
        SQLiteDataManager sqDatabase = new SQLiteDataManager(getActivity(), "HindiV4.sqlite", null, 4);
        boolean restored = sqDatabase.createDatabaseFromFile(true,filepath);
        // Delete temporary file
        try
        {
        // The temporary file is deleted whether or not the restore worked; a failed delete is only
        // logged.
        File fdelete = new File(filepath);
        if (fdelete.delete())
        {
            Log.i(TAG, "File Deleted");
        }
        else
        {
            Log.i(TAG, "File Not Deleted");
        }
        }
        catch(Exception e)
        {
            Log.i(TAG, "Exp:File Not Deleted");
        }
        // Display Ads and then show Message; a file that could not be restored says so instead
        if (!restored)
        {
            Snackbar snackbar = Snackbar.make(getView(), "Database Not Restored. Please Try Again!!!", Snackbar.LENGTH_LONG);
            ColoredSnackbar.alert(snackbar).show();
        }
        else if (mInterstitialAd.isLoaded())
        {
            // The success message is then shown from onAdClosed.
            mInterstitialAd.show();
        }
        else
        {
            Snackbar snackbar = Snackbar.make(getView(), "Database Restored Successfully !!!", Snackbar.LENGTH_LONG);
            ColoredSnackbar.alert(snackbar).show();
        }
    }
    /**
     * Cancel has no listener, so it just closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
    {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grant array, as when the request is interrupted, counts as a denial and
                // shows the not-restored message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    downloadDatabase();
                }
                else
                {
                    Snackbar snackbar = Snackbar.make(getView(), "Database Not Restored. Please Try Again!!!", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onDetach()
    {
        // Closing the dialog here keeps it from outliving the activity it was shown on, for
        // instance on rotation. The download itself continues, and later hideProgress calls find
        // the dialog no longer showing.
        hideProgress();
        super.onDetach();
    }
    @Override
    public void onDestroy()
    {
        // The retained fragment is destroyed only when its activity finishes, not on rotation, so
        // a download keeps going across a rotation. Cancelling the tagged requests here keeps
        // their callbacks from running after the fragment has left its activity for good.
        if (queue != null)
        {
            queue.cancelAll(TAG);
        }
        super.onDestroy();
    }
    private void downloadDatabase()
    {
        final String url = "https://drive.google.com/uc?export=download&id=0B7Dpw_W70DdjSlZ4SUwyRGFoaWs";
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (response != null) {
                            try
                            {
                                // Read byte from input stream
                                InputStream inputStream = new ByteArrayInputStream(response);
                                // Write to file
                                File cacheDir = getActivity().getCacheDir();
                                // The file name is fixed in the cache directory, so each download
                                // overwrites the previous temporary file.
                                File file = new File(cacheDir, "tempeng.tmp");
                                // The stream is closed even when a write fails.
                                try (BufferedOutputStream outputStream = new BufferedOutputStream(
                                        new FileOutputStream(file)))
                                {
                                    // Copies in chunks of up to 1024 bytes until read returns -1;
                                    // a 2500-byte body is written in three passes of 1024, 1024
                                    // and 452 bytes.
                                    byte data[] = new byte[1024];
                                    int count;
                                    while ((count = inputStream.read(data)) != -1)
                                    {
                                        outputStream.write(data, 0, count);
                                    }
                                    // Flushed here and closed by the try before restoring, so
                                    // the file on disk is complete.
                                    outputStream.flush();
                                    inputStream.close();
                                }
                                // Restore database from file
                                RestoreDatabase(file.toString());
                                hideProgress();
                            } catch (IOException e) {
                                e.printStackTrace();
                                hideProgress();
                                isTaskRunning = false;
                                Snackbar snackbar = Snackbar.make(getView(), "Database Not Restored. Please Try Again!!!", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                hideProgress(); // Hide Pop Up Progress Bar
                isTaskRunning = false;
                Snackbar snackbar = Snackbar.make(getView(), "Database Not Restored. Please Try Again!!!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }, null);
        request.setTag(TAG);
        // Kept in the field so onDestroy can cancel the request by its tag.
        queue = VolleyRequestController.getInstance(getActivity().getApplicationContext()).getRequestQueue();
        // Set true here and back to false on both failure paths.
        isTaskRunning = true;
        showProgress("Downloading !!!");
        // add the request object to the queue to be executed
        queue.add(request);
    }
    /**
     * Built on the current activity and made non-cancelable, so it stays up until hideProgress
     * runs from a callback or from onDetach.
     */
    public void showProgress(String msg)
    {
        // Display Progress bar
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.i(TAG, "Task Started");
    }
    public void hideProgress()
    {
        // The null check covers calls made before any download started, such as onDetach when the
        // button was never tapped.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        Log.i(TAG, "Task Stopped");
    }
}
