/* Stand-in of the Inceptium platform (see README.md): one web parameter. */
package com.inceptium.core.httpparameter;

public class INHttpParam {
    private String httpParamName = "";
    private String value = "";

    public String getHttpParamName() {
        return httpParamName;
    }

    public void setHttpParamName(String httpParamName) {
        this.httpParamName = httpParamName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
