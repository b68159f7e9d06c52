/* Stand-in of the Inceptium platform (see README.md): told of each device that connects. */
package com.inceptium.core.insoket;

public abstract class INSocketServerEvent {
    public abstract void onSocketInit(INSocketThread socket);
}
