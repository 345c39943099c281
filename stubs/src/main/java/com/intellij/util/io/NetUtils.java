// Stand-in for the host platform's NetUtils (com.intellij.util.io): only the members this project calls.
package com.intellij.util.io;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

public final class NetUtils {
  public static final NetUtils INSTANCE = new NetUtils();

  private NetUtils() {
  }

  /** A hint for a network failure, or null when the error is not one. */
  public String getNetworkErrorSolutionMessage(Throwable error, boolean html) {
    if (error instanceof UnknownHostException || error instanceof ConnectException || error instanceof NoRouteToHostException) {
      return "Check the network connection and the proxy settings.";
    }
    return null;
  }
}
