/*
 * Application start hook: registers a web user event, the device socket server event and an order
 * list record event with their containers, and names com.evtevel as the package prefix for finding
 * new classes.
 */
package com.evtevel.init;

import com.eterea.data.orderman.OrderManagmentList;
import com.evtevel.data.mydevice.InceptiumUserEvent;
import com.evtevel.data.devicemanager.action.EventsOnOrderManagmentList;
import com.evtevel.data.mydevice.soket.myShelterSoketEvent;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.INAppInitClass;

public class initClass implements INAppInitClass
{
  public void init()
  {
    INBridge.containerWebUserEvent.addEvent(new InceptiumUserEvent());
    INBridge.controllerSoketServer.addInSocketServerEvent(new myShelterSoketEvent());
    OrderManagmentList.registerINBaseRecordEvent(new EventsOnOrderManagmentList());
  }

  public String[] getPackagePrefixToFindNewClass()
  {
    return new String[] { "com.evtevel" };
  }
}
