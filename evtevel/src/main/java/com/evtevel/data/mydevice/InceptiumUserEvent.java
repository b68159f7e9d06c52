/*
 * Reacts to web-user lifecycle events; insert and update do nothing. On deletion it asks the
 * bridge's request container for an admin session for the given id, looks up the device record
 * tied to that id and user, and soft-deletes it. Any exception along the way is logged and never
 * reaches the caller.
 */
package com.evtevel.data.mydevice;

import com.evtevel.EvteVel;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.db.model.user.event.WebUserEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

public class InceptiumUserEvent implements WebUserEvent{

    @Override
    public void AfterUserInsert(WebUsers user, INWebSession session) {
        
    }

    @Override
    public void AfterUserUpdate(WebUsers user, INWebSession session) {
        
    }

    @Override
    public void AfterUserDeleted(WebUsers user, String idInceptium) {
        try {
            System.out.println("com.eterea.data.registry.person.InceptiumUserEvent.AfterUserUpdate()");
            // The returned object of this request is used below as the session for every later
            // query in this method.
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]{idInceptium,"1800"}, "");
            INWebSession session = (INWebSession)req.getReturnedObject();
            session.setCurrentApp(new EvteVel());
            if(session!=null){
                INFactoryRecords itemsModel=INFactoryRecords.getNewIstance(session);
                
                // The lookup key joins the id and the user name with a slash, so id 7 and user u1
                // give "7/u1".
                MyDevice dev=(MyDevice)itemsModel.getSingleRecordObject(session.getCnn_sql(), MyDevice.class, "userWhoWrites", idInceptium+"/"+user.getUser());
                // If no device matches this user, nothing is deleted and the call ends quietly.
                if(dev!=null)
                    dev.deleteRecordSoft();
                
                
                
            }
        } catch (Exception ex) {
            Logger.getLogger(InceptiumUserEvent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    

}
