package com.evtevel.data.mydevice;

import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;

public class QMyElementFromSoftwareCode extends INQueryView
{
  public String getPersonalSQLQuery()
  {
    return "";
  }

  public boolean _isRecordUserDependent()
  {
    return true;
  }

  @Override
  public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, String remoteWhereClausule)
  {
    try {
      String user = session.getCurrentWebUserStr();
      INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {

        @Override
        public String getSQLScript() {
          String sql = "select\n"
                  + "    `mdlah`.id_MyDevice_log_All_Hour AS `id_QMyElementFromSoftwareCode`,\n"
                  + "    `md`.`softwareCode` AS `softwareCode`,\n"
                  + "    `md`.`deviceName` AS `deviceName`,\n"
                  + "    `md`.`deviceTypeCode` AS `deviceTypeCode`,\n"
                  + "    `mdlah`.`id_element` AS `id_element`,\n"
                  + "    `mdlah`.`element_name` AS `element_name`,\n"
                  + "    `md`.`created` AS `created`,\n"
                  + "    `md`.`lastupdate` AS `lastupdate`,\n"
                  + "    `md`.`record_deleted` AS `record_deleted`,\n"
                  + "    `md`.`userWhoWrites` AS `userWhoWrites`,\n"
                  + "    `md`.`shareWith` AS `shareWith`,\n"
                  + "    `md`.`shareUserUpdate` AS `shareUserUpdate`,\n"
                  + "    `md`.`shareUserDelete` AS `shareUserDelete`,\n"
                  + "    `md`.`progressiveOrder` AS `progressiveOrder`"
                  + "\nfrom\n"
                  + "    (`inc_myshelter`.`MyDevice` `md`"
                  + "\nleft join `inc_myshelter`.`MyDevice_log_All_Hour` `mdlah` on\n"
                  + "    (((`mdlah`.`softwareCode` = `md`.`softwareCode`)\n"
                  + "        and (`mdlah`.`record_deleted` = 0)\n"
                  + "            and (`md`.`record_deleted` = 0))))\n"
                  + "where\n"
                  + "    (`mdlah`.`id_element` is not null) and (md.userWhoWrites ='myshelter/" + user +"' or md.shareWith LIKE '%"+user+":%' ) \n"
                  + "    and \n"
                  + "group by\n"
                  + "    `md`.`softwareCode`,\n"
                  + "    `mdlah`.`id_element`";
          return sql;
        }
      };

      return schema;
    } catch (Exception e) {
      return null;
    }
  }
}
