/* Stand-in of the platform's mail settings (see README.md): the data form over MailHeaders. */
package com.eterea.mailsettings.form;

import com.eterea.mailsettings.MailHeaders;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmMailHeaders extends INStandardDataForm {
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Intestazioni Mail");
        setDimension(1000, 700);

        INDBList dbList = new INDBList("db_list_MailHeaders", new INDataSource(MailHeaders.class, "id_MailHeaders"), getCard_detail());
        dbList.AddDBListColumn("Codice", "mailHeadersCode", INDBListColumnType.TEXT);
        dbList.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(dbList);

        getCard_detail().setDataSource(new INDataSource(MailHeaders.class));
        getCard_detail().AddNewDataEntryBox("Codice", "mailHeadersCode", 0, 0);
        getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0, 0);
        getCard_detail().AddNewDataEntryBox("Oggetto", "object", 0, 1);
        getCard_detail().AddNewDataBox(INTextEdit.class, "Testo", "body", 0, 2);
        getCard_detail().AddNewDataEntryBox("Invia anche a", "notification_also", 0, 3);
        getCard_detail().AddNewDataEntryBox("Non inviare all'utente", "disebleUserSend", 0, 3);
        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(MailHeaders.class));
    }
}
