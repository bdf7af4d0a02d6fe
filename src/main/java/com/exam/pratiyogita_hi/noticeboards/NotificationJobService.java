/*
 * Runs a background sync of notice board articles through Google Play services' GcmNetworkManager
 * and posts a system notification for each newly stored article. Static helpers schedule a one-off
 * task and a periodic task, and cancel them by tag. When either task fires, onRunTask queues a
 * POST to the notice endpoint and then shows a toast naming the tag that ran. The response
 * listener parses the article array, stores each article through NoticeBoardArticleManager,
 * notifies those reported as new and marks them shown. Because the request goes on the shared
 * Volley queue, onRunTask returns before any article is processed.
 */
package com.exam.pratiyogita_hi.noticeboards;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.NoticeBoardArticleManager;
import com.exam.pratiyogita_hi.utils.internetutils.NetworkUtility;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NotificationJobService extends GcmTaskService {

    private static final String TAG = NotificationJobService.class.getSimpleName();

    /**
     * Tags are opaque keys: onRunTask compares them by equality and the cancel helpers look tasks
     * up by them, so changing the text leaves tasks scheduled under the old text unmatched.
     */
    public static final String GCM_REPEAT_TAG = "repeat|[7200,1800]";
    public static final String GCM_ONEOFF_TAG = "oneoff|[0,0]";
    /**
     * Set at each sync to the app-wide Volley queue from VolleyRequestController.
     */
    private RequestQueue queue;

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        // Runs for either tag, before the tag check; it only enqueues the request, so the toast
        // can appear before the server answers.
        synchronizeDatabase();
        // GcmTaskService calls onRunTask off the main thread, so the toasts are posted to a
        // handler on the main looper.
        final Handler handler = new Handler(this.getMainLooper());

        Log.v(TAG, "onRunTask");
        if (taskParams.getTag().equals(GCM_ONEOFF_TAG)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NotificationJobService.this, "ONEOFF executed", Toast.LENGTH_SHORT).show();
                }
            });

        } else if (taskParams.getTag().equals(GCM_REPEAT_TAG)) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NotificationJobService.this, "REPEATING executed", Toast.LENGTH_SHORT).show();
                }
            });

        }

        // 0 is GcmNetworkManager's success result, returned at once whatever the queued request
        // later does.
        return 0;
    }

    public static void scheduleOneOff(Context context) {
        Bundle myExtrasBundle = new Bundle();
        // These extras travel with the task inside its TaskParams; onRunTask does not read them.
        myExtrasBundle.putString("some key", "some budle data");

        try {
            // An execution window of 10 to 10 seconds asks for a run about ten seconds after
            // scheduling; setUpdateCurrent replaces a pending task with the same tag instead of
            // adding a second one.
            OneoffTask oneoff = new OneoffTask.Builder()
                    .setService(NotificationJobService.class)
                    .setTag(GCM_ONEOFF_TAG)
                    .setExecutionWindow(10L, 10L)
                    .setRequiredNetwork(2)
                    .setRequiresCharging(false)
                    .setExtras(myExtrasBundle)
                    .setUpdateCurrent(true)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(oneoff);
            Log.v(TAG, "oneoff task scheduled");
        }catch(Exception e){
            // Scheduling failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    public static void scheduleRepeat(Context context) {

        try {
            // A period of 43200 seconds is 12 hours, with a 30-second flex window at the end of
            // each period; setPersisted asks for the task to survive reboots.
            PeriodicTask periodic = new PeriodicTask.Builder()
                    .setService(NotificationJobService.class)
                    .setPeriod(43200)
                    .setFlex(30)
                    .setTag(GCM_REPEAT_TAG)
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(2)
                    .setRequiresCharging(false)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(periodic);
            Log.v(TAG, "repeating task scheduled");
        }catch (Exception e){
            Log.e(TAG,"scheduling failed");
            e.printStackTrace();
        }
    }

    public static void cancelOneOff(Context context) {
        GcmNetworkManager mGcmNetworkManager = GcmNetworkManager.getInstance(context);
        // Cancels only this service's task scheduled under the one-off tag; cancelAll removes
        // every task of this service.
        mGcmNetworkManager.cancelTask(GCM_ONEOFF_TAG, NotificationJobService.class);
    }

    public static void cancelRepeat(Context context) {
        GcmNetworkManager mGcmNetworkManager = GcmNetworkManager.getInstance(context);
        mGcmNetworkManager.cancelTask(GCM_REPEAT_TAG, NotificationJobService.class);
    }

    public static void cancelAll(Context context) {
        GcmNetworkManager mGcmNetworkManager = GcmNetworkManager.getInstance(context);
        mGcmNetworkManager.cancelAllTasks(NotificationJobService.class);
    }

    private void synchronizeDatabase() {
        // Manager and Gson are final locals so the anonymous response listener can use them after
        // this method returns.
        final NoticeBoardArticleManager noticeBoardArticleManager=new NoticeBoardArticleManager(this.getApplicationContext());
        NetworkUtility networkUtility=new NetworkUtility();
        final Gson gson= new Gson();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries NoticeId, the client id and a hash key from NetworkUtility; the
            // endpoint path is appended to the base URL.
            jsonObject.put("NoticeId", 1);
            jsonObject.put("ClientId", networkUtility.getClientID(getApplicationContext()));
            jsonObject.put("HashCode", networkUtility.getPublicSecurityKey(2));
            String url = networkUtility.getBaseUrl() + "mantranotice/v1/notice";

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response != null) {
                                    // getBoolean and getString throw when "result" or "message" is
                                    // missing, which jumps to the catch and skips the log line
                                    // below.
                                    boolean hasResult = response.getBoolean("result");
                                    String message = response.getString("message");
                                    if (hasResult) {
                                        String noticeListData = response.getString("data");
                                        // Gson reads the "data" text as a JSON array of articles,
                                        // copied into an ArrayList; a two-element array gives a
                                        // two-item list walked in server order.
                                        List<NoticeBoardArticle> noticeBoardArticles = new ArrayList<NoticeBoardArticle>(Arrays.asList(gson.fromJson(noticeListData, NoticeBoardArticle[].class)));
                                        if(!noticeBoardArticles.isEmpty()) {
                                            for (NoticeBoardArticle board : noticeBoardArticles) {
                                                // 1 means the article was newly inserted
                                                if(noticeBoardArticleManager.manageArticle(board)==1){
                                                    // Only new articles are notified; each is then
                                                    // flagged shown on the object and in storage.
                                                    sendNotification(board);
                                                    board.setIsShown(true);
                                                    noticeBoardArticleManager.updateIsShwon(board.getId());
                                                }
                                            }
                                        }
                                    }
                                }
                                // Logs the whole response, indented four spaces per level, for
                                // every parsed response whether result was true or false.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; this listener does not retry.
                    VolleyLog.e("Error: ", error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Volley calls getHeaders when sending, so these headers go out with every
                    // attempt of this request.
                    Map<String, String> headers = new HashMap<String, String>();
                    String creds = String.format("%s:%s", "YOUR_API_USER", "YOUR_API_KEY");
                    headers.put("Authorization-Token", creds);
                    headers.put("APIKEY", "YOUR_API_KEY");
                    return headers;
                }
            };
            // The tag lets pending sync requests be cancelled with cancelAll(TAG) on the queue.
            jsonObjReq.setTag(TAG);
            queue = VolleyRequestController.getInstance(getApplicationContext()).getRequestQueue();
            queue.add(jsonObjReq);
        }catch (Exception ex){
            Log.e(TAG, "Update Notification List:" + Arrays.toString(ex.getStackTrace()));
        }
    }
    /**
     * Builds a high-priority, auto-cancelling notification with the article's title and
     * description; tapping it opens NoticeBoardActivity.
     */
    private void sendNotification(NoticeBoardArticle messageBody) {
        if (messageBody != null) {
            int colorId = ContextCompat.getColor(this, R.color.primaryColor);
            Intent intent = new Intent(this, NoticeBoardActivity.class);
            // CLEAR_TOP brings an existing NoticeBoardActivity forward by closing activities above
            // it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every notification uses the same request code and intent, so they all resolve to the
            // same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    611, intent, PendingIntent.FLAG_ONE_SHOT);
            Notification notification = new NotificationCompat.Builder(this)
                    .setCategory("promo")
                    .setContentTitle(messageBody.getTitle())
                    .setColor(colorId)
                    .setContentText(messageBody.getDecription())
                    .setSmallIcon(R.drawable.ic_stat_notify)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .build();
            NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The article id is the notification id, so each article gets its own entry and a
            // repeated id replaces the earlier one.
            notificationManager.notify(messageBody.getId(), notification);
        } else {
            // A null article is only logged; nothing is shown.
            Log.i(TAG,"Invalid Data");
        }
    }
}
