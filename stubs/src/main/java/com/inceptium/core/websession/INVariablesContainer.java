/* Stand-in of the Inceptium platform (see README.md): the variables a session keeps, each until it expires. */
package com.inceptium.core.websession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class INVariablesContainer {
    private final Map<String, Object[]> variables = new ConcurrentHashMap<>();

    public void addNewVariable(Class cls, String name, Object value, int seconds) {
        variables.put(cls.getName() + "/" + name, new Object[]{value, System.currentTimeMillis() + seconds * 1000L});
    }

    public Object getVarObj(Class cls, String name) {
        Object[] variable = variables.get(cls.getName() + "/" + name);
        return variable == null || (long) variable[1] < System.currentTimeMillis() ? null : variable[0];
    }
}
