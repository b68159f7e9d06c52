/* Stand-in of the Inceptium platform (see README.md): what a button, box or menu does; printed by the host. */
package com.inceptium.gui.action.event;

public abstract class INActionEvent {
    @Override
    public abstract String toString();
}
