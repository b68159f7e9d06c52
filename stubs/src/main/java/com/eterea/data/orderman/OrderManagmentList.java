/* Stand-in of the platform's order module (see README.md): an order's line, the article and how many were ordered. */
package com.eterea.data.orderman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class OrderManagmentList extends INBaseRecord {
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_OrderManagmentList = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codTot = "";
    @INAnnClass(save = "1", type = 0, json_Include = "1")
    private int movementQuantity = 0;

    public String getCodTot() {
        return codTot;
    }

    public int getMovementQuantity() {
        return movementQuantity;
    }
}
