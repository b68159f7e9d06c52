/* Stand-in of the Inceptium platform (see README.md): makes an app's menus. */
package com.inceptium.gui.menu;

import com.inceptium.core.websession.INWebSession;

public class INMenu_Factory {
    private INWebSession web_session;
    private String objectID = "";

    public void setWeb_session(INWebSession web_session) {
        this.web_session = web_session;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public INMenu createNewMenu(String text, int width) {
        return new INMenu(text, text, width);
    }
}
