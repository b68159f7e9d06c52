/* Stand-in of the Inceptium platform (see README.md): a box for a long text. */
package com.inceptium.gui.desktop.dataentry;

public class INTextEdit extends INDataEntryBox {
}
