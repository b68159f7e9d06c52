/* Stand-in of the Inceptium platform (see README.md): the form that shows the session's dialog. */
package com.inceptium.gui.desktop.form.dialog;

import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class INFormMessageBox extends INStandardDataForm {
}
