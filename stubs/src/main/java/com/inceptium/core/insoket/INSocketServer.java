/* Stand-in of the Inceptium platform's device socket server (see README.md): a TCP server on 127.0.0.1.
   A device connects and sends its identifier as its first line; each registered server event is then told. */
package com.inceptium.core.insoket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class INSocketServer {
    private final List<INSocketServerEvent> events = new CopyOnWriteArrayList<>();
    private final Map<String, INSocketThread> threads = new ConcurrentHashMap<>();
    private ServerSocket server;

    public void addInSocketServerEvent(INSocketServerEvent event) {
        events.add(event);
    }

    public INSocketThread findInSoketFromRemoteID(String remoteIdentifier) {
        return threads.get(remoteIdentifier);
    }

    /** Starts listening on the port (0: any free one) and gives the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    new INSocketThread(server.accept(), this).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    void connected(INSocketThread thread) {
        threads.put(thread.getRemoteIdentifier(), thread);
        events.forEach(event -> event.onSocketInit(thread));
    }

    void disconnected(INSocketThread thread) {
        threads.remove(thread.getRemoteIdentifier(), thread);
    }
}
