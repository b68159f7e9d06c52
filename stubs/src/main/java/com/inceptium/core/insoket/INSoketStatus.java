/* Stand-in of the Inceptium platform (see README.md): the state of a device's connection. */
package com.inceptium.core.insoket;

public enum INSoketStatus {
    CONNECTION_OK
}
