/*
 * Activates a product from data entered earlier. It reads the ProductInputBox stored in session
 * variables under inputactive and passes its personal code, serial, software code and computer
 * name to MyDevice.activeProduct. It then turns the returned code into a translated dialog message
 * and opens the message box.
 */
package com.evtevel.data.devicemanager.action;

import com.evtevel.data.mydevice.MyDevice;
import com.evtevel.data.mydevice.ProductInputBox;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.gui.desktop.form.dialog.INFormMessageBox;

public class Action_ActiveProduct extends INActionBasicImplementation
{

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession session) {

        ProductInputBox inputdata=(ProductInputBox) session.getVariablesContainer().getVarObj(ProductInputBox.class,"inputactive");
        MyDevice newMyDevice = new MyDevice();
        String rest=newMyDevice.activeProduct(inputdata.getPersonalCode(),inputdata.getSerialDevice(), inputdata.getSoftwareCode(), inputdata.getComputerName(), session);
        // Result codes are compared ignoring case; a code outside the five handled here sets no
        // dialog data in this action, though the message box is still shown.
        if (rest.equalsIgnoreCase("ERROR"))
            {session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema"), session.translate("Ci sono stati problemi di attivazione")));}
        else if (rest.equalsIgnoreCase("PRODUCT_NOT_FOUND"))
            {session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema "), session.translate("Prodotto non Trovato!!!")));}
        else if (rest.equalsIgnoreCase("PRODUCT_ACTIVATED"))
            {session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema "), session.translate("Prodotto Attivato Correttamente")+"<br>"+rest));}
        else if (rest.equalsIgnoreCase("PRODUCT_ALREADY_ACTIVE"))
            {session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema "), session.translate("Prodotto Gia Attivo !!!") +"<br>"+rest));}
                else if (rest.equalsIgnoreCase("PRODUCT_TOO_MANY_ACTIVATIONS"))
                        {session.setDialogDataSession(new INDialogDataForSessionBasic(session.translate("Info Sistema "), session.translate("E' stato raggiunto il numero massimo di attivazioni !!!") +"<br>"+rest));}
		// Each branch reaches this line, so the task finishes with TASK_END whatever the
		// activation result.
		intask.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
		return INTASK_STATUS.TASK_END;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The task framework is given 30 seconds for this action.
        return 30;
    }


    
}
