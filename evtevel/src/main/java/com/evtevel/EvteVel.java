/*
 * Registers the app's web navigation with the framework. load keeps the session and reports the
 * task finished at once. getWebIncDock stores the incoming session, points the shared menu factory
 * at it and at this class's name, then builds the dock and returns it. The dock holds one settings
 * menu with three children, and each child opens its own form when chosen. The mobile dock and
 * menu factory getters return null.
 */
package com.evtevel;

import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

public class EvteVel extends InceptiumApp
{
    private INDock dockWeb = null;
    private INDock dockMobile = null;
    /**
     * One factory instance is reused across calls; its session and object id are overwritten on
     * every getWebIncDock call.
     */
    private final INMenu_Factory factoryMenu = new INMenu_Factory();
    private INWebSession web_session = null;
    
    @Override
    public  void load( INTask task, INWebSession web_session )
    {   
        this.web_session = web_session;
        // Loading does nothing beyond keeping the session, so the task is marked TASK_END right
        // away.
        task.setCurrentStatus( INTASK_STATUS.TASK_END );
    }

    @Override
    public  void close( INTask task )
    {
    }

    @Override
    public INDock getWebIncDock( INWebSession inws )
    {
        // Assigned before CreateWebDock runs, because that method reads web_session to translate
        // one menu label.
        web_session = inws;
        factoryMenu.setWeb_session( inws );
        factoryMenu.setObjectID( EvteVel.class.getCanonicalName() );
        CreateWebDock();
        return dockWeb;
    }
    private void CreateWebDock()
    {
        // The dock is built only on the first call; later calls return the same dock even for
        // another session, so the translated label keeps the language of the session that built
        // it.
        if( dockWeb == null )
        {   
            dockWeb = new INDock();
            INMenu settings = factoryMenu.createNewMenu("Impostazioni", 250);
            INMenu deviceManager = settings.addNewChildren("Device Manager", 250 );
            INMenu deviceType = settings.addNewChildren("Device Type", 250 );
            // Unlike the two children above, this overload takes an explicit id and a label
            // translated through the session.
            INMenu impMail = settings.addNewChildren("men_imp_mail", web_session.translate( "Intestazioni Mail" ), 200, true);
            
            deviceManager.setActionEvent( new INActionEvt_ShowComponent( com.evtevel.data.devicemanager.form.FrmDeviceManager.class ));
            deviceType.setActionEvent( new INActionEvt_ShowComponent( com.evtevel.data.devicemanager.form.FrmDeviceType.class ));
            impMail.setActionEvent( new INActionEvt_ShowComponent( com.eterea.mailsettings.form.FrmMailHeaders.class ));
            
            dockWeb.addDockMenu( settings );
        }
    }

    @Override
    public INDock getMobileIncDock( INWebSession inws )
    {
        return null;
    }

    @Override
    public INMenu_Factory getWebIncMenuFactory()
    {
        return null;
    }
    
    
}
