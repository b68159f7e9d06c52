/* Stand-in of the Inceptium platform (see README.md): the kind of value a box holds. */
package com.inceptium.gui.desktop.dataentry;

public enum INDataEntryBoxType {
    TEXT, DATETIME
}
