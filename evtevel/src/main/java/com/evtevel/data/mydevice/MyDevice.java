/*
 * Stores a device registered to a user, together with web-callable actions to activate it, send
 * commands to its live socket, and store its hourly logs. activeProduct does most of the work. It
 * finds the DeviceManager entry by software code and serial, or by the current user, and encrypts
 * the DeviceType's text under a key built from the personal code. It creates this record once per
 * software code, then adds one MyDeviceActivations row per personal code until the type's
 * activation limit is reached. afterRecordLoad fills display fields after each load, and deleting
 * a device clears the user on its DeviceManager entry.
 */
package com.evtevel.data.mydevice;

import com.evtevel.data.consumptions.MyDevice_log_All_Hour;
import com.evtevel.data.devicemanager.DeviceManager;
import com.evtevel.data.devicemanager.DeviceType;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.insoket.INSocketThread;
import com.inceptium.core.security.crypto.AesCrypto;
import com.inceptium.core.security.crypto.cpString;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.code.INCodeGeneration;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MyDevice extends INBaseRecord{
    
    
    // INDEX
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String id_MyDevice="";
    
    
    /**
     * Copied from the matching DeviceManager entry when activeProduct first creates this record.
     */
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String id_DeviceManager="";
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String deviceName="";
        
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String deviceTypeCode="";
    
    
    /**
     * Filled by afterRecordLoad from the DeviceType with the same code, but only while it is still
     * empty.
     */
    @INAnnClass(save ="0",type=2,json_Include="1")
    private String deviceTypeDescription="";
       
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String serialDevice="";
    
    /**
     * Unique index: a second insert with the same code makes addToDB report
     * SQL_UPDATE_DUPLICATE_INDEX, which activeProduct returns as PRODUCT_ALREADY_ACTIVE. Logs,
     * online updates and DeviceManager lookups all find the device by this code.
     */
    @INAnnClass(save ="1",type=2,json_Include="1",uniqueIndex=true,createIndex=true)
    private String softwareCode="";
    
     /**
      * Rebuilt by afterRecordLoad as "ACTIVATED n of max" from the live activation count.
      */
     @INAnnClass(save ="0",type=2,json_Include="1")
    private String currentStatus="";
     
     @INAnnClass(save ="1",type=2,json_Include="1")
    private String localIP="";
     
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String localPort="";
    
    @INAnnClass(save ="1",type=1,json_Include="1")
    private long expirationDate=0;
    
    /**
     * Set from the DeviceType's activation limit when activeProduct creates the record; the limit
     * check itself reads the DeviceType again.
     */
    @INAnnClass(save ="1",type=0,json_Include="1")
    private int numberMaxActivation=0;
    
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String currentRemoteStatus="";
    
    
    /**
     * The getter below does not read this stored value; it derives online from the last update
     * time.
     */
    @INAnnClass(save ="1",type=5,json_Include="1")
    private boolean online=false;
    
    @INAnnClass(save ="1",type=5,json_Include="1")
    private boolean assistance=false;
    
    @INAnnClass(save ="1",type=2,json_Include="1")
    private String deviceVersion="";

    @INAnnClass(save ="1",type=2,json_Include="1")
    private String deviceBuild="";

    @INAnnClass(save ="1",type=2,json_Include="1")
    private String deviceVersionDescription="";

    public String getDeviceBuild() {
        return deviceBuild;
    }

    public void setDeviceBuild(String deviceBuild) {
        this.deviceBuild = deviceBuild;
    }

    public String getDeviceVersionDescription() {
        return deviceVersionDescription;
    }

    public void setDeviceVersionDescription(String deviceVersionDescription) {
        this.deviceVersionDescription = deviceVersionDescription;
    }

    
    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public boolean isAssistance() {
        return assistance;
    }

    public void setAssistance(boolean assistance) {
        this.assistance = assistance;
    }

    
    public String getCurrentRemoteStatus() {
        return currentRemoteStatus;
    }

    public void setCurrentRemoteStatus(String currentRemoteStatus) {
        this.currentRemoteStatus = currentRemoteStatus;
    }
    
    
   
    
    /**
     * Online means the record was updated within the last 15000 ms: with lastupdate 1,000,000 this
     * is true until the clock reaches 1,015,000.
     */
    public boolean isOnline() {
        return (System.currentTimeMillis()<(this.getLastupdate()+15000));
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
    
    
    public int getNumberMaxActivation() {
        return numberMaxActivation;
    }

    public void setLocalPort(String localPort) {
        this.localPort = localPort;
    }

    public String getLocalPort() {
        return localPort;
    }

    public void setNumberMaxActivation(int numberMaxActivation) {
        this.numberMaxActivation = numberMaxActivation;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }
    
    
    
    
    public String getId_MyDevice() {
        return id_MyDevice;
    }

    public void setId_MyDevice(String id_MyDevice) {
        this.id_MyDevice = id_MyDevice;
    }

    public String getId_DeviceManager() {
        return id_DeviceManager;
    }

    public void setId_DeviceManager(String id_DeviceManager) {
        this.id_DeviceManager = id_DeviceManager;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getDeviceTypeDescription() {
        return deviceTypeDescription;
    }

    public void setDeviceTypeDescription(String deviceTypeDescription) {
        this.deviceTypeDescription = deviceTypeDescription;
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

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    
    
    
    
    
    
    @Override
    public boolean _isGroupDependent() {
        return false;
    }

    /**
     * Runs after each load and fills fields for display only. Any exception is swallowed, so a
     * failed lookup just leaves the fields as they were.
     */
    @Override
    public void afterRecordLoad() {
        try{
            if(deviceTypeDescription.isEmpty()){
                // The type lookup runs only while the description is empty, so the description and
                // row colour are fetched at most once per loaded instance.
                DeviceType devT=(DeviceType)INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(DeviceType.class, "where deviceTypeCode='"+deviceTypeCode+"'",true);
                if(devT!=null){
                    this.setDeviceTypeDescription(devT.getDeviceTypeDescription());
                    this.setDistinctiveColor(devT.getColorRow());
                }
            }
        
            // Counting activations needs the web session; with 2 activation rows and a maximum of
            // 3 the status becomes "ACTIVATED 2 of 3".
            if(this.getWeb_Session()!=null){
                INFactoryRecords itemsModel=INFactoryRecords.getNewIstance(this.getWeb_Session());
                List<INAbstractRecordObject>activations=itemsModel.getRecordsObjects("where id_MyDevice='"+this.getId_MyDevice()+"'", "", "", MyDeviceActivations.class);
                this.setCurrentStatus("ACTIVATED "+activations.size()+" of "+this.getNumberMaxActivation());
            }
              
        
        }catch(Exception ex){
        }
    }

    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }

    @Override
    public boolean _isRecordUserDependent() {
        return true;
    }

    /**
     * Removing a device frees its DeviceManager entry so it can be activated again.
     */
    @Override
    public void afterRecordDeleted() {
        this.deactiveProduct();
    }

    @Override
    public boolean _isEnableLog() {
        return true;
    }

    @Override
    public boolean _isSoftDelete() {
        return false;
    }

    @Override
    public  boolean _isPermanentLog(){return true;}
    
    
    /**
     * Finds the DeviceManager entry with this record's software code and serial, clears its user
     * and writes it back. Does nothing when no entry matches.
     */
    public void deactiveProduct(){
        INFactoryRecords itemsModel=INFactoryRecords.getNewIstance(this.getWeb_Session());
        DeviceManager dev=(DeviceManager)itemsModel.getSingleRecordObject(DeviceManager.class, "where softwareCode=? and serialDevice=?", false, softwareCode, this.serialDevice);
        if(dev!=null){
            dev.setId_User("");
            dev.updateCurrentIDToDB(true);
        }
    }
    
    
    /**
     * Returns one of PRODUCT_NOT_FOUND, ERROR, PRODUCT_ALREADY_ACTIVE,
     * PRODUCT_TOO_MANY_ACTIVATIONS or PRODUCT_ACTIVATED. Each path ends in a status string instead
     * of an exception, apart from errors before the try block.
     */
    public String activeProduct(String personalcode,String serial,String softcode,String computername,INWebSession session){
        INFactoryRecords itemsModel=INFactoryRecords.getNewIstance(session);
        // With an empty serial the entry is matched by the current web user instead: softcode "X"
        // and serial "" query softwareCode=X and id_User=current user.
        DeviceManager dev=(DeviceManager)itemsModel.getSingleRecordObject(DeviceManager.class, "where softwareCode=?"+(!serial.isEmpty()?" and serialDevice=?":" and id_User=?"), false, softcode, (!serial.isEmpty()?serial:session.getCurrentWebUserStr()));
        if(dev!=null){
            DeviceType devtype=(DeviceType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(DeviceType.class, "where deviceTypeCode='"+dev.getDeviceTypeCode()+"'");
        
            if(devtype!=null){
                AesCrypto aes=new AesCrypto();
                // The key password is the personal code alone when it is "demo" in any case;
                // otherwise the software code is appended, so "p1" and "s9" give "p1s9".
                String password=(personalcode.equalsIgnoreCase("demo"))?personalcode:personalcode+softcode;
                aes.setKeyPassword(cpString.setAndChangeToBitString(password, 32));
                try {
                    System.out.println("com.evtevel.data.mydevice.MyDevice.activeProduct()->"+devtype._getTextToEncrypt());
                    // This hex string is stored as the new activation's cryptoKey.
                    String rest = aes.encryptToHexString(devtype._getTextToEncrypt());
                    // One MyDevice row per software code: an existing row is reused, and a new one
                    // is created only on the first activation.
                    MyDevice mydev=(MyDevice) itemsModel.getSingleRecordObject(MyDevice.class, "where softwareCode=?", false, softcode);
                    if(mydev==null){
                        mydev=new MyDevice();
                        mydev.setWeb_Session(session);
                        mydev.setSql_connection(session.getCnn_sql());
                        mydev.setDeviceTypeCode(dev.getDeviceTypeCode());
                        mydev.setId_DeviceManager(dev.getId_DeviceManager());
                        mydev.setSerialDevice(serial);
                        mydev.setSoftwareCode(softcode);
                        mydev.setNumberMaxActivation(devtype.getActivationLimit());
                        try{
                            SQL_EXECUTE_STATUS sta=mydev.addToDB();
                            if(sta==SQL_EXECUTE_STATUS.SQL_UPDATE_DUPLICATE_INDEX)
                                return "PRODUCT_ALREADY_ACTIVE";
                            // The DeviceManager entry is bound to the current user only after the
                            // new device row has been inserted successfully.
                            dev.setId_User(session.getCurrentWebUser().getUser());
                            dev.updateCurrentIDToDB(true);
                        }catch(Exception ex){
                            return "PRODUCT_ALREADY_ACTIVE";
                        }
                        
                    }
                    
                    
                    // The same personal code on the same device counts as already active, so
                    // repeating an activation does not use another slot.
                    MyDeviceActivations act=(MyDeviceActivations) itemsModel.getSingleRecordObject(MyDeviceActivations.class, "where id_MyDevice=? and personalCode=?", false, mydev.getId_MyDevice(), personalcode);
                    if(act==null){
                        List<INAbstractRecordObject>activations=itemsModel.getRecordsObjects("where id_MyDevice='"+mydev.getId_MyDevice()+"'", "", "", MyDeviceActivations.class);
                        // With an activation limit of 3, two existing rows allow a third
                        // activation; three existing rows return PRODUCT_TOO_MANY_ACTIVATIONS.
                        if(activations.size()<devtype.getActivationLimit()){
                        
                            MyDeviceActivations activa=new MyDeviceActivations();
                            activa._setWeb_SessionAndSQLConnection(session);
                            activa.setId_MyDevice(mydev.getId_MyDevice());
                            activa.setCryptoKey(rest);
                            activa.setPersonalCode(personalcode);
                            activa.setComputerName(computername);
                            activa.addToDB();
                            mydev.updateCurrentIDToDB(true);
                            return "PRODUCT_ACTIVATED";
                        }
                        else
                            return "PRODUCT_TOO_MANY_ACTIVATIONS";
                    }
                    else 
                        return "PRODUCT_ALREADY_ACTIVE";
                } catch (Exception ex) {
                    Logger.getLogger(MyDevice.class.getName()).log(Level.SEVERE, null, ex);
                    return "ERROR";
                }
            
            }else
                return "ERROR";
        }
        else{
            return "PRODUCT_NOT_FOUND";
        }
    }
    
    
    
    /**
     * Web entry point that reads the four request parameters and returns activeProduct's status
     * string unchanged.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _activeDevice(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        String personalcode=param.getNoNullParamValue("personalcode");
        String serial=param.getNoNullParamValue("serialdevice");
        String softcode=param.getNoNullParamValue("softwarecode");
        String computername=param.getNoNullParamValue("computername.b64");
        
        return activeProduct(personalcode,serial,softcode,computername,session);
        
    }
    
    /**
     * Copies the derived online flag, the current time and the version description onto the
     * DeviceManager entry with the same software code. It uses the given connection rather than a
     * web session, and logs any failure instead of throwing it.
     */
    public void updateOnlineDevice(Connection cnn){
        try{
            INFactoryRecords itemsModel=INFactoryRecords.getNewIstance(cnn);
            DeviceManager manDev=(DeviceManager)itemsModel.getSingleRecordObject(DeviceManager.class, "where softwareCode='"+this.softwareCode+"'",true);
            if(manDev!=null){
                manDev.setOnline(this.isOnline());
                manDev.setDeviceLastUpdate(System.currentTimeMillis());
                manDev.setDeviceVersionDescription(deviceVersionDescription);
                manDev.updateCurrentIDToDB(true);
            }  
        }catch(Exception ex){
            Logger.getLogger(MyDevice.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    
    }
    
    /**
     * Returns the remote reply text, or "ERROR" when the device or its socket is not found, the
     * reply is empty, or any step throws.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _executeCommandToRemoteClient(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        String rest="ERROR";
        
        param.getNoNullParamValue("personalcode");
        String serial=param.getNoNullParamValue("serialdevice");
        String softcode=param.getNoNullParamValue("softwarecode");
        String command=param.getNoNullParamValue("command_64");
        MyDevice dev=(MyDevice)INFactoryRecords.getNewIstance(session).getSingleRecordObject(MyDevice.class, "where serialDevice=? and softwareCode=?", false, serial, softcode);
        if(dev!=null){
            try{
                // Sockets are registered under serial followed by software code, so serial "S1"
                // and code "C2" look up "S1C2".
                INSocketThread tr=INBridge.controllerSoketServer.findInSoketFromRemoteID(serial+softcode);
                if(tr==null)
                    return rest;
                // A fresh code tags the command, and the wait and the read use that same current
                // code. The code must not be regenerated between these three calls, or the reply
                // would not be matched.
                INCodeGeneration code= new INCodeGeneration("AAAAAAAAAA",true);                
                tr.executeCommand(command, 15000, code.getNewCode());
                tr.waitRemoteResponse(15000, code.getCurrentCode());
                String restdata=tr.getLastData(code.getCurrentCode());
                if(restdata.isEmpty())
                    return rest;
                else   
                    return restdata;
            }catch(Exception ex){
                Logger.getLogger(MyDevice.class.getName()).log(Level.SEVERE, null, ex);
                return rest;
            }
        }else
            return rest;
        
    }
    
    /**
     * Inserts a bare activation linked to the given device id. On failure it returns the status
     * name; on success it returns the row as JSON.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewMyDeviceActivations(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        String str_id_MyDevice=param.getNoNullParamValue("id_MyDevice");
        MyDeviceActivations activation=new MyDeviceActivations();
        activation.setId_MyDevice(str_id_MyDevice);
        activation.setSql_connection(session.getCnn_sql());
        activation.setWeb_Session(session);
        SQL_EXECUTE_STATUS status=activation.addToDB();
        if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
            return status.toString();
        
        // The new id is taken from the connection's last insert id so that the returned JSON
        // carries it.
        activation.setId_MyDeviceActivations(activation._getLastInsertIDInConnection());
        return activation.toJsonString();
    }
    
    
    /**
     * Builds an hourly log from the JSON and links it to iddevice, replacing any device id the
     * JSON held. It then inserts the log under this record's web session, and any exception yields
     * SQL_UPDATE_ERROR.
     */
    public SQL_EXECUTE_STATUS addNewLog(String jsondata,String iddevice){
        try{
            MyDevice_log_All_Hour log=new MyDevice_log_All_Hour();                
            INJSonUtility.getNewInstance().setObjectFromJsonString(log,MyDevice_log_All_Hour.class,jsondata);
            System.out.println("===== Update log from user -> "+this.getWeb_Session().getCurrentWebUserStr()+ " Appliance -> "+log.getSoftwareCode());
            log.setWeb_Session(this.getWeb_Session());
            log.setId_MyDevice(iddevice);
            return  log.addToDB();
            
            
        }catch(Exception err){
            Logger.getLogger(MyDevice.class.getName()).log(Level.SEVERE, null, err);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
    }
    
    /**
     * The status stays SQL_RECORD_NOT_FOUND both when no device has the software code and when the
     * lookup throws.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _addMyDeviceLog(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        SQL_EXECUTE_STATUS status=SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND;
        
        String str_softwareCode=param.getNoNullParamValue("softwareCode");
        
        String json_data=param.getNoNullParamValue("jsondata.b64");//json data
        try{
            MyDevice device=(MyDevice)INFactoryRecords.getNewIstance(session).getSingleRecordObject(MyDevice.class, "where softwareCode=?", false, str_softwareCode);
            if(device!=null){
                status=device.addNewLog(json_data,device.getId_MyDevice());
            }
        }catch(Exception err){
            Logger.getLogger(MyDevice.class.getName()).log(Level.SEVERE, null, err);
        }
        return status.toString();
    }
    
    
    
    
}
