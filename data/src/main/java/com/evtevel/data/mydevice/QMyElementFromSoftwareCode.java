/*
 * Builds a MySQL query that lists the distinct logged elements of each device the current web user
 * owns or has shared with them. The session user is escaped once, and the returned schema then
 * splices it into the where clause.
 */
package com.evtevel.data.mydevice;

import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;

public class QMyElementFromSoftwareCode extends INQueryView
{

	@Override
	public String getPersonalSQLQuery()
	{
		return "";
	}
	
	@Override
	public boolean _isRecordUserDependent()
	{
		// Returns true, matching the per-user filter in the SQL below.
		return true;
	}
	
	// Escapes a value for use inside a single-quoted MySQL string literal; null is passed through.
	private static String escapeSqlLiteral(String value)
	{
		if (value == null)
			return null;
		// Doubles backslashes and single quotes, so O'Neil becomes O''Neil and stays inside the
		// quoted literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	@Override
	public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession webSession, String remoteWhereClausule, String groupBy)
	{
		try {
			String user = escapeSqlLiteral(webSession.getCurrentWebUserStr()); 
			return new INQueryViewIstantSchema() {
			
			@Override
			public String getSQLScript()
			{
				// The id_element test discards devices with no matching log row, and grouping
				// keeps one row per device and element. User bob matches as owner when
				// userWhoWrites is myshelter/bob, or as a sharer when shareWith contains bob:.
				return
				"select\n" + 
						"    `mdlah`.id_MyDevice_log_All_Hour AS `id_QMyElementFromSoftwareCode`,\n" + 
						"    `md`.`softwareCode` AS `softwareCode`,\n" + 
						"    `md`.`deviceName` AS `deviceName`,\n" + 
						"    `md`.`deviceTypeCode` AS `deviceTypeCode`,\n" + 
						"    `mdlah`.`id_element` AS `id_element`,\n" + 
						"    `mdlah`.`element_name` AS `element_name`,\n" + 
						"    `md`.`created` AS `created`,\n" + 
						"    `md`.`lastupdate` AS `lastupdate`,\n" + 
						"    `md`.`record_deleted` AS `record_deleted`,\n" + 
						"    `md`.`userWhoWrites` AS `userWhoWrites`,\n" + 
						"    `md`.`shareWith` AS `shareWith`,\n" + 
						"    `md`.`shareUserUpdate` AS `shareUserUpdate`,\n" + 
						"    `md`.`shareUserDelete` AS `shareUserDelete`,\n" + 
						"    `md`.`progressiveOrder` AS `progressiveOrder`\n"+
						"from\n" + 
						"    (`inc_myshelter`.`MyDevice` `md`\n" + 
						"left join `inc_myshelter`.`MyDevice_log_All_Hour` `mdlah` on\n" + 
						"    (((`mdlah`.`softwareCode` = `md`.`softwareCode`)\n" + 
						"        and (`mdlah`.`record_deleted` = 0)\n" + 
						"            and (`md`.`record_deleted` = 0))))\n" + 
						"where\n" + 
						"    (`mdlah`.`id_element` is not null) and (md.userWhoWrites ='myshelter/" + user + "' or md.shareWith LIKE '%" + user + ":%' ) \n" + 
						"group by\n" + 
						"    `md`.`softwareCode`,\n" + 
						"    `mdlah`.`id_element`";
			}
		};
		}catch(Exception e)
		{
			// Any exception while reading the user or building the schema returns null instead of
			// a schema.
			return null;
		}
	}

}
