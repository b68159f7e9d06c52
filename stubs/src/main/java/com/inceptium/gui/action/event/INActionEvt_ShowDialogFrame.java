/* Stand-in of the Inceptium platform (see README.md): shows a message. */
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;

public class INActionEvt_ShowDialogFrame extends INActionEvent {
    private final String title;
    private final String text;

    public INActionEvt_ShowDialogFrame(INWebSession session, String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public String toString() {
        return "dialog " + title + ": " + text;
    }
}
