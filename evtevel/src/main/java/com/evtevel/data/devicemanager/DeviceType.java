/*
 * Persists a device type record whose annotated fields the record base class saves and serialises
 * to JSON, and exposes one web-callable method that creates a new DeviceVersion row for a chosen
 * type. _getNewVersion loads the type by the id_DeviceType request parameter, copies its id and
 * code into a fresh DeviceVersion, inserts it through the session's SQL connection and returns the
 * saved version as JSON. The two Base64 fields are read back as plain text through
 * _getTextToEncrypt and _getTextToEncryptForDemo, and the row colour doubles as the record's
 * distinctive colour.
 */
package com.evtevel.data.devicemanager;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.INStringUtility;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceType extends INBaseRecord
{
	
	
	
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String id_DeviceType="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String deviceTypeCode="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String deviceTypeDescription="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String colorRow="";
	/**
	 * Stored as Base64 text; callers wanting the readable value go through _getTextToEncrypt
	 * rather than the getter.
	 */
	@INAnnClass(save = "1",type = 6,json_Include = "1" )
	private String textToEncrypt_b64="";
	@INAnnClass(save = "1",type= 6,json_Include = "1" )
	private String textToEncryptForDemo_b64="";
	@INAnnClass(save = "1",type = 0 ,json_Include = "1" )
	private int activationLimit = 0;
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String codTot="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String articlesDescription="";
	@INAnnClass(save = "1",type = 2,json_Include = "1",size=254 )
	private String codMailHeaders="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String desMailHeaders="";

public String getCodTot() {
	return codTot;
}

public void setCodTot(String codTot) {
	this.codTot = codTot;
}

public String getArticlesDescription() {
	return articlesDescription;
}

public void setArticlesDescription(String articlesDescription) {
	this.articlesDescription = articlesDescription;
}

public int getActivationLimit() {
	return activationLimit;
}

public void setActivationLimit(int activationLimit) {
	this.activationLimit = activationLimit;
}

public String getTextToEncrypt_b64() {
	return textToEncrypt_b64;
}

public void setTextToEncrypt_b64(String textToEncrypt_b64) {
	this.textToEncrypt_b64 = textToEncrypt_b64;
}

public String getTextToEncryptForDemo_b64() {
	return textToEncryptForDemo_b64;
}

/**
 * Decodes the Base64 field and strips HTML tags from the result; an exception is logged at SEVERE
 * and the method returns an empty string instead, so the caller gets no exception.
 */
public String _getTextToEncrypt() {
	try {
		return INStringUtility.removeHTMLtag(INJSonUtility.getNewInstance().getDataFromBase64String(textToEncrypt_b64));
	} catch (Exception ex) {
		Logger.getLogger(DeviceType.class.getName()).log(Level.SEVERE, null, ex);
	}
	return "";
}public String _getTextToEncryptForDemo() {
	try {
		// Same decode-then-strip path as _getTextToEncrypt, applied to the demo field, with the
		// same empty-string fallback.
		return INStringUtility.removeHTMLtag(INJSonUtility.getNewInstance().getDataFromBase64String(textToEncryptForDemo_b64));
	} catch (Exception ex) {
		Logger.getLogger(DeviceType.class.getName()).log(Level.SEVERE, null, ex);
	}
	return "";
}



public void setTextToEncryptForDemo_b64(String textToEncryptForDemo_b64) {
	this.textToEncryptForDemo_b64 = textToEncryptForDemo_b64;
}

	public String  getId_DeviceType(){
      return id_DeviceType;
   }

   public void setId_DeviceType( String id_DeviceType){
      this.id_DeviceType=id_DeviceType;
   }

	public String  getDeviceTypeCode(){
      return deviceTypeCode;
   }

   public void setDeviceTypeCode( String deviceTypeCode){
      this.deviceTypeCode=deviceTypeCode;
   }

	public String  getDeviceTypeDescription(){
      return deviceTypeDescription;
   }

   public void setDeviceTypeDescription( String deviceTypeDescription){
      this.deviceTypeDescription=deviceTypeDescription;
   }

	public String  getColorRow(){
      return colorRow;
   }

   public void setColorRow( String colorRow){
      this.colorRow=colorRow;
   }

	public String  getCodMailHeaders(){
      return codMailHeaders;
   }

   public void setCodMailHeaders( String codMailHeaders){
      this.codMailHeaders=codMailHeaders;
   }

	public String  getDesMailHeaders(){
      return desMailHeaders;
   }

   public void setDesMailHeaders( String desMailHeaders){
      this.desMailHeaders=desMailHeaders;
   }

	@Override
   public void beforeRecordInsert() {
      }



	/**
	 * Returns null, unlike DeviceVersion, which names DeviceType here.
	 */
	@Override
	public List<Class> _getClassDependentTable() {
		 return null; 	}
	/**
	 * Web-exposed: returns the new version as JSON, the insert status text when addToDB does not
	 * report SQL_UPDATE_SUCCESS, or an empty string when the type is not found or the parameter is
	 * null.
	 */
	@INAnnClass(exposeOnWeb=true)
	public String _getNewVersion(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
		String str_id_DeviceType = param.getNoNullParamValue("id_DeviceType");
		if (str_id_DeviceType != null){
			// Single quotes are stripped from the id both for the lookup and when it is stored on
			// the new version, so both use the same value; for example 12'3 becomes 123.
			DeviceType   devType =(DeviceType)INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(session.getCnn_sql(), DeviceType.class, "id_DeviceType",str_id_DeviceType.replaceAll("'", ""));
			if (devType == null){
				return "";
			}
			DeviceVersion	 newVersion = new DeviceVersion();
			// Only the type id and the type code are copied from the type; the other version
			// fields keep their defaults, with dayOfRelease set to when the object was built.
			newVersion.setId_DeviceType(str_id_DeviceType.replaceAll("'", ""));
			newVersion.setCodTypeSoftware(devType.getDeviceTypeCode());
			newVersion.setSql_connection(session.getCnn_sql());
			newVersion.setWeb_Session(session);
			SQL_EXECUTE_STATUS status= newVersion.addToDB();
			if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
				return status.toString();
			}
			// The generated key is read back from the same connection after the insert, so the
			// returned JSON carries the new row's id.
			newVersion.setId_DeviceVersion(newVersion._getLastInsertIDInConnection());
			return newVersion.toJsonString();
		}
		return ""; 	}

	@Override
	public boolean _isGroupDependent() {
		return true; }

	/**
	 * The row colour stored for the type serves as its distinctive colour.
	 */
	@Override
	public String getDistinctiveColor() {
		return this.getColorRow();	
	}

}
