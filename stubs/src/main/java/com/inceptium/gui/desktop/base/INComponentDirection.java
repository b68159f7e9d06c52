/* Stand-in of the Inceptium platform (see README.md): where a panel lays its components. */
package com.inceptium.gui.desktop.base;

public enum INComponentDirection {
    TOP, RIGHT
}
