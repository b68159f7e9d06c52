package com.evtevel.data.devicemanager.action;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.PersonUtility;
import com.eterea.mailsettings.MailHeaders;
import com.evtevel.data.devicemanager.DeviceManager;
import com.evtevel.data.devicemanager.DeviceType;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.mail.INMessageMail;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates a new DeviceManager (software key) for the DeviceType whose codTot comes from the
 * request, then mails the key when the type names a mail header.
 */
public class Action_CreateSoftwareKey extends INActionBasicImplementation
{

    
    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try {
            String str_codTot = running_task.getInhttpparam().getNoNullParamValue("codTot");
            // An unknown codTot creates nothing and still ends with TASK_END.
            DeviceType deviceType = (DeviceType)INFactoryRecords.getNewIstance(session).getSingleRecordObject(DeviceType.class,"where codTot = '"+escapeSql(str_codTot)+"'");
            if (deviceType!=null)
            {
                DeviceManager deviceManager= new DeviceManager();
                deviceManager.setWeb_Session(session);
                deviceManager.setDeviceTypeCode(deviceType.getDeviceTypeCode());
                deviceManager.setDeviceTypeDescription(deviceType.getDeviceTypeDescription());
                deviceManager.setId_User(session.getCurrentWebUserStr());
                // The mails below put this record's software code in the body, so they are built
                // only after addToDB.
                deviceManager.addToDB();
                
                // Any mail failure is only logged, so a key that is already stored still ends the
                // task with TASK_END.
                try{
                    if (!deviceType.getCodMailHeaders().isEmpty())
                    {  // c'è una mail da mandare alla generazione del codice
                        MailHeaders mailHeader = (MailHeaders)INFactoryRecords.getNewIstance(session).getSingleRecordObject(MailHeaders.class,"where mailHeadersCode='"+deviceType.getCodMailHeaders()+"'");
                        if (mailHeader!=null)
                        {
                            // When notification_also is set, a copy of the key mail goes to that
                            // address.
                            if (!mailHeader.getNotification_also().isEmpty())
                            {
                                INMessageMail messageMail = new INMessageMail(mailHeader.getObject(), 
                                mailHeader._getMailBody()+" "+deviceManager.getSoftwareCode()+" ",
                                mailHeader.getNotification_also(), 
                                session.getInceptiumID().getInceptiumID());
                                INBridge.controllerMailSpooler.sentMessage(messageMail);
                            }
                            // Unless user sending is disabled, the key is also mailed to the
                            // person linked to the current web user. Nothing is sent when no
                            // person is linked.
                            if (!mailHeader.isDisebleUserSend())
                            {
                                CustomersAndSuppliers webuserperson = PersonUtility.getNewInstance(session).getPersonFromInceptiumUser(session.getCurrentWebUserStr());
                                if (webuserperson!=null)
                                {
                                    INMessageMail messageMail = new INMessageMail(mailHeader.getObject(), 
                                    mailHeader._getMailBody()+" "+deviceManager.getSoftwareCode()+" ",
                                    webuserperson.getEmailAddress(), 
                                    session.getInceptiumID().getInceptiumID());
                                    INBridge.controllerMailSpooler.sentMessage(messageMail);
                                    
                                }
                            }
                        }
                    }
                }catch(Exception ex){
                    Logger.getLogger(Action_CreateSoftwareKey.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
            
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_CreateSoftwareKey.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return INTASK_STATUS.TASK_ERROR;
        
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30; 
    }

    // escapes a value placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Doubles backslashes and single quotes, so a'b\ becomes a''b\\. Null stays null.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
