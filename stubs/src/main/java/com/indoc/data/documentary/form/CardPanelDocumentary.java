/* Stand-in of the platform's document module (see README.md): the panel that shows a document. */
package com.indoc.data.documentary.form;

import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class CardPanelDocumentary extends INStandardDataForm {
}
