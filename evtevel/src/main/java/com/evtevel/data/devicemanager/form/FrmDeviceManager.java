/*
 * Builds the device manager window: a consultation card holding a list of DeviceManager records,
 * and a detail card for editing one record. The list is created against the detail card, and the
 * detail card gets its own DeviceManager data source. Device type, user and installer fields are
 * filled by choice dialogs over DeviceType and WebUsers records, which copy chosen columns into
 * the boxes. Buttons at the bottom open FrmDeviceManagerDocumentary for the related documents and
 * save the detail record through INActionEvt_UpdateDB.
 */
package com.evtevel.data.devicemanager.form;

import com.evtevel.data.devicemanager.DeviceManager;
import com.evtevel.data.devicemanager.DeviceType;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmDeviceManager extends INStandardDataForm{

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		// Called first so the base form is initialised before its title, size and cards are
		// configured.
		super.initComponent(param, session);

		setTitle("Device Manager");
		setDimension(1300, 750);
		
		getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
		getCard_consultation().setComponentDirection(INComponentDirection.TOP);
		
		// The list source names id_DeviceManager as its key field, while the detail source below
		// is built from the class alone.
		INDataSource data = new INDataSource( DeviceManager.class, "id_DeviceManager" );
		// The alias db_list_DeviceManager is referenced as @db_list_DeviceManager by the queries
		// in FrmDeviceManagerDocumentary, so renaming it here breaks that form's filtering and its
		// new-record command.
		INDBList dbList = new INDBList("db_list_DeviceManager", data, getCard_detail());
		
		// Each column pairs a header with a DeviceManager field and a display type; online is
		// shown as a boolean and deviceLastUpdate as a date-time.
		dbList.AddDBListColumn("Status", "online", INDBListColumnType.BOOLEAN);
		dbList.AddDBListColumn("Seriale Device", "serialDevice", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Tipo di Device", "deviceTypeDescription", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Software Code", "softwareCode", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("User ID", "id_User", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Version", "deviceVersionDescription",INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Last Update", "deviceLastUpdate", INDBListColumnType.DATETIME);

		
		dbList.setHeight(450);
		getCard_consultation().AddComponents(dbList);
		
		
		INDataSource data_sourceScheda = new INDataSource( DeviceManager.class);
		getCard_detail().setDataSource(data_sourceScheda);

		getCard_detail().AddNewDataEntryBox("Seriale Device", "serialDevice", 0, 0);
		
		// Code and description share grid cell 0,0 with the serial; the description box is made
		// read-only below and is filled by the choice event attached to the code box.
		INDataEntryBox deviceTypeCode = getCard_detail().AddNewDataEntryBox("Codice Tipo di Device", "deviceTypeCode", 0, 0);
		INDataEntryBox deviceTypeDescription = getCard_detail().AddNewDataEntryBox("Tipo di Device", "deviceTypeDescription", 0, 0);
		
		deviceTypeDescription.setEditableBox(false);
		INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(DeviceType.class, "Selleziona il Typo di Device");
		// Each alias pairs a receiving box with the DeviceType column copied into it when a row is
		// picked.
		data_choice.addNewAliasToPut(deviceTypeCode, "deviceTypeCode", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(deviceTypeDescription, "deviceTypeDescription", INDataEntryBoxType.TEXT);
		
		deviceTypeCode.setActionEvent(data_choice);
		
		
		INDataEntryBox softwareCode = getCard_detail().AddNewDataEntryBox("Codice Software", "softwareCode", 0, 1);
		softwareCode.setEditableBox(false);
		
		INDataEntryBox id_User	= getCard_detail().AddNewDataEntryBox("ID Utente", "id_User", 0, 1);
		
		INActionEvt_DataChoice action_incuser = new INActionEvt_DataChoice(WebUsers.class,"Selezionare l'utente");
		// The WebUsers column user is copied into id_User; the three entries with a null box name
		// columns that no box on this form receives.
		action_incuser.addNewAliasToPut(id_User, "user", INDataEntryBoxType.TEXT);
		action_incuser.addNewAliasToPut (null, "user_name", INDataEntryBoxType.TEXT);
		action_incuser.addNewAliasToPut(null, "user_surname", INDataEntryBoxType.TEXT);
		action_incuser.addNewAliasToPut(null, "user_email", INDataEntryBoxType.TEXT);
		id_User.setActionEvent(action_incuser);
		
		// The installer field repeats the user-choice setup with its own event object, so the user
		// and installer boxes pick from WebUsers independently.
		INDataEntryBox id_Installer	= getCard_detail().AddNewDataEntryBox("ID Istallatore", "id_Installer", 0, 2);
		
		INActionEvt_DataChoice action_incistaller = new INActionEvt_DataChoice(WebUsers.class,"Selezionare l'utente");
		action_incistaller.addNewAliasToPut(id_Installer, "user", INDataEntryBoxType.TEXT);
		action_incistaller.addNewAliasToPut (null, "user_name", INDataEntryBoxType.TEXT);
		action_incistaller.addNewAliasToPut(null, "user_surname", INDataEntryBoxType.TEXT);
		action_incistaller.addNewAliasToPut(null, "user_email", INDataEntryBoxType.TEXT);
		id_Installer.setActionEvent(action_incistaller);
		
			INButton bt_altr_des = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altr_des", 0, 3);
			bt_altr_des.setText("Documenti Relazionati");
			// Opens the documents form, whose queries use the row selected in
			// db_list_DeviceManager.
			bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmDeviceManagerDocumentary.class));
			bt_altr_des.setBackgroundColor("#85c997");
		
		
		INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(DeviceManager.class));
		
		// Row 4 holds only the save button, so setting that panel's direction to RIGHT affects
		// just the button; moving the button to another row means changing this position too.
		getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
	}
	

}
