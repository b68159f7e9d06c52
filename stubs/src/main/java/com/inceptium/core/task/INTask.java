/* Stand-in of the Inceptium platform (see README.md): a task with its parameters, status, response and the event it leaves. */
package com.inceptium.core.task;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.gui.action.event.INActionEvent;

public class INTask {
    private final INHttpRequestParams inhttpparam;
    private INTASK_STATUS currentStatus = INTASK_STATUS.TASK_RUNNING;
    private String taskResposnse = "";
    private INActionEvent newEventFromTask;

    public INTask(INHttpRequestParams inhttpparam) {
        this.inhttpparam = inhttpparam;
    }

    public INHttpRequestParams getInhttpparam() {
        return inhttpparam;
    }

    public INTASK_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(INTASK_STATUS currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getTaskResposnse() {
        return taskResposnse;
    }

    public void setTaskResposnse(String taskResposnse) {
        this.taskResposnse = taskResposnse;
    }

    public INActionEvent getNewEventFromTask() {
        return newEventFromTask;
    }

    public void setNewEventFromTask(INActionEvent newEventFromTask) {
        this.newEventFromTask = newEventFromTask;
    }
}
