/* Stand-in of the Inceptium platform (see README.md): an action the web desktop runs by class name. */
package com.inceptium.gui.action;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;

import java.io.UnsupportedEncodingException;

public abstract class INActionBasicImplementation {
    public abstract INTASK_STATUS RunAction(INTask task, INWebSession session);

    public abstract int getActionMaxTimeToRunInSecond();

    /** Runs the action in a new task and gives the task. */
    public INTask _executeAction(INHttpRequestParams params, INWebSession session) throws UnsupportedEncodingException {
        INTask task = new INTask(params);
        task.setCurrentStatus(RunAction(task, session));
        return task;
    }
}
