/*
 * Builds the device type window: a list of DeviceType records on the consultation card, and a
 * detail card bound to a separate DeviceType data source. The detail card edits the code and
 * description, two text areas for the text to encrypt and its demo variant, the activation limit,
 * the row colour, a related article and a mail to send. The article and mail fields are filled by
 * choice dialogs over QArticlesRegistrySizeColor and MailHeaders, which copy the picked code and
 * description into paired boxes. Buttons open FrmDeviceVersion, which filters by this form's list
 * alias, and save the record.
 */
package com.evtevel.data.devicemanager.form;

import com.eterea.data.registry.articles.QArticlesRegistrySizeColor;
import com.eterea.mailsettings.MailHeaders;
import com.evtevel.data.devicemanager.DeviceType;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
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

public class FrmDeviceType extends INStandardDataForm{


	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);

		setTitle("Device Type");
		setDimension(1200, 750);
		
		
		INDataSource data = new INDataSource( DeviceType.class, "id_DeviceType" );
		// FrmDeviceVersion's data source and new-record command refer to the alias
		// db_list_DeviceType, so the two forms must keep it in step.
		INDBList dbList = new INDBList("db_list_DeviceType", data, getCard_detail());
		dbList.AddDBListColumn("Device Type Code", "deviceTypeCode", INDBListColumnType.TEXT);
		dbList.AddDBListColumn("Tipo di Device", "deviceTypeDescription", INDBListColumnType.TEXT);
		getCard_consultation().AddComponents(dbList);
		
		INDataSource data_sourceScheda = new INDataSource( DeviceType.class );
		getCard_detail().setDataSource(data_sourceScheda);

		INDataEntryBox deviceTypeCode =getCard_detail().AddNewDataEntryBox("Device Type Code", "deviceTypeCode", 0, 0);
		
		// The code box is explicitly editable, unlike the description boxes that the choice
		// dialogs below fill.
		deviceTypeCode.setEditableBox(true);
		
		getCard_detail().AddNewDataEntryBox("Descrizione", "deviceTypeDescription", 0, 0);
		
		// Both text areas share row 1 and bind to the fields ending in _b64.
		INTextEdit textToEncrypt_b64 = getCard_detail().AddNewDataBox(INTextEdit.class,"Text To Encrypt", "textToEncrypt_b64", 0, 1);
		INTextEdit textToEncryptForDemo_b64 = getCard_detail().AddNewDataBox(INTextEdit.class,"Text To Encrypt For Demo", "textToEncryptForDemo_b64", 0, 1);
		
		
		
		getCard_detail().AddNewDataEntryBox("Limiti di Attivazione", "activationLimit", 0, 2);
		getCard_detail().AddNewDataEntryBox("Color Row", "colorRow", 0, 2);
		
		INDataEntryBox codTot =getCard_detail().AddNewDataEntryBox("Codice Articolo Relazionato", "codTot", 0, 3);
		
		// Lost-focus calculation is switched on for this box only, and this box also carries the
		// article choice event.
		codTot.setDataCalculateOnLostFocus(true);
		
		INDataEntryBox articlesDescription = getCard_detail().AddNewDataEntryBox("Articolo Relazionato", "articlesDescription", 0, 3);
		articlesDescription.setEditableBox(false);
		INActionEvt_DataChoice data_cho = new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class,"Selezionare l'articolo relazionato");
		data_cho.addNewAliasToPut(codTot,"codTot", INDataEntryBoxType.TEXT);
		// Source and target names differ here: the picked row's ArticleDescription column goes
		// into the articlesDescription box, and the three null-box entries name size, colour and
		// path columns that no box receives.
		data_cho.addNewAliasToPut(articlesDescription,"ArticleDescription", INDataEntryBoxType.TEXT );
		data_cho.addNewAliasToPut(null,"articleSizeDes", INDataEntryBoxType.TEXT );
		data_cho.addNewAliasToPut(null,"articleColorDes", INDataEntryBoxType.TEXT );
		data_cho.addNewAliasToPut(null,"PathDescription", INDataEntryBoxType.TEXT );
		codTot.setActionEvent(data_cho);
		
		INDataEntryBox codMailHeaders = getCard_detail().AddNewDataEntryBox("Cod. mail da inviare", "codMailHeaders", 0, 4);
		INDataEntryBox desMailHeaders = getCard_detail().AddNewDataEntryBox("Descrizione mail", "desMailHeaders", 0, 4);
		desMailHeaders.setEditableBox(false);
		
		INActionEvt_DataChoice datachoice_mail = new INActionEvt_DataChoice(MailHeaders.class,"Seleziona il tipo di Mail da Autoinviare");
		
		// The chosen MailHeaders row's mailHeadersCode and description land in codMailHeaders and
		// in the read-only desMailHeaders.
		datachoice_mail.addNewAliasToPut(codMailHeaders, "mailHeadersCode", INDataEntryBoxType.TEXT);
		datachoice_mail.addNewAliasToPut(desMailHeaders, "description", INDataEntryBoxType.TEXT);
		
		codMailHeaders.setActionEvent(datachoice_mail);
		
		INButton bt_versioni = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_versioni", 0, 5);
		bt_versioni.setText("Versioni");
		bt_versioni.setActionEvent(new INActionEvt_ShowComponent(FrmDeviceVersion.class));
		
		INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 6);
		bt_salva.setText("Salva");
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(DeviceType.class));
		// Only row 6, which holds the save button, is turned to RIGHT; moving the button to
		// another row requires changing this position with it.
		getCard_detail()._getPanelFromPosition(0,6).setComponentDirection(INComponentDirection.RIGHT);
	}
	
	
	
	
}
