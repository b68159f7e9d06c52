/*
 * Holds product activation input: device type, personal code, serial, software code and computer
 * name. It extends the virtual record base rather than the persisted INBaseRecord used by the
 * other device records. After each update the instance places itself in its session's variable
 * container under the name "inputactive", keyed by this class.
 */
package com.evtevel.data.mydevice;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class ProductInputBox extends INVirtualRecordBasicImplementation{
    
    // INDEX
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String id_ProductInputBox="01";
    
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String deviceTypeCode="";
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String personalCode="";

    @INAnnClass(save ="1",type=2,json_Include="1")
    private String serialDevice="";
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String softwareCode="";
    
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String computerName="";

    public String getComputerName() {
        return computerName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }
    

    public String getId_ProductInputBox() {
        return id_ProductInputBox;
    }

    public void setId_ProductInputBox(String id_ProductInputBox) {
        this.id_ProductInputBox = id_ProductInputBox;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getPersonalCode() {
        return personalCode;
    }

    public void setPersonalCode(String personalCode) {
        this.personalCode = personalCode;
    }
    
    
    public String getSerialDevice() {
        return serialDevice;
    }

    
    public void setSerialDevice(String serialDevice) {
        this.serialDevice = serialDevice;
    }

    public String getSoftwareCode() {
        return softwareCode;
    }

    public void setSoftwareCode(String softwareCode) {
        this.softwareCode = softwareCode;
    }
    
    
    
    
    
    @Override
    public void afterRecordUpdate() {
        // Each update registers the current instance again under "inputactive" with 60 as the last
        // argument. The session must be set before an update, or getSession here cannot supply the
        // container.
        this.getSession().getVariablesContainer().addNewVariable(ProductInputBox.class,"inputactive",this,60);
    }
    
    
   

    
}
