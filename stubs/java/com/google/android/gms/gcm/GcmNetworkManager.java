/*
 * Stand-in for the task scheduler (the scheduler library is not served here). schedule() keeps
 * the task by its service and tag and starts the service with the task, so that its onRunTask
 * runs; cancelling forgets the task and stops the service.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the task's service as soon as schedule() is called, so onRunTask runs once, with no wait
 * for its window, period or network and no repeat, whereas Google Play services runs scheduled
 * tasks later under their constraints.
 */
public class GcmNetworkManager {

    private static GcmNetworkManager instance;

    private final Context context;
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new GcmNetworkManager(appContext);
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        tasks.put(key(task.getTag(), task.getService()), task);
        Intent intent = new Intent(context, task.getService());
        intent.putExtra(GcmTaskService.EXTRA_TAG, task.getTag());
        intent.putExtra(GcmTaskService.EXTRA_EXTRAS, task.getExtras());
        context.startService(intent);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        if (tasks.remove(key(tag, service)) != null && !hasTasks(service)) {
            context.stopService(new Intent(context, service));
        }
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        Iterator<Task> iterator = tasks.values().iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            if (iterator.next().getService() == service) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            context.stopService(new Intent(context, service));
        }
    }

    private boolean hasTasks(Class<? extends Service> service) {
        for (Task task : tasks.values()) {
            if (task.getService() == service) {
                return true;
            }
        }
        return false;
    }

    private static String key(String tag, Class<? extends Service> service) {
        return service.getName() + "|" + tag;
    }
}
