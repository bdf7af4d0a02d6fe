/*
 * Stand-in for the task scheduler's repeating task (the scheduler library is not served here).
 */
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {

    private PeriodicTask(Builder builder) {
        super(builder.service, builder.tag, builder.extras);
    }

    public static class Builder extends Task.Builder<Builder> {

        public Builder setPeriod(long periodSeconds) {
            return this;
        }

        public Builder setFlex(long flexSeconds) {
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
