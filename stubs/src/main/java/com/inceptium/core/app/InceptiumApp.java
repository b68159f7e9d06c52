/* Stand-in of the Inceptium platform (see README.md): an app the platform loads and shows in its web dock. */
package com.inceptium.core.app;

import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu_Factory;

public abstract class InceptiumApp {
    public abstract void load(INTask task, INWebSession web_session);

    public abstract void close(INTask task);

    public abstract INDock getWebIncDock(INWebSession session);

    public abstract INDock getMobileIncDock(INWebSession session);

    public abstract INMenu_Factory getWebIncMenuFactory();
}
