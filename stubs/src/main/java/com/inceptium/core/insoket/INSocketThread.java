/* Stand-in of the Inceptium platform (see README.md): one device's connection. Every line after the identifier
   goes to the thread's event; a command is written as a line and its answer is the next line kept as received data. */
package com.inceptium.core.insoket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class INSocketThread extends Thread {
    private final Socket socket;
    private final INSocketServer server;
    private PrintWriter out;
    private String remoteIdentifier = "";
    private INSocketThreadEvent serverEvent;
    private String lastCode = "";
    private String lastData;

    INSocketThread(Socket socket, INSocketServer server) {
        this.socket = socket;
        this.server = server;
        setDaemon(true);
    }

    @Override
    public void run() {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            remoteIdentifier = in.readLine();
            if (remoteIdentifier == null) return;
            server.connected(this);
            for (String line; (line = in.readLine()) != null; ) {
                if (serverEvent != null) serverEvent.onClientCall(line, this);
            }
        } catch (IOException e) {
            // the device went away
        } finally {
            server.disconnected(this);
        }
    }

    public String getRemoteIdentifier() {
        return remoteIdentifier;
    }

    public void setServerEvent(INSocketThreadEvent serverEvent) {
        this.serverEvent = serverEvent;
    }

    public synchronized void setLastRecivedData(String data) {
        lastData = data;
        notifyAll();
    }

    public synchronized void executeCommand(String command, long timeout, String code) {
        lastCode = code;
        lastData = null;
        out.println(command);
    }

    public synchronized void waitRemoteResponse(long timeout, String code) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout;
        while (lastData == null && code.equals(lastCode) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
    }

    /** The answer to the command of that code, "" if none. */
    public synchronized String getLastData(String code) {
        return code.equals(lastCode) && lastData != null ? lastData : "";
    }
}
