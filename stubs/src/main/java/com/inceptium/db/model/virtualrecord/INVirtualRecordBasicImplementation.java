/* Stand-in of the Inceptium platform (see README.md): a record held in the session, never stored. */
package com.inceptium.db.model.virtualrecord;

import com.inceptium.core.websession.INWebSession;

public class INVirtualRecordBasicImplementation {
    private transient INWebSession session;

    public INWebSession getSession() {
        return session;
    }

    public void setSession(INWebSession session) {
        this.session = session;
    }

    /** Called after the host's save has set the fields. */
    public void afterRecordUpdate() {
    }
}
