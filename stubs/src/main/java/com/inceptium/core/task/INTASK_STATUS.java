/* Stand-in of the Inceptium platform (see README.md): the state of a task. */
package com.inceptium.core.task;

public enum INTASK_STATUS {
    TASK_RUNNING, TASK_END, TASK_ERROR, APP_ERROR
}
