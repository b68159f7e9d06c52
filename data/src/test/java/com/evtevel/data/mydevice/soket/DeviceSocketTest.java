/*
 * Drives devices through the socket server on the loopback address. A device connects and
 * identifies itself with a first line of its serial joined to its software code. It then sends
 * status lines of the form CMD:UPDATE:ip:port:assistance, optionally followed by version and
 * build. The server writes these into the MyDevice and DeviceManager rows, which the tests poll
 * with await because the rows change after the send returns. Commands travel the other way: a
 * _executeCommandToRemoteClient call is written to the device's socket, and the line the device
 * sends back becomes the call's answer.
 */
package com.evtevel.data.mydevice.soket;

import com.google.gson.JsonObject;
import com.inceptium.bridge.INBridge;
import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static com.evtevel.TestHost.await;
import static com.evtevel.TestHost.device;
import static com.evtevel.TestHost.records;
import static com.evtevel.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DeviceSocketTest {
    private static final String MYDEVICE = "com.evtevel.data.mydevice.MyDevice";
    private static final String MANAGER = "com.evtevel.data.devicemanager.DeviceManager";

    /** A device of that type and serial in the user's account; gives its software code. */
    private static String userDevice(String type, String serial, String user) throws Exception {
        String code = device(type, serial);
        run(user, "action com.evtevel.data.devicemanager.action.Action_AddNewUserDevice deviceTypeCode=" + type + "&serialDevice=" + serial);
        return code;
    }

    /**
     * Writes the identifier line with autoflush, so it reaches the server before any status line.
     * The writer is left open, because closing a PrintWriter closes the socket's stream.
     */
    private static Socket connect(String identifier) throws Exception {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), INBridge.controllerSoketServer.getPort());
        new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println(identifier);
        return socket;
    }

    /**
     * Wraps the stream in a new auto-flushing writer, so the line is sent at once.
     */
    private static void send(Socket socket, String line) throws Exception {
        new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println(line);
    }

    @Test
    void statusLinesUpdateTheDevice() throws Exception {
        String code = userDevice("SOCK", "S1", "jack");
        try (Socket socket = connect("S1" + code)) {
            // The fields are local IP, local port, assistance flag 1, version 2.1 and build 7. The
            // description joins the last two as "2.1 BUILD 7" on both the user's row and the
            // manager's row.
            send(socket, "CMD:UPDATE:127.0.0.1:12345:1:2.1:7");
            // Polls until the build reads 7 before checking the other fields.
            JsonObject mine = await(() -> records("jack", MYDEVICE, "softwareCode='" + code + "'").get(0), d -> d.get("deviceBuild").getAsString().equals("7"));
            assertEquals("127.0.0.1", mine.get("localIP").getAsString());
            assertEquals("12345", mine.get("localPort").getAsString());
            assertTrue(mine.get("assistance").getAsBoolean());
            assertEquals("2.1", mine.get("deviceVersion").getAsString());
            assertEquals("2.1 BUILD 7", mine.get("deviceVersionDescription").getAsString());
            assertEquals("2.1 BUILD 7", records("admin", MANAGER, "softwareCode='" + code + "'").get(0).get("deviceVersionDescription").getAsString());

            // A status line without version and build turns assistance off and leaves the version
            // and its description empty.
            send(socket, "CMD:UPDATE:127.0.0.1:12345:0");
            mine = await(() -> records("jack", MYDEVICE, "softwareCode='" + code + "'").get(0), d -> !d.get("assistance").getAsBoolean());
            assertFalse(mine.get("assistance").getAsBoolean());
            assertEquals("", mine.get("deviceVersion").getAsString());
            assertEquals("", mine.get("deviceVersionDescription").getAsString());
        }
    }

    @Test
    void commandReachesTheDeviceAndItsAnswerComesBack() throws Exception {
        String code = userDevice("CMD", "O'1", "kate");
        // Before the device connects, the command call answers ERROR.
        String call = "call " + MYDEVICE + " _executeCommandToRemoteClient serialdevice=O'1&softwarecode=" + code + "&command_64=STATUS";
        assertEquals("ERROR", run("kate", call));
        try (Socket socket = connect("O'1" + code)) {
            // Waits until the server has the connection listed under its identifier, so the
            // command below can find the device.
            await(() -> INBridge.controllerSoketServer.findInSoketFromRemoteID("O'1" + code), thread -> thread != null);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Plays the device: it reads the forwarded command line and answers "RISPOSTA A"
            // followed by that line. It runs on its own thread because the call below waits for
            // this answer.
            Thread device = new Thread(() -> {
                try {
                    send(socket, "RISPOSTA A " + in.readLine());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            device.start();
            assertEquals("RISPOSTA A STATUS", run("kate", call));
            // A user who does not own the device gets ERROR, even while it is connected.
            assertEquals("ERROR", run("liam", call));
        }
    }

    @Test
    void deviceShowsOnlineWhileItReports() throws Exception {
        String code = userDevice("ONLINE", "S1", "mia");
        // A second device of the same type never connects and stays offline, while the reporting
        // one shows online.
        String silent = run("admin", "call " + MANAGER + " _getNewDevice deviceTypeCode=ONLINE&serialDevice=S2");
        try (Socket socket = connect("S1" + code)) {
            send(socket, "CMD:UPDATE:127.0.0.1:12345:1:2.1:7");
            assertTrue(await(() -> records("admin", MANAGER, "softwareCode='" + code + "'").get(0), d -> d.get("online").getAsBoolean()).get("online").getAsBoolean());
            assertFalse(records("admin", MANAGER, "softwareCode='" + silent + "'").get(0).get("online").getAsBoolean());
        }
    }
}
