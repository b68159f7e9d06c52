/*
 * Builds a dialog listing the Documentary records attached to the device selected in the
 * FrmDeviceManager list. The list reads QDocumentary rows but writes updates to Documentary. Its
 * select and new-record commands both take the current row of db_list_DeviceManager through the @
 * placeholder. A detail card bound to Documentary opens CardPanelDocumentary, which is told which
 * card alias to use.
 */
package com.evtevel.data.devicemanager.form;

import com.evtevel.data.devicemanager.DeviceManager;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.indoc.data.documentary.Documentary;
import com.indoc.data.documentary.QDocumentary;
import com.indoc.data.documentary.form.CardPanelDocumentary;

public class FrmDeviceManagerDocumentary extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session)
	{
		super.initComponent(param, session);

		setTitle("Documentary");
		setDimension(800, 650);
		setDialogFrame(true);

		INDataSource data = new INDataSource(QDocumentary.class, "id_Documentary");
		data.setDataSourceClassNameForUpdate(Documentary.class);
	    // The filter requires class_TableRef to equal the canonical name of DeviceManager and
	    // id_record_Ref to equal the selected device row, so only that device's documents are
	    // fetched.
	    data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QDocumentary.class.getCanonicalName() + "::incfilter=class_TableRef<eq>'"+DeviceManager.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@db_list_DeviceManager' " );
		// New documents come from DeviceManager's _getNewDocumentary, which is passed
		// id_DeviceManager from the same selected row.
		data.setNewRecordCommand(DeviceManager.class, "_getNewDocumentary", "id_DeviceManager=@db_list_DeviceManager");
		
		INDBList lista = new INDBList("db_list_documentary", data, getCard_detail());
		lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Data registrazione", "documentary_Date", INDBListColumnType.DATE);

		getCard_consultation().AddComponents(lista);
		
		INDataSource data_sourceScheda = new INDataSource(Documentary.class);
		getCard_detail().setDataSource(data_sourceScheda);
		
		INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(CardPanelDocumentary.class);
		// The parameter string holds ::-separated key=value pairs: the detail card's alias, with
		// advancedPanel and commentBox both false.
		show.setParameter("::cardDetailAlias="+getCard_detail().getAliasName()+"::advancedPanel=false::commentBox=false::");
		getCard_detail().setActionEvent(show);
		
	}
}
