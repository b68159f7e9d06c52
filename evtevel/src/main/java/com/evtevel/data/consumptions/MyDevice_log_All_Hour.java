/*
 * A persisted record holding one logged numeric value for one element of a device, tied to the
 * device by id_MyDevice and softwareCode and dated by a date string, an hour string and a long
 * timestamp. Each field carries an INAnnClass annotation marking it for saving and JSON output,
 * with a type code that varies with the Java type. Index creation is requested on id_MyDevice,
 * softwareCode, id_element, data and longtime; softwareCode and longtime are the columns
 * Action_GetConsumptions filters on. The record declares MyDevice as the table it depends on.
 */
package com.evtevel.data.consumptions;

import com.evtevel.data.mydevice.MyDevice;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

public class MyDevice_log_All_Hour extends INBaseRecord
{
    /**
     * Record id, kept as a string rather than a number.
     */
    @INAnnClass(save="1",type=2,json_Include="1")
    private String id_MyDevice_log_All_Hour = "";

    @INAnnClass(save="1",type=2,json_Include="1",createIndex=true)
    private String id_MyDevice = "";
    
    @INAnnClass(save="1",type=2,json_Include="1",createIndex=true)
    private String softwareCode = "";

    /**
     * The int field uses type code 0, while the String fields use 2, the long uses 1 and the
     * double uses 9.
     */
    @INAnnClass(save="1", type=0,json_Include="1",createIndex=true)
    private int id_element = 0;
    
    @INAnnClass(save="1",type=2,json_Include="1")
    private String element_name = "";
    
    @INAnnClass(save="1",type=2,json_Include="1",createIndex=true)
    private String data = "";
    
    @INAnnClass(save="1",type=2,json_Include="1")
    private String ora = "";
    
    /**
     * Compared with the startTime and endTime request values in Action_GetConsumptions, both
     * bounds inclusive.
     */
    @INAnnClass(save="1",type=1,json_Include="1",createIndex=true)
    private long longtime = 0;
    
    /**
     * The logged number itself, defaulting to 0 until set.
     */
    @INAnnClass(save="1",type=9,json_Include="1")
    private double value = 0;
    
    /**
     * Extra JSON payload stored as text under its own type code 6; nothing in this class reads or
     * parses it.
     */
    @INAnnClass(save="1",type=6,json_Include="1")
    private String jsondata = "";
    
    //<editor-fold defaultstate="collapsed" desc="GETTER / SETTER">
    public String getId_MyDevice_log_All_Hour()
    {
        return id_MyDevice_log_All_Hour;
    }

    public void setId_MyDevice_log_All_Hour(String id_MyDevice_log_All_Hour)
    {
        this.id_MyDevice_log_All_Hour = id_MyDevice_log_All_Hour;
    }

    public String getId_MyDevice()
    {
        return id_MyDevice;
    }

    public void setId_MyDevice(String id_MyDevice)
    {
        this.id_MyDevice = id_MyDevice;
    }
    
    public String getSoftwareCode()
    {
        return softwareCode;
    }

    public void setSoftwareCode(String softwareCode)
    {
        this.softwareCode = softwareCode;
    }

    public int getId_element()
    {
        return id_element;
    }

    public void setId_element(int id_element)
    {
        this.id_element = id_element;
    }

    public String getElement_name()
    {
        return element_name;
    }

    public void setElement_name(String element_name)
    {
        this.element_name = element_name;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public String getOra()
    {
        return ora;
    }

    public void setOra(String ora)
    {
        this.ora = ora;
    }

    public long getLongtime()
    {
        return longtime;
    }

    public void setLongtime(long longtime)
    {
        this.longtime = longtime;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public String getJsondata()
    {
        return jsondata;
    }

    public void setJsondata(String jsondata)
    {
        this.jsondata = jsondata;
    }
    
    //</editor-fold>
    
    @Override
    public List<Class> _getClassDependentTable()
    {
        // A new list is built on every call, and MyDevice is its only entry.
        List<Class> list = new ArrayList<>();
        list.add(MyDevice.class);
        return list;
    }
    
}
