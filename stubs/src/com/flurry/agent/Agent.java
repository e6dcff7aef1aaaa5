/*
 * Stand-in for the usage analytics SDK that the app reports to. No registry serves it; this
 * plain replacement has only the calls the app makes and logs each of them to standard output.
 */
package com.flurry.agent;

import javax.microedition.lcdui.Displayable;

public final class Agent {

    private Agent() {
    }

    private static void log(String line) {
        System.out.println("[analytics] " + line);
    }

    public static void doStartApp() {
        log("start app");
    }

    public static void doPauseApp() {
        log("pause app");
    }

    public static void doEndApp() {
        log("end app");
    }

    public static void doAPIUsage(int api) {
        log("api usage " + api);
    }

    public static void doLogException(Throwable t, long code) {
        log("exception " + code + ": " + t);
        t.printStackTrace();
    }

    public static Displayable doScreenChanged(Displayable screen) {
        log("screen " + screen.getClass().getName());
        return screen;
    }
}
