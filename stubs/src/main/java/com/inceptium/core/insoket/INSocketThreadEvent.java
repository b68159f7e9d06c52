/* Stand-in of the Inceptium platform (see README.md): given each line a device sends. */
package com.inceptium.core.insoket;

import java.net.Socket;

public interface INSocketThreadEvent {
    INSoketStatus onClientCall(String serverevent, INSocketThread socket);

    void onSocketFree(Socket s, String command, INSocketThread socket);
}
