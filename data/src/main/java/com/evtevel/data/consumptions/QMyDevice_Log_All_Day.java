/*
 * Builds a MySQL query over the hourly device log that returns one row per software code, element
 * and data value, with value summed as tot_wat and rows ordered by longtime.
 */
package com.evtevel.data.consumptions;

import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;

public class QMyDevice_Log_All_Day extends INQueryView
{

	@Override
	public String getPersonalSQLQuery()
	{
		// No fixed query is given; the SQL comes from the instant schema built below.
		return "";
	}

	@Override
	public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession webSession, String remoteWhereClausule, String groupBy)
	{
		return new INQueryViewIstantSchema() {
			
			@Override
			public String getSQLScript()
			{
				// remoteWhereClausule is pasted unchanged between the from and group by lines, so
				// it must be empty or a complete where clause. For example, "where softwareCode =
				// 'X'" totals only that device. Columns other than the three grouping keys and the
				// sum are not aggregated.
				return
				"select\n"  + 
						"    `md`.`id_element` AS `id_element`,\n" + 
						"    `md`.`element_name` AS `element_name`,\n" + 
						"    sum(`md`.`value`) AS `tot_wat`,\n" + 
						"    `md`.`data` AS `data`,\n" + 
						"    `md`.`longtime` AS `longtime`,\n" + 
						"    `md`.`softwareCode` AS `softwareCode`,\n" + 
						"    `md`.`created` AS `created`,\n" + 
						"    `md`.`lastupdate` AS `lastupdate`,\n" + 
						"    `md`.`record_deleted` AS `record_deleted`,\n" + 
						"    `md`.`userWhoWrites` AS `userWhoWrites`,\n" + 
						"    `md`.`shareWith` AS `shareWith`,\n" + 
						"    `md`.`shareUserUpdate` AS `shareUserUpdate`,\n" + 
						"    `md`.`shareUserDelete` AS `shareUserDelete`,\n" + 
						"    `md`.`progressiveOrder` AS `progressiveOrder`\n" + 
						"from\n" + 
						"    `inc_myshelter`.`MyDevice_log_All_Hour` `md`\n" +
						" " + remoteWhereClausule + " \n" +
						"group by\n" + 
						"    `md`.`softwareCode`,\n" + 
						"    `md`.`id_element`,\n" + 
						"    `md`.`data`\n" + 
						"order by\n" + 
						"    `md`.`longtime`";
			}
			
		};
	}
}
