/* Stand-in of the Inceptium platform (see README.md): the message a session's dialog shows. */
package com.inceptium.gui.desktop.form.dialog;

public class INDialogDataForSessionBasic {
    private final String title;
    private final String text;

    public INDialogDataForSessionBasic(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public String toString() {
        return title + ": " + text;
    }
}
