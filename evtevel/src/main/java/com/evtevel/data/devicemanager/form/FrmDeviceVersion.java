/*
 * Builds a dialog listing the versions of the device type selected in the FrmDeviceType list, with
 * a detail card for editing one version. The list's data source ties the id_DeviceType field to
 * the db_list_DeviceType alias. New versions are created through DeviceType's _getNewVersion with
 * that same selected id. The detail card holds the read-only type code, release date, name,
 * version, build, package type, URL and release notes, and saves through INActionEvt_UpdateDB.
 */
package com.evtevel.data.devicemanager.form;

import com.evtevel.data.devicemanager.DeviceType;
import com.evtevel.data.devicemanager.DeviceVersion;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmDeviceVersion extends INStandardDataForm{

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);

		setTitle("Device Version");
		
		setDimension(1200, 750);
		setDialogFrame(true);
		
		// After the key id_DeviceVersion, the last two arguments pair id_DeviceType with the list
		// alias db_list_DeviceType, linking these rows to the device type picked in FrmDeviceType.
		INDataSource datasource = new INDataSource(DeviceVersion.class, "id_DeviceVersion", "id_DeviceType", "db_list_DeviceType");
		
		// The @db_list_DeviceType placeholder passes the selected type's row to _getNewVersion as
		// id_DeviceType.
		datasource.setNewRecordCommand(DeviceType.class, "_getNewVersion", "id_DeviceType=@db_list_DeviceType");
		
		INDBList dbList = new INDBList("db_list_DeviceVersion", datasource, getCard_detail());
		dbList.AddDBListColumn("Version", "version", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Build", "versionBuild", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Nome Versione", "versionDescription", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Release Date", "dayOfRelease", INDBListColumnType.DATETIME);
		dbList.AddDBListColumn("Type", "type", INDBListColumnType.TEXT);
		
		getCard_consultation().AddComponents(dbList);
		
		INDataSource data_sourceScheda = new INDataSource(DeviceVersion.class);
		
		getCard_detail().setDataSource(data_sourceScheda);
		
		INDataEntryBox deviceTypeCode = getCard_detail().AddNewDataEntryBox("Device Type Code", "codTypeSoftware", 0, 0);
		deviceTypeCode.setEditableBox(false);
		// Explicit aliases on this box and on the version and build boxes give them the fixed
		// names db_device_type_code, db_version and db_build, by which they can be addressed.
		deviceTypeCode.setAliasName("db_device_type_code");
		
		getCard_detail().AddNewDataEntryBox("Release Date", "dayOfRelease", 0, 0, INDataEntryBoxType.DATETIME);
		getCard_detail().AddNewDataEntryBox("Nome versione ", "versionDescription" , 0, 1);
		
		INDataEntryBox version = getCard_detail().AddNewDataEntryBox("Versione", "version", 0, 1);
		version.setAliasName("db_version");
		
		INDataEntryBox softBuild = getCard_detail().AddNewDataEntryBox("Build", "versionBuild", 0, 1);
		softBuild.setAliasName("db_build");
		
		INDataEntryBox type = getCard_detail().AddNewDataEntryBox("Type", "type", 0, 2);
		
		// The type box offers a fixed set of eight package formats; adding a format means adding
		// an entry here.
		type.getComboBoxList().add("JAR");
		type.getComboBoxList().add("EXE");
		type.getComboBoxList().add("TAR.GZ");
		type.getComboBoxList().add("APK");
		type.getComboBoxList().add("PKG");
		type.getComboBoxList().add("RAR");
		type.getComboBoxList().add("7ZIP");
		type.getComboBoxList().add("ZIP");
				
		INDataEntryBox url = getCard_detail().AddNewDataEntryBox("Url", "url",0,2);
		// The URL box gets grow factor 2 relative to the type box that shares row 2.
		url.setGrow(2);
		
		INTextEdit releaseNote = getCard_detail().AddNewDataBox(INTextEdit.class, "Note Sulla Versione","releaseNote",0,3);
		
		
		INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
		
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(DeviceVersion.class));
		
		getCard_detail()._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
	}
	
	
}
