/* Stand-in of the platform's person registry (see README.md): a customer, with the inceptium user it is. */
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class CustomersAndSuppliers extends INBaseRecord {
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_CustomersAndSuppliers = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String inceptiumUser = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String emailAddress = "";

    public String getEmailAddress() {
        return emailAddress;
    }
}
