/* Stand-in of the Inceptium platform (see README.md): what an app may ask of the platform. */
package com.inceptium.bridge.srvrequest;

public enum INServerRequestType {
    SQLCONNECTION, NEW_INWEBSessionAdminUser
}
