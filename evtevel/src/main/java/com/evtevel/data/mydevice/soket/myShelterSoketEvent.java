/*
 * Routes messages from device sockets: each initialised socket gets a thread event that sends
 * update commands to updateDevice and stores any other message as the socket's last received data.
 * An update parses address, port, assistance and optional version fields, then rewrites the
 * matching device record over a connection requested from the bridge.
 */
package com.evtevel.data.mydevice.soket;

import com.evtevel.data.mydevice.MyDevice;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.insoket.INSocketServerEvent;
import com.inceptium.core.insoket.INSocketThread;
import com.inceptium.core.insoket.INSocketThreadEvent;
import com.inceptium.core.insoket.INSoketStatus;

import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class myShelterSoketEvent extends INSocketServerEvent
{
  public void onSocketInit(INSocketThread socket)
  {
    System.out.println("com.evtevel.data.mydevice.soket.myShelterSoketEvent.onSocketInit()");
    socket.setServerEvent(new INSocketThreadEvent()
    {
      public INSoketStatus onClientCall(String serverevent, INSocketThread socket)
      {
        // Messages without the update prefix are only kept as last received data; CONNECTION_OK is
        // returned in both branches.
        if (serverevent.startsWith("CMD:UPDATE:"))
          updateDevice(serverevent, socket);
        else {
           socket.setLastRecivedData(serverevent);
        }
        return INSoketStatus.CONNECTION_OK;
      }

      public void onSocketFree(Socket s, String command, INSocketThread socket) {
      }
    });
  }

  private void updateDevice(String serverevent, INSocketThread socket) {
    try {
      //CMD:UPDATE:127.0.0.1:12345:0
      String[] pezzi = serverevent.split(":");
      String ip = pezzi[2];
      String port = pezzi[3];

      String identifier = socket.getRemoteIdentifier();
      String assistance = pezzi[4];
      String deviceVersion = "";
      String deviceBuild = "";
      String deviceVersionDescription = "";
      try
      {
        // With exactly six fields, deviceVersion is set but reading pezzi[6] throws; the exception
        // is logged and build and description stay empty.
        if (pezzi.length > 5)
        {
          deviceVersion = pezzi[5];
          deviceBuild = pezzi[6];
          deviceVersionDescription = deviceVersion+" BUILD "+deviceBuild;
        }
      } catch (Exception e) {
        Logger.getLogger(myShelterSoketEvent.class.getName()).log(Level.SEVERE, null, e);
      }

      INServerRequest req = INBridge.containerINServerRequest.addNewRequest(
        INServerRequestType.SQLCONNECTION,
        new String[]{"myshelter"},
        "");
      Connection cnn = (Connection) req.getReturnedObject();
      // The device is found by the socket's remote identifier, not by anything in the message,
      // escaped and compared with serialDevice and softwareCode joined together.
      MyDevice device = (MyDevice) INFactoryRecords.getNewIstance(cnn).getSingleRecordObject(MyDevice.class, "where CONCAT(serialDevice ,softwareCode) ='" + escapeSql(identifier) + "'", true);
      if (device != null)
      {
        device.setLocalIP(ip);
        device.setLocalPort(port);
        // Only the text "1" turns assistance on; any other value turns it off.
        device.setAssistance(assistance.equalsIgnoreCase("1"));
        device.setDeviceVersion(deviceVersion);
        device.setDeviceBuild(deviceBuild);
        device.setDeviceVersionDescription(deviceVersionDescription);
        device.updateCurrentIDToDB(true);
        device.updateOnlineDevice(cnn);
      }
      cnn.close();
    } catch (SQLException e) {
      Logger.getLogger(myShelterSoketEvent.class.getName()).log(Level.SEVERE, null, e);
    }
  }

  // Escapes a value for use inside a single-quoted MySQL string literal
  private static String escapeSql(String value) {
    // Null passes through unchanged; otherwise backslashes and single quotes are doubled, so a'b\c
    // becomes a''b\\c.
    if (value == null) {
      return null;
    }
    return value.replace("\\", "\\\\").replace("'", "''");
  }
}
