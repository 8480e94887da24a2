/*
 * Hands out a tunnel per host to a listener, and takes it back when that listener is done.
 */
package com.ibm.video.android.ums.subscribe;

public interface TunneledUmsConnectionProvider {
    TunneledUmsConnection get(String umsHost, TunneledUmsConnection.Listener listener);

    void release(String umsHost, TunneledUmsConnection.Listener listener);
}
