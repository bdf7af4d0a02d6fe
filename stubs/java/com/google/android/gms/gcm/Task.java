/*
 * Stand-in for the task scheduler's task (the scheduler library is not served here): the
 * service that runs it, its tag and its extras.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.os.Bundle;

public abstract class Task {

    private final Class<? extends Service> service;
    private final String tag;
    private final Bundle extras;

    Task(Class<? extends Service> service, String tag, Bundle extras) {
        this.service = service;
        this.tag = tag;
        this.extras = extras == null ? new Bundle() : extras;
    }

    public Class<? extends Service> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** The part common to both builders; timing and constraint settings are accepted as given. */
    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        Class<? extends Service> service;
        String tag;
        Bundle extras;

        public B setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return (B) this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return (B) this;
        }

        public B setExtras(Bundle extras) {
            this.extras = extras;
            return (B) this;
        }

        public B setRequiredNetwork(int requiredNetwork) {
            return (B) this;
        }

        public B setRequiresCharging(boolean requiresCharging) {
            return (B) this;
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            return (B) this;
        }

        public B setPersisted(boolean persisted) {
            return (B) this;
        }
    }
}
