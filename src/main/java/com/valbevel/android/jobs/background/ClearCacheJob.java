/*
 * Job that busts cache entries for a list of path patterns when it runs. The constructor is
 * private, so instances come only from Builder, whose methods each add one fixed pattern before
 * build hands the job over for queueing.
 */
package com.valbevel.android.jobs.background;

import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears Specific Cache
 */
public class ClearCacheJob extends BackgroundJob {

    public static String TAG = "ClearCacheJob";

    private List<String> patterns = new ArrayList<>();

    private ClearCacheJob() {
        super(new Params(JobPriority.MID).addTags(TAG));
    }

    /**
     * Patterns are busted in the order they were added, and duplicates are not filtered out.
     */
    public void addPattern(String pattern) {
        patterns.add(pattern);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        for(String pattern : patterns) {
            Cache.bust(pattern);
        }
    }

    public static class Builder {
        private ClearCacheJob job;

        public Builder() {
            job = new ClearCacheJob();
        }

        /**
         * Returns the same instance on every call, so Builder calls made after build still change
         * that job.
         */
        public ClearCacheJob build() {
            return job;
        }

        public Builder clearChatHistory() {
            job.addPattern("/chat/getChatHistory");
            return this;
        }

        public Builder clearOrders() {
            job.addPattern("/orders/detail");
            return this;
        }
    }

}
