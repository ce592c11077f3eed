/* Stand-in for the Android platform component of the SignalR Java client (microsoft.aspnet.signalr.client
 * http.android), which the served com.github.signalr4j:signalr4j lacks: signalr4j has no Android module.
 * It connects through signalr4j's own Java HTTP client and names the OS "android". */
package com.github.signalr4j.client.http.android;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.PlatformComponent;
import com.github.signalr4j.client.http.HttpConnection;
import com.github.signalr4j.client.http.java.JavaHttpConnection;

/**
 * Loaded through Platform.loadPlatformComponent. The proxy is the one Android puts in the
 * http.proxyHost and http.proxyPort system properties, if any.
 */
public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public HttpConnection createHttpConnection(Logger logger) {
        return new JavaHttpConnection(logger);
    }

    @Override
    public String getOSName() {
        return "android";
    }

    @Override
    public boolean useProxy() {
        String host = getProxyHost();
        return host != null && !host.isEmpty() && getProxyPort() > 0;
    }

    @Override
    public String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    @Override
    public int getProxyPort() {
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort", "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
