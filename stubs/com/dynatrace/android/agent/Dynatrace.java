// Stand-in for the Dynatrace OneAgent entry class: the user tag is kept and printed ("[dynatrace] ...").
package com.dynatrace.android.agent;

public final class Dynatrace {

    private static volatile String userTag;

    private Dynatrace() {
    }

    public static void identifyUser(String user) {
        userTag = user;
        System.out.println("[dynatrace] user " + user);
    }
}
