/*
 * Links an existing device to the current web user. It looks up a DeviceManager row matching the
 * deviceTypeCode and serialDevice request parameters. If one exists, it creates a MyDevice entry
 * in CONFIG_MODE carrying the manager's software code and id, then stamps the manager row with the
 * current user. The outcome is reported through a translated dialog shown in the message box.
 */
package com.evtevel.data.devicemanager.action;

import com.evtevel.data.devicemanager.DeviceManager;
import com.evtevel.data.mydevice.MyDevice;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.gui.desktop.form.dialog.INFormMessageBox;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_AddNewUserDevice extends INActionBasicImplementation
{

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession session) {
            String deviceTypeCode="";
            String serialDevice="";
        try {
            deviceTypeCode =intask.getInhttpparam().getNoNullParamValue("deviceTypeCode");
            serialDevice =intask.getInhttpparam().getNoNullParamValue("serialDevice");
            
            // Both values go through escapeSql before being placed in the quoted literals, so a
            // serial such as AB'1 is matched as written.
            DeviceManager devMan=(DeviceManager)INFactoryRecords.getNewIstance(session).getSingleRecordObject(DeviceManager.class,"where deviceTypeCode='"+escapeSql(deviceTypeCode)+"' and serialDevice='"+escapeSql(serialDevice)+"'", true);
            if (devMan!=null){
                MyDevice newMyDevice = new MyDevice();
                newMyDevice.setSql_connection(session.getCnn_sql());
                newMyDevice.setWeb_Session(session);
                newMyDevice.setDeviceTypeCode(deviceTypeCode);
                newMyDevice.setSerialDevice(serialDevice);
                // The software code and manager id come from the matched manager row, not from the
                // request.
                newMyDevice.setSoftwareCode(devMan.getSoftwareCode());
                newMyDevice.setId_DeviceManager(devMan.getId_DeviceManager());
                newMyDevice.setCurrentStatus("CONFIG_MODE");
                // The MyDevice row is inserted before the manager row is updated with the user.
                newMyDevice.addToDB();
                devMan.setId_User(session.getCurrentWebUser().getUser());
                devMan.updateCurrentIDToDB(true);
                session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("Device aggiunto correttamente!")));
            }else {
                session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("Device non presente nel Database!")));
            }
            
            
            intask.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
            return INTASK_STATUS.TASK_END;
            } catch (UnsupportedEncodingException ex) {
            // An UnsupportedEncodingException raised anywhere in the try block lands here; it
            // shows an error dialog and ends the task with APP_ERROR instead of TASK_END.
            session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("Attentione !! Si è verificato un errore.\nDevice non aggiunto.")));
            Logger.getLogger(Action_AddNewUserDevice.class.getName()).log(Level.SEVERE, null, ex);
            intask.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
            return INTASK_STATUS.APP_ERROR;
        }
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }

    // escapes a value placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Same escaping as in DeviceVersion: null is returned as is, and each backslash and single
        // quote is doubled.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    
}
