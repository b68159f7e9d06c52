/* Stand-in of the Inceptium platform (see README.md): the SQL a query view runs. */
package com.inceptium.core.classtodb.mysql;

public abstract class INQueryViewIstantSchema {
    public abstract String getSQLScript();
}
