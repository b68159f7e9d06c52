/*
 * Persists one released software version for a device type and answers update checks from devices.
 * _getNewUpdate resolves the caller's softwareCode to a device type code through a DeviceManager
 * row, then looks for DeviceVersion rows of that type code that carry the highest version and a
 * numerically greater build than the caller's. It returns the best one as JSON, or {} when none
 * applies. Values placed inside quoted SQL literals pass through escapeSql.
 */
package com.evtevel.data.devicemanager;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DeviceVersion extends INBaseRecord
{
	
	
	
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String id_DeviceVersion="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String id_DeviceType="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String codTypeSoftware="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String versionDescription="";
	@INAnnClass(save = "1",type = 6,json_Include = "1" )
	private String version="";
	@INAnnClass(save = "1",type = 6,json_Include = "1" )
	private String versionBuild="";
	/**
	 * Defaults to the moment the object is constructed, so a new row saved without setting it is
	 * dated at creation time.
	 */
	@INAnnClass(save = "1",type = 3 ,json_Include = "1" )
	private long dayOfRelease = System.currentTimeMillis();
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String url="";
	@INAnnClass(save = "1",type = 2,json_Include = "1" )
	private String type="";
	
	@INAnnClass(save = "1",type = 6,json_Include = "1" )
	private String releaseNote="";
	
	
public String getReleaseNote() {
	return releaseNote;
}

public void setReleaseNote(String releaseNote) {
	this.releaseNote = releaseNote;
}

	public String  getId_DeviceVersion(){
      return id_DeviceVersion;
   }

   public void setId_DeviceVersion( String id_DeviceVersion){
      this.id_DeviceVersion=id_DeviceVersion;
   }

	public String  getId_DeviceType(){
      return id_DeviceType;
   }

   public void setId_DeviceType( String id_DeviceType){
      this.id_DeviceType=id_DeviceType;
   }

	public String  getCodTypeSoftware(){
      return codTypeSoftware;
   }

   public void setCodTypeSoftware( String codTypeSoftware){
      this.codTypeSoftware=codTypeSoftware;
   }

	public String  getVersionDescription(){
      return versionDescription;
   }

   public void setVersionDescription( String versionDescription){
      this.versionDescription=versionDescription;
   }

	public String  getVersion(){
      return version;
   }

   public void setVersion( String version){
      this.version=version;
   }

	public String  getVersionBuild(){
      return versionBuild;
   }

   public void setVersionBuild( String versionBuild){
      this.versionBuild=versionBuild;
   }

	public long  getDayOfRelease(){
      return dayOfRelease;
   }

   public void setDayOfRelease( long dayOfRelease){
      this.dayOfRelease=dayOfRelease;
	}

	public String  getUrl(){
      return url;
   }

   public void setUrl( String url){
      this.url=url;
   }

	public String  getType(){
      return type;
   }

   public void setType( String type){
      this.type=type;
   }

	

	/**
	 * Names DeviceType as the table this one depends on, matching the id_DeviceType and
	 * codTypeSoftware values copied from it.
	 */
	@Override
	public List<Class> _getClassDependentTable() {

	List<Class> lista=new ArrayList();
	lista.add(DeviceType.class);
	return lista; 	}

	@Override
	public boolean _isGroupDependent() {
		return true; 	}
	/**
	 * Web-exposed: reads softwareCode and versionBuild from the request and returns either one
	 * DeviceVersion as JSON or the literal {}.
	 */
	@INAnnClass(exposeOnWeb=true)
	public String _getNewUpdate(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
		String str_codTypeSoftware = "";
		String str_softwareCode = param.getNoNullParamValue("softwareCode");
		param.getNoNullParamValue("version");
		String str_build = param.getNoNullParamValue("versionBuild");
	
		

		// trovo tipo device dal softwar in entrata
		DeviceManager   devMan =(DeviceManager)INFactoryRecords.getNewIstance(session).getSingleRecordObject( DeviceManager.class, "where softwareCode='"+escapeSql(str_softwareCode)+"'" );
		// When no DeviceManager matches, the type code stays empty and the version query below
		// filters on an empty codTypeSoftware.
		if (devMan!=null)
		{
			str_codTypeSoftware = devMan.getDeviceTypeCode();
		}

		// se il softwarecode non c'è
		if (str_softwareCode == null){return "{}";}

		// the build goes into the query unquoted, so only numbers are accepted
		if (str_build == null || !str_build.trim().matches("-?\\d+(\\.\\d+)?")){return "{}";}

		// The subquery picks MAX(version) among rows of the type whose record_deleted is 0. The
		// outer filter keeps rows at that version whose build, cast to unsigned, exceeds the
		// caller's, ordered by build descending so the first row holds the highest build.
		try{			
			
			//trovo ultima build relativa al device per vedere se c'è una versione piu' aggiornata a quella che ho
			String whereclausule = "where version = (SELECT MAX(version) from "+DeviceVersion.class.getSimpleName()+" dv2 where record_deleted =0 and dv2.codTypeSoftware = '"+escapeSql(str_codTypeSoftware)+"') and codTypeSoftware = '"+escapeSql(str_codTypeSoftware)+"' and CAST(versionBuild as UNSIGNED) > "+str_build.trim();

			// se ho già l'ultima versione in assoluto NON è stata rilasciata una versione superiore
			//	 IL TIPO DI DEVICE NON HA AGGIORNAMENTI SUCCESSIVI ALLA VERSIONE RELATIVA
			
            List<INAbstractRecordObject> devVer = INFactoryRecords.getNewIstance(session).getRecordsObjects(whereclausule, "order by CAST(versionBuild as UNSIGNED) desc","1", DeviceVersion.class);
			// Example: the caller sends build 41 and the highest version has builds 40, 42 and 45;
			// rows 42 and 45 pass the filter, descending order puts 45 first, and that row is
			// returned.
			if (devVer.size() >0) {
				//Esiste una release superiore
				return devVer.get(0).toJsonString();
			}else{

				return "{}";
			}
			
		}catch(Exception e){

		// Any exception from the query is swallowed and reported to the caller as {}, the same
		// answer as no update.
		return "{}";}

	}

	// escapes a value placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Null passes through unchanged; otherwise backslashes and single quotes are doubled, so
		// a'b becomes a''b and c\d becomes c\\d.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}}
