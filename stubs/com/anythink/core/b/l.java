/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.b;

/** An ad error: its code (a()) and why (d()). */
public class l {
    private final String code;
    private final String desc;

    public l(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String a() {
        return code;
    }

    public String d() {
        return desc;
    }
}
