/* Stand-in of the Inceptium platform (see README.md): a data form of the web desktop, with a card to consult
   its records and a card for the record's detail; the host prints it as text. */
package com.inceptium.gui.desktop.form.data;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

public class INStandardDataForm {
    private String title = "";
    private int width = 0;
    private int height = 0;
    private boolean dialogFrame = false;
    private INCardPanel card_consultation;
    private INCardPanel card_detail;

    public void initComponent(INHttpRequestParams param, INWebSession session) {
        card_consultation = new INCardPanel("card_consultation");
        card_detail = new INCardPanel("card_detail");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public INCardPanel getCard_consultation() {
        return card_consultation;
    }

    public INCardPanel getCard_detail() {
        return card_detail;
    }

    @Override
    public String toString() {
        return title + " (" + width + "x" + height + (dialogFrame ? ", dialog" : "") + ")\n" + card_consultation + "\n" + card_detail;
    }
}
