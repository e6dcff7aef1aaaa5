/*
 * Stand-in for the analytics SDK's wrapped HTTP connection. It hands every request on to the
 * platform's own javax.microedition.io.Connector.
 */
package com.flurry.agent;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

public final class WrappedHttpConnection {

    private WrappedHttpConnection() {
    }

    public static Connection open(String url) throws IOException {
        return Connector.open(url);
    }
}
