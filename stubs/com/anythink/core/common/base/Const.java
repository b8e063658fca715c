/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.base;

public class Const {
    /** The events and results the SDK logs. */
    public static class TrackEvent {
        public static final String LOAD_REQUEST = "request";
        public static final String LOAD_RESULT = "result";
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String CLOSE = "close";
        public static final String START = "start";
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
    }
}
