/*
 * A persisted device record plus web-exposed calls that devices and clients use. Before an insert,
 * an empty softwareCode is replaced by a code that is unique in the table, and after a load the
 * type description and row color are copied from the matching DeviceType. _getNewDevice registers
 * a device by type code and serial and returns its software code. _getNewDocumentary creates a
 * Documentary row linked to a device. sendMailNotification and sendCloudNotification throttle each
 * web user through counters in INLocalStorage, then send mail or cloud notifications to the listed
 * users. Online status is worked out from deviceLastUpdate rather than read from the stored flag.
 */
package com.evtevel.data.devicemanager;

import com.evtevel.EvteVel;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.mail.INMessageMail;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.util.code.INCodeGeneration;
import com.indoc.data.documentary.Documentary;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceManager extends INBaseRecord
{

    /**
     * Primary id, kept as a string.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String id_DeviceManager = "";
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String deviceTypeCode = "";
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String deviceTypeDescription = "";
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String serialDevice = "";
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String softwareCode = "";
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String id_User = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String personalCode = "";
    /**
     * Saved and set like the other fields, but isOnline ignores it and computes the answer from
     * deviceLastUpdate.
     */
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean online = false;
    /**
     * isOnline compares this with System.currentTimeMillis(), so it holds epoch milliseconds.
     */
    @INAnnClass(save = "1", type = 1, json_Include = "1")
    private long deviceLastUpdate = 0;
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String  id_Installer= "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String deviceVersionDescription = "";
    
    /**
     * Used by _getNewDevice, which then sets the connection, session, type code and serial itself.
     */
    public DeviceManager()
    {
        
    }

    public String getDeviceVersionDescription()
    {
        return deviceVersionDescription;
    }

    public void setDeviceVersionDescription(String deviceVersionDescription)
    {
        this.deviceVersionDescription = deviceVersionDescription;
    }
    
    public String getId_DeviceManager()
    {
        return id_DeviceManager;
    }

    public void setId_DeviceManager(String id_DeviceManager)
    {
        this.id_DeviceManager = id_DeviceManager;
    }

    public String getDeviceTypeCode()
    {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode)
    {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getDeviceTypeDescription()
    {
        return deviceTypeDescription;
    }

    public void setDeviceTypeDescription(String deviceTypeDescription)
    {
        this.deviceTypeDescription = deviceTypeDescription;
    }

    public String getSerialDevice()
    {
        return serialDevice;
    }

    public void setSerialDevice(String serialDevice)
    {
        this.serialDevice = serialDevice;
    }

    public String getSoftwareCode()
    {
        return softwareCode;
    }

    public void setSoftwareCode(String softwareCode)
    {
        this.softwareCode = softwareCode;
    }

    public String getId_User()
    {
        return id_User;
    }

    public void setId_User(String id_User)
    {
        this.id_User = id_User;
    }

    public String getPersonalCode() 
    {
        return personalCode;
    }

    public void setPersonalCode(String personalCode) 
    {
        this.personalCode = personalCode;
    }

    public boolean isOnline()
    {
        // Online means updated within the last 15000 ms: with deviceLastUpdate 1,000,000, a clock
        // of 1,014,999 gives true and 1,015,000 gives false.
        return System.currentTimeMillis() < getDeviceLastUpdate() + (1000 * 15) ;
    }

    public void setOnline(boolean online) 
    {
        this.online = online;
    }
    
    public String getId_Installer()
    {
        return id_Installer;
    }

    public void setId_Installer(String id_Installer)
    {
        this.id_Installer = id_Installer;
    }
    
    // rende sicuro un valore da inserire tra apici in una query SQL
    private static String escapeSql( String value )
    {
        // Null passes through unchanged.
        if( value == null )
        {
            return null;
        }
        // Backslashes and single quotes are doubled, so O'Brien becomes O''Brien and a\b becomes
        // a\\b.
        return value.replace( "\\", "\\\\" ).replace( "'", "''" );
    }
    
    @Override
    public void beforeRecordInsert()
    {
        // genera un codice univoco se il device non ne ha ancora uno
        if( softwareCode.isEmpty() )
        {
            // The lock controller uses this connection and the given generator to hand out a code
            // not yet present in this table's softwareCode column.
            INLockTableController controller_lock = new INLockTableController(getSql_connection(),new INCodeGeneration( "AAAAAA", true ));
            setSoftwareCode( controller_lock.getNewUniqueCodeForTable( getClass(), "softwareCode" ));
        }
    }
    
    @Override
    public void afterRecordLoad()
    {
        try
        {
            // Any failure in the DeviceType lookup is logged and swallowed, so the record still
            // loads but keeps its stored description and default color.
            DeviceType devT = (DeviceType)INFactoryRecords.getNewIstance( getWeb_Session() ).getSingleRecordObject( DeviceType.class, "where deviceTypeCode='"+escapeSql(deviceTypeCode)+"'", true );
            if( devT != null )
            {
                setDeviceTypeDescription( devT.getDeviceTypeDescription() );
                // The row color used for display comes from the device type, not from this record.
                setDistinctiveColor( devT.getColorRow() );
            }
        } catch (Exception e)
        {
            Logger.getLogger( DeviceManager.class.getName()).log( Level.SEVERE, null, e );
        }
    }
    
    @INAnnClass(exposeOnWeb=true)
    public String _getNewDevice( INHttpRequestParams param, INWebSession session ) throws UnsupportedEncodingException
    {
        // Returned only when the catch block runs, because the other paths return the code or
        // "DEVICE_ALREDY_EXIST".
        String strResult = "ERROR";
        String deviceTypeCode="";
        String serialDevice="";
        try
        {
            deviceTypeCode = param.getNoNullParamValue( "deviceTypeCode" );
            serialDevice = param.getNoNullParamValue( "serialDevice" );
            
            // check se esiste già..
            DeviceManager devMan = (DeviceManager)INFactoryRecords.getNewIstance( session ).getSingleRecordObject( DeviceManager.class, "where deviceTypeCode='"+escapeSql(deviceTypeCode)+"' and serialDevice='"+escapeSql(serialDevice)+"'", true );
            
            // The pair of type code and serial identifies a device; when it already exists, the
            // caller gets "DEVICE_ALREDY_EXIST" and not the existing code.
            if( devMan == null )
            {
                devMan = new DeviceManager();
                // The new record needs the session's connection and the session itself before
                // addToDB.
                devMan.setSql_connection( session.getCnn_sql() );
                devMan.setWeb_Session( session );
                devMan.setDeviceTypeCode( deviceTypeCode );
                devMan.setSerialDevice( serialDevice );
                devMan.addToDB();
                // Read after addToDB because the field starts empty and is set only in
                // beforeRecordInsert.
                return devMan.getSoftwareCode();
            } else
            {
                strResult = "DEVICE_ALREDY_EXIST";
            }
            
        } catch (UnsupportedEncodingException ex)
        {
            Logger.getLogger(DeviceManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return strResult;
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary( INHttpRequestParams param,INWebSession session ) throws UnsupportedEncodingException
    {
        String st_device = param.getNoNullParamValue( "id_DeviceManager" );
        
        // manDev is null when no device matches; the link is still created, just without a
        // description.
        DeviceManager manDev = (DeviceManager)INFactoryRecords.getNewIstance( session ).getSingleRecordObject( DeviceManager.class, "id_DeviceManager='"+escapeSql(st_device) +"'", true );

        try
        {
            // costruisco il nuovo link
            Documentary newlink = new Documentary();
            // Single quotes are stripped from the id stored as the link's reference.
            newlink.setId_record_Ref(st_device.replaceAll("'", ""));
            newlink.setClass_TableRef(DeviceManager.class.getCanonicalName());
            newlink.setDocumentary_Date(System.currentTimeMillis());
            if( manDev != null)
            {
                newlink.setDescription_record_Ref( "Rif MyShelter: ("+ manDev.getDeviceTypeDescription() +") SoftwareCode: " + manDev.getSoftwareCode() );
            }
            newlink.setSql_connection ( session.getCnn_sql());
            newlink.setWeb_Session( session );
            SQL_EXECUTE_STATUS status = newlink.addToDB();
            // Only SQL_UPDATE_SUCCESS returns the link as JSON; any other status is returned by
            // name, and an exception yields the name of SQL_UPDATE_ERROR.
            if (status == SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
            {
                // The new id is taken from the connection's last insert id, so this must follow
                // addToDB on the same connection.
                newlink.setId_Documentary( newlink._getLastInsertIDInConnection() );
                
                return newlink.toJsonString();
            } else 
            {
                return status.toString();
            }
        } catch (Exception ex)
        {
            Logger.getLogger(DeviceManager.class.getName()).log( Level.SEVERE, null, ex );
        }
        
        return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
        
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String sendMailNotification( INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException
    {
        // Throttle state is stored per current web user: the start of the current window and the
        // count within it.
        long lastTimeConnected = INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).getLongValue( "last_send_mail_" + session.getCurrentWebUserStr() );
        int numbersendMail = INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).getIntValue( "mum_send_mail_" + session.getCurrentWebUserStr() );
        
        // The window is fixed, not sliding: it restarts with count 0 only when more than 60000 ms
        // have passed since its start, and any other call adds 1.
        if( System.currentTimeMillis() - lastTimeConnected > 60000 ) // un minuto fa.
        {
            lastTimeConnected = System.currentTimeMillis();
            numbersendMail = 0;
            INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).put("last_send_mail_" + session.getCurrentWebUserStr(), String.valueOf( lastTimeConnected ), false);
        }  else
        {
            numbersendMail++;
        }
        
        // The count is saved before the limit check, so refused calls count too.
        INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).put("mum_send_mail_" + session.getCurrentWebUserStr(), String.valueOf( numbersendMail ), false);
        
        // The resetting call has count 0, so calls 1 through 11 of a window pass, and the 12th,
        // with count 11, is refused.
        if( numbersendMail> 10 )
        {
            return "error: send_more_than_10_emails_in_the_last_minute";
        }
        
        String strObj = param.getNoNullParamValue( "object.b64" );
        String strBody = param.getNoNullParamValue( "body.b64" );
        String strSendTo = param.getNoNullParamValue( "sendTo.b64" );
        param.getNoNullParamValue( "product_code" );
        
        String response = "";
        String userNotNotified = "";
        try
        {
            // An empty recipient list skips sending and returns an empty string.
            if( !strSendTo.isEmpty() )
            {
                // verifico se i vari utenti esistono....
               
                strSendTo = strSendTo.replaceAll( " ", "" );
                // Spaces are removed first, so "a, b" splits into "a" and "b"; each entry is
                // looked up as a web user.
                String[] mails = strSendTo.split(",");
                
                for( String mail: mails )
                {
                    WebUsers wuser = session.getInceptiumID()._getWebUser( mail );
                    if( wuser != null )
                    {
                        // Known users without an email address are skipped without being reported
                        // as not notified.
                        if( !wuser.getUser_email().isEmpty() )
                        {
                            
                            INMessageMail message = new INMessageMail(strObj, strBody, wuser.getUser_email(), session.getInceptiumID().getInceptiumID() );
                            
                            INBridge.controllerMailSpooler.sentMessage( message );
                        }
                    } else
                    {
                        // Each unknown entry gets a leading ", ", so unknown x and y give
                        // "account_not_found: , x, y".
                        userNotNotified += ", " + mail;
                    }
                }
                
                if(userNotNotified.isEmpty())
                {    
                    response = "mail_sent_" + numbersendMail + "_from_" +session.getCurrentWebUserStr();
                } else
                {
                    response = "account_not_found: " + userNotNotified;
                }
            } 
        } catch(Exception e )
        {
            Logger.getLogger( DeviceManager.class.getName()).log( Level.SEVERE, null, e );
            // Messages spooled before the exception are not withdrawn; only the response changes.
            response = "mail_error";
        }
        return response;
    }
    // speditemi una notifica sul cloud
    @INAnnClass(exposeOnWeb = true)
    public String sendCloudNotification( INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException
    {
        // Same fixed-window throttle with separate storage keys and a limit of 50, so 51 calls
        // pass per window.
        long lastTimeConnected = INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).getLongValue( "last_send_notification_" + session.getCurrentWebUserStr() );
        int numbersendNotification = INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).getIntValue( "mum_send_notification_" + session.getCurrentWebUserStr() );
        
        if( System.currentTimeMillis() - lastTimeConnected > 60000 ) // un minuto fa.
        {
            lastTimeConnected = System.currentTimeMillis();
            numbersendNotification = 0;
            INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).put("last_send_notification_" + session.getCurrentWebUserStr(), String.valueOf( lastTimeConnected ), false);
        }  else
        {
            numbersendNotification++;
        }
        
        INLocalStorage.getNewInstance( getClass(), session.getCnn_sql() ).put("mum_send_notification_" + session.getCurrentWebUserStr(), String.valueOf( numbersendNotification ), false);
        
        if( numbersendNotification> 50 )
        {
            return "error: send_more_than_50_notification_in_the_last_minute";
        }
        
        String strObj = param.getNoNullParamValue( "object.b64" );
        String strBody = param.getNoNullParamValue( "body.b64" );
        String strSendTo = param.getNoNullParamValue( "sendTo.b64" );
        
        String response = "";
        String userNotNotified = "";
        try
        {
            if( !strSendTo.isEmpty() )
            {
                // verifico se i vari utenti esistono....
               
                strSendTo = strSendTo.replaceAll( " ", "" );
                String[] users = strSendTo.split(",");
                // Set before the loop so that success is the default answer, replaced below if any
                // user is unknown.
                response = "notification_sent_" + numbersendNotification + "_from_" +session.getCurrentWebUserStr();
                
                for( String user: users )
                {
                    // L'utente esiste??
                    WebUsers wuser = session.getInceptiumID()._getWebUser(user);
                    if( wuser != null ) 
                    {
                        // invio la notifica .....
                        INBridge.controllerINNotificationCenter.sendNotification(strObj, strBody, session.getInceptiumID(), user, System.currentTimeMillis(), System.currentTimeMillis() + 10000L, EvteVel.class,DeviceManager.class,"","deviceNotifications_"+System.currentTimeMillis()) ;
                    } else 
                    {
                        userNotNotified += ", "+user;
                    }
                }                           
            } 
        } catch(Exception e )
        {
            Logger.getLogger( DeviceManager.class.getName()).log( Level.SEVERE, null, e );
            response = "notification_error";
        }
        // Applied after the catch, so unknown users override even "notification_error".
        if( !userNotNotified.isEmpty() )
        {
            response = "account_not_found: " + userNotNotified;
        }
        return response;
    }

    @Override
    public List<Class> _getClassDependentTable()
    {
        // Returns null rather than a list, so no dependent tables are declared.
        return null;
    }

    public long getDeviceLastUpdate()
    {
        // Read by isOnline for the 15-second online check.
        return deviceLastUpdate;
    }

    public void setDeviceLastUpdate(long deviceLastUpdate)
    {
        this.deviceLastUpdate = deviceLastUpdate;
    }
    

    
}
