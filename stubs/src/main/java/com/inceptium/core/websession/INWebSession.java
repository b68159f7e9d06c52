/* Stand-in of the Inceptium platform (see README.md): a user's web session on an inceptium id,
   with its own connection to the id's database, its variables and the dialog it leaves. */
package com.inceptium.core.websession;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;

import java.sql.Connection;
import java.sql.SQLException;

public class INWebSession {
    private final String currentWebUserStr;
    private final Connection cnn_sql;
    private final INInceptiumID inceptiumID;
    private final INVariablesContainer variablesContainer = new INVariablesContainer();
    private INDialogDataForSessionBasic dialogDataSession;
    private InceptiumApp currentApp;

    public INWebSession(String inceptiumId, String user) throws SQLException {
        currentWebUserStr = user;
        cnn_sql = INBridge.getSqlConnection(inceptiumId);
        inceptiumID = new INInceptiumID(inceptiumId, cnn_sql);
    }

    public Connection getCnn_sql() {
        return cnn_sql;
    }

    public String getCurrentWebUserStr() {
        return currentWebUserStr;
    }

    public WebUsers getCurrentWebUser() {
        return inceptiumID._getWebUser(currentWebUserStr);
    }

    public INInceptiumID getInceptiumID() {
        return inceptiumID;
    }

    public String translate(String text) {
        return text;
    }

    public INVariablesContainer getVariablesContainer() {
        return variablesContainer;
    }

    public INDialogDataForSessionBasic getDialogDataSession() {
        return dialogDataSession;
    }

    public void setDialogDataSession(INDialogDataForSessionBasic dialogDataSession) {
        this.dialogDataSession = dialogDataSession;
    }

    public void setCurrentApp(InceptiumApp currentApp) {
        this.currentApp = currentApp;
    }
}
