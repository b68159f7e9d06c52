/*
 * Registers a device from form input. It reads the device type code and serial from the HTTP
 * parameters and looks up a DeviceManager record matching both. It inserts a new record only when
 * none is found. Either way it stores a translated message as the session dialog data and queues
 * an event that shows the message box form. An UnsupportedEncodingException raised in the try
 * block is logged and reported to the user as an error instead.
 */
package com.evtevel.data.devicemanager.action;

import com.evtevel.data.devicemanager.DeviceManager;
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

public class Action_AddNewDevice extends INActionBasicImplementation {
 
    @Override
    public INTASK_STATUS RunAction(INTask i_task, INWebSession i_web_session) {
        String deviceTypeCode = "";
        String serialDevice = "";

        try {
            //Recupero i parametri inviati via FORM dall'interfaccia

            deviceTypeCode = i_task.getInhttpparam().getNoNullParamValue("deviceTypeCode");
            serialDevice = i_task.getInhttpparam().getNoNullParamValue("serialDevice");


//Faccio una query sul db per controllare se il device esiste già

            DeviceManager devMan = (DeviceManager) INFactoryRecords.getNewIstance(i_web_session)
                    .getSingleRecordObject(DeviceManager.class, "where " +
                            "deviceTypeCode=? and " +
                            "serialDevice=?" , true, deviceTypeCode, serialDevice);

            // A null result means no record has this type code and serial pair, so the same pair
            // is never inserted twice by this action.
            if (devMan == null) {
//Se non esiste creo il device
                devMan = new DeviceManager();
//Setto le informazioni di connessione e di sessione utente
                devMan.setSql_connection(i_web_session.getCnn_sql());
                devMan.setWeb_Session(i_web_session);




//Imposto i dati del device e lo salvo sul db

                devMan.setDeviceTypeCode(deviceTypeCode);
                devMan.setSerialDevice(serialDevice);
                devMan.addToDB();
              

                i_web_session.setDialogDataSession(new INDialogDataForSessionBasic(
                    i_web_session.translate("Info Sistema"),
                    i_web_session.translate("Device aggiunto correttamente!")));
            } else {
                i_web_session.setDialogDataSession(new INDialogDataForSessionBasic(
                    i_web_session.translate("Info Sistema"),
                    i_web_session.translate("Device gia' presente!")));
            }
//Mostro il messaggio all'utente
            i_task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
            // The message box event is already queued, so the task can end normally after it.
            return INTASK_STATUS.TASK_END;

        } catch (UnsupportedEncodingException ex) {
            i_web_session.setDialogDataSession(new INDialogDataForSessionBasic(
                    i_web_session.translate("Info Sistema"),
                    i_web_session.translate("Attentione !! Si è verificato un errore.\nDevice non aggiunto.")));
            Logger.getLogger(Action_AddNewDevice.class.getName()).log(Level.SEVERE, null, ex);
            i_task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
            // The user still sees the error dialog, but the task reports an application error
            // instead of a normal end.
            return INTASK_STATUS.APP_ERROR;
        }


    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // Limits this action's run time to 30 seconds.
        return 30;
    }
}
