/*
 * Runs the notice board sync as a started Android service: each start command posts a request to
 * the notice endpoint, stores the returned articles and shows a notification for each new one. The
 * service stops itself from the response or the error listener, so one run lasts one request. A
 * separate helper walks the stored articles and notifies those not yet marked shown, using the
 * same notification builder.
 */
package com.exam.pratiyogita_hi.noticeboards;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NotificationService extends Service {
    private static final String TAG = NotificationService.class.getSimpleName();
    /**
     * Set true in onCreate and false in onDestroy, so it follows this instance's lifetime.
     */
    private boolean isRunning = false;
    private RequestQueue queue;
    /**
     * Notifications are built for this channel id; on Android 8 and later they appear only if a
     * channel with this id exists.
     */
    private static final String CHANNEL_ID = "media_playback_channel";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG,"Service onBind");
        // Returning null makes the service start-only; binding clients get no interface.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Service onCreate");
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service onStartCommand");
         // The sync only enqueues a Volley request, so onStartCommand returns at once.
         synchronizeDatabase();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }
    private void synchronizeDatabase() {
        final NoticeBoardArticleManager noticeBoardArticleManager=new NoticeBoardArticleManager(this.getApplicationContext());
        NetworkUtility networkUtility=new NetworkUtility();
        final Gson gson= new Gson();
        JSONObject jsonObject = new JSONObject();
        try {
            // Same request as the job service: NoticeId 1, the client id and a hash key, posted to
            // the notice path under the base URL.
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
                                    boolean hasResult = response.getBoolean("result");
                                    String message = response.getString("message");
                                    if (hasResult) {
                                        String noticeListData = response.getString("data");
                                        // The "data" text is parsed by Gson as an article array;
                                        // an empty array leaves nothing to store.
                                        List<NoticeBoardArticle> noticeBoardArticles = new ArrayList<NoticeBoardArticle>(Arrays.asList(gson.fromJson(noticeListData, NoticeBoardArticle[].class)));
                                        if(!noticeBoardArticles.isEmpty()) {
                                            for (NoticeBoardArticle board : noticeBoardArticles) {
                                                // 1 means the article was newly inserted
                                                if(noticeBoardArticleManager.manageArticle(board)==1){
                                                    // For each new article the notification goes out
                                                    // first, then the shown flag is set on the object
                                                    // and saved through the manager.
                                                    sendNotification(board);
                                                    board.setIsShown(true);
                                                    noticeBoardArticleManager.updateIsShwon(board.getId());
                                                }
                                            }
                                        }
                                    }
                                }
                                VolleyLog.v("Response:%n %s", response.toString(4));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The sync is done, so the started service stops itself.
                            stopSelf();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error: ", error.getMessage());
                    // The service also stops on failure; stopSelf without a start id ends it even
                    // if another start command arrived while the request was pending.
                    stopSelf();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    String creds = String.format("%s:%s", "YOUR_API_USER", "YOUR_API_KEY");
                    headers.put("Authorization-Token", creds);
                    headers.put("APIKEY", "YOUR_API_KEY");
                    return headers;
                }
            };
            // The tag lets pending sync requests be cancelled on the shared queue.
            jsonObjReq.setTag(TAG);
            queue = VolleyRequestController.getInstance(getApplicationContext()).getRequestQueue();
            queue.add(jsonObjReq);
        }catch (Exception ex){
            Log.e(TAG, "Update Notification List:" + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * Works from local storage only: every stored article whose isShown is false gets a
     * notification and is marked shown, e.g. three stored articles with one unshown give one
     * notification.
     */
    private void updateNotification(){
        NoticeBoardArticleManager noticeBoardArticleManager = new NoticeBoardArticleManager(this.getApplicationContext());
        List<NoticeBoardArticle> lstArticle = noticeBoardArticleManager.getAllArticle();

        // An empty stored list skips the loop and shows nothing.
        if(!lstArticle.isEmpty()){
            for(NoticeBoardArticle item: lstArticle){
                if(!item.isShown()){
                    sendNotification(item);
                    item.setIsShown(true);
                    noticeBoardArticleManager.updateIsShwon(item.getId());
                }
            }
        }
    }
    private void sendNotification(NoticeBoardArticle messageBody) {
        if (messageBody != null) {
            // Same notification as the job service, but colored with colorPrimaryDark and built
            // for CHANNEL_ID.
            int colorId = ContextCompat.getColor(this, R.color.colorPrimaryDark);
            Intent intent = new Intent(this, NoticeBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    611, intent, PendingIntent.FLAG_ONE_SHOT);
            Notification notification = new NotificationCompat.Builder(this,CHANNEL_ID)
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
            // The article id doubles as the notification id, so notices for the same article
            // replace each other.
            notificationManager.notify(messageBody.getId(), notification);
        } else {
            Log.i(TAG,"Invalid Data");
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag set in onCreate once the system tears the service down.
        isRunning = false;
        Log.i(TAG, "Service onDestroy");
    }
}
