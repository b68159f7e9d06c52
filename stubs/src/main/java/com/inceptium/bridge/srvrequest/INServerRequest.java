/* Stand-in of the Inceptium platform (see README.md): the platform's answer to a request. */
package com.inceptium.bridge.srvrequest;

public class INServerRequest {
    private final Object returnedObject;

    public INServerRequest(Object returnedObject) {
        this.returnedObject = returnedObject;
    }

    public Object getReturnedObject() {
        return returnedObject;
    }
}
