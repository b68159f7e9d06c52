/* Stand-in of the platform's person registry (see README.md): finds people. */
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;

public class PersonUtility {
    private final INWebSession session;

    private PersonUtility(INWebSession session) {
        this.session = session;
    }

    public static PersonUtility getNewInstance(INWebSession session) {
        return new PersonUtility(session);
    }

    /** The customer that is that inceptium user, or null. */
    public CustomersAndSuppliers getPersonFromInceptiumUser(String user) {
        return (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "inceptiumUser", user);
    }
}
