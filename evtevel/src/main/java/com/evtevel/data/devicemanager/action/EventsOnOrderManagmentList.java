/*
 * Reacts to saved OrderManagmentList records. After an update, it starts a background thread that
 * creates one software key per ordered unit by running Action_CreateSoftwareKey with the order's
 * codTot. The other hooks do nothing.
 */
package com.evtevel.data.devicemanager.action;

import com.eterea.data.orderman.OrderManagmentList;
import com.inceptium.core.httpparameter.INHttpParam;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.INBaseRecordGenericEvent;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventsOnOrderManagmentList implements INBaseRecordGenericEvent
{

	/**
	 * Add, delete and pre-update events are accepted but need no work.
	 */
	@Override
	public void onBeforeAdd(INBaseRecord record, INWebSession session) {
	}

	@Override
	public void onBeforeDelete(INBaseRecord record, INWebSession session) {
	}

	@Override
	public void onBeforeUpdate(INBaseRecord record, INWebSession session) {
	}

	@Override
	public void onAfterAdd(INBaseRecord record, INWebSession session) {
	}

	@Override
	public void onAfterDelete(INBaseRecord record, INWebSession session) {
	}

	@Override
	public void onAfterUpdate(INBaseRecord record, INWebSession session) {
		if (record != null) {
				// The cast relies on this listener being registered for OrderManagmentList, as
				// getClassToRegister declares.
				OrderManagmentList order = (OrderManagmentList)record;
				try {
					// one software key per ordered unit, created in the background
					Thread t = new Thread(() -> {
						// Example: a quantity of 3 runs the action three times with a 5 second
						// pause after each, so the thread runs for about 15 seconds; a quantity of
						// 0 or less runs nothing.
						for (int i = 0; i < order.getMovementQuantity(); i++)
						{
							INHttpRequestParams reqparam = new INHttpRequestParams("");
							INHttpParam param = new INHttpParam();
							param.setHttpParamName("codTot");
							param.setValue(order.getCodTot());
							reqparam.getHttpParamsList().add(param);
							try {
								new Action_CreateSoftwareKey()._executeAction(reqparam, session);

							} catch (UnsupportedEncodingException ex) {
								Logger.getLogger(EventsOnOrderManagmentList.class.getName()).log(Level.SEVERE, null, ex);
							}
							try
							{
								Thread.sleep(5000);
							} catch (InterruptedException ex)
							{
								Logger.getLogger(EventsOnOrderManagmentList.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
			    });
				// The thread is started and onAfterUpdate returns at once, so the update does not
				// wait for the keys.
				t.start();

			} catch (Exception ex) {
				Logger.getLogger(EventsOnOrderManagmentList.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	@Override
	public Class getClassToRegister() {return OrderManagmentList.class;}
}
