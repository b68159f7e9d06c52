/*
 * Holds one activation of a device: it links to MyDevice through id_MyDevice and keeps the
 * encrypted key, personal code and computer name given at activation. MyDevice.activeProduct
 * creates these rows and counts them per device against the type's activation limit. It treats an
 * existing row with the same device and personal code as already active.
 */
package com.evtevel.data.mydevice;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivations extends INBaseRecord{
       
    
    // INDEX
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String id_MyDeviceActivations="";
    
    /**
     * Each row with this id counts toward the device's activation limit.
     */
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String id_MyDevice="";
    
    @INAnnClass(save ="1",type=6,json_Include="1")
    private String cryptoKey="";
    
    /**
     * Together with id_MyDevice this forms the duplicate check in activeProduct.
     */
    @INAnnClass(save ="1",type=6,json_Include="1")
    private String personalCode="";
    
    
    @INAnnClass(save ="1",type=6,json_Include="1")
    private String computerName="";

    public String getComputerName() {
        return computerName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }
    
    

    public String getId_MyDeviceActivations() {
        return id_MyDeviceActivations;
    }

    public void setId_MyDeviceActivations(String id_MyDeviceActivations) {
        this.id_MyDeviceActivations = id_MyDeviceActivations;
    }

    public String getId_MyDevice() {
        return id_MyDevice;
    }

    public void setId_MyDevice(String id_MyDevice) {
        this.id_MyDevice = id_MyDevice;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public String getPersonalCode() {
        return personalCode;
    }

    public void setPersonalCode(String personalCode) {
        this.personalCode = personalCode;
    }
    
    

    /**
     * Deleting an activation triggers no further work, unlike MyDevice, whose deletion frees its
     * DeviceManager entry.
     */
    @Override
    public void afterRecordDeleted() {
        
    }
    
    @Override
    public  boolean _isPermanentLog(){return true;}

    /**
     * Builds a new one-element list naming MyDevice on each call.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class>lista=new ArrayList<Class>();
        lista.add(MyDevice.class);
        return lista;
    }

    @Override
    public boolean _isEnableLog() {
        return true;
    }

    @Override
    public boolean _isSoftDelete() {
        return false;
    }
    
}
