/* Stand-in of the Inceptium platform (see README.md): the kind of a list's column. */
package com.inceptium.gui.desktop.dblist;

public enum INDBListColumnType {
    BOOLEAN, TEXT, DATE, DATETIME
}
