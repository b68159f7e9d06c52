/* Stand-in of the Inceptium platform (see README.md): how a panel lays its components. */
package com.inceptium.gui.desktop.base;

public enum INComponentLayout {
    VERTICAL_GRID
}
