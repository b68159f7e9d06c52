/*
 * Handles a request for logged hourly values of one device. It reads startTime, endTime and
 * softwareCode from the HTTP parameters and loads every MyDevice_log_All_Hour row whose
 * softwareCode matches and whose longtime lies between the two bounds, both included. The rows are
 * converted to JSON and joined into one array string that becomes the task response. On success it
 * also queues a success dialog and returns TASK_END. If an UnsupportedEncodingException occurs, it
 * logs it, answers "[]", queues a failure dialog and returns TASK_ERROR.
 */
package com.evtevel.data.consumptions.action;

import com.evtevel.data.consumptions.MyDevice_log_All_Hour;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class Action_GetConsumptions extends INActionBasicImplementation 
{
    @Override
    public INTASK_STATUS RunAction( INTask running_task, INWebSession session )
    {       
        try
        {
            // The three values are handed to the query as bind parameters in the order of the "?"
            // markers, not spliced into the SQL text.
            String str_startTime = running_task.getInhttpparam().getNoNullParamValue("startTime");
            String str_endTime = running_task.getInhttpparam().getNoNullParamValue("endTime");
            String str_softwareCode = running_task.getInhttpparam().getNoNullParamValue("softwareCode");
            
            // Example: two matching rows give "[{...},{...}]", and no matching rows give "[]"
            // because joining applies the brackets even to an empty stream.
            running_task.setTaskResposnse( INFactoryRecords
                    .getNewIstance( session )
                    .getRecordsObjects("softwareCode = ? and longtime >= ? and longtime <= ?", "", "", MyDevice_log_All_Hour.class, str_softwareCode, str_startTime, str_endTime )
                    .stream().map( INAbstractRecordObject::toJsonString ).collect( Collectors.joining( ",", "[", "]" ) ) );
            // The dialog is queued only after the response is set, so the caller gets both the
            // data and the message.
            running_task.setNewEventFromTask( new INActionEvt_ShowDialogFrame( session, session.translate( "Info Sistema" ), session.translate( "Operazione riuscita!!!" )   ) );
       
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex)
        {
            // Only UnsupportedEncodingException is caught here; any other exception leaves the
            // method without setting a response.
            Logger.getLogger(Action_GetConsumptions.class.getName()).log(Level.SEVERE, null, ex);
        }
            
        // Reached only through the catch block, since the success path returns above.
        running_task.setTaskResposnse( "[]" );
        running_task.setNewEventFromTask( new INActionEvt_ShowDialogFrame( session, session.translate( "Info Sistema" ), session.translate( "L'operazione non è andata a buon fine. Riprovare." )   ) );
       
        return INTASK_STATUS.TASK_ERROR;
    }
    @Override
    public int getActionMaxTimeToRunInSecond()
    {
        // The action is allowed up to 60 seconds to run.
        return 60;
    }

}
