/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import java.util.ArrayList;
import java.util.List;

/** Requests that failed, each kept as {type, url, headers, body}. */
public class FailedRequestStore {
    private static final FailedRequestStore INSTANCE = new FailedRequestStore();
    public final List<String[]> requests = new ArrayList<String[]>();

    public static FailedRequestStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(int type, String url, String headers, String body) {
        requests.add(new String[]{String.valueOf(type), url, headers, body});
    }
}
