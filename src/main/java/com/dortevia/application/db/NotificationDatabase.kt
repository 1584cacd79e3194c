/*
 * Stores, updates, deletes and lists notification messages in the SQLite table named by
 * DBHelper.DBtableName, mapping rows to and from NotificationMsgModel. Each public method builds a
 * fresh DBHelper into the shared field, runs one statement and closes the helper before returning,
 * so no connection stays open between calls. Rows are written through bound parameters and read
 * back by fixed column position in fillData.
 */
package com.dortevia.application.db

import android.content.Context
import android.database.Cursor
import com.dortevia.application.data.NotificationMsgModel

class NotificationDatabase {

    private lateinit var dbHelper : DBHelper

    fun insertMessage(context: Context, notificationMsgModel: NotificationMsgModel) {
        dbHelper = DBHelper(context)
        val sql = "insert into "+DBHelper.DBtableName +" (toUserEmail,toUserId,fromUserId,fromUserEmail,fromUserName,time,msgType,msgDesc,isAccepted,devName,devId,devDesc,devSn,originalStr,code,descriptionStr,title) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"

        val db = dbHelper.writableDatabase
        // isAccepted is stored as the text "1" only when it equals 1; any other value, such as 2
        // or -1, becomes "0". msgType is stored in its string form.
        db.execSQL(sql, arrayOf(notificationMsgModel.toUserEmail,notificationMsgModel.toUserId,notificationMsgModel.fromUserId,notificationMsgModel.fromUserEmail,notificationMsgModel.fromUserName,notificationMsgModel.time,notificationMsgModel.msgType.toString(),notificationMsgModel.msgDesc,if (notificationMsgModel.isAccepted == 1) "1" else "0",notificationMsgModel.devName,notificationMsgModel.devId,notificationMsgModel.devDesc,notificationMsgModel.devSn,notificationMsgModel.originalStr,notificationMsgModel.code,notificationMsgModel.descriptionStr,notificationMsgModel.title))

        db.close()
        dbHelper.close()
    }

    fun updateMessage(context: Context, isAccepted: Int, id: Int, time: String) {
        dbHelper = DBHelper(context)
        val db = dbHelper.writableDatabase
        // The id argument is matched against devId, not the row id, so every row sharing that
        // devId and time is updated.
        db.execSQL("update " + DBHelper.DBtableName + " set isAccepted = ? where devId is ? and time is ?", arrayOf(isAccepted.toString(), id.toString(), time))
        db.close()
        dbHelper.close()
    }

    fun deleteMessage(context: Context, id: Int, time: String) {
        dbHelper = DBHelper(context)
        val db = dbHelper.readableDatabase
        // Like updateMessage, this removes every row whose devId and time both match, and does
        // nothing when none do.
        db.execSQL("delete from " + DBHelper.DBtableName + " where devId is ? and time is ?", arrayOf(id.toString(), time))
        db.close()
        dbHelper.close()
    }

    fun selectMessage(context: Context, username : String): List<NotificationMsgModel> {
        val data = ArrayList<NotificationMsgModel>()
        dbHelper = DBHelper(context)
        val db = dbHelper.readableDatabase
        // Only messages addressed to that email are returned, newest insert first by descending
        // row id.
        val cursor = db.rawQuery("select * from " + DBHelper.DBtableName + " where toUserEmail=? order by id desc;", arrayOf(username))
        fillData(data, cursor)
        dbHelper.close()
        return data
    }

    private fun fillData(data: MutableList<NotificationMsgModel>, cursor: Cursor) {
        // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped and
        // the returned list stays empty.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            // column 0 is the row id, which is not used
            val toUserEmail = cursor.getString(1)
            val toUserId = cursor.getInt(2)
            val fromUserId = cursor.getInt(3)
            val fromUserEmail = cursor.getString(4)
            val fromUserName = cursor.getString(5)
            val time = cursor.getString(6)
            val msgType = cursor.getString(7)
            val isAccepted = cursor.getInt(8)
            val devName = cursor.getString(9)
            val devId = cursor.getInt(10)
            val devDesc = cursor.getString(11)
            val devSn = cursor.getString(12)
            val originalStr = cursor.getString(13)
            val msgDesc = cursor.getString(14)
            val code = cursor.getString(15)
            val descriptionStr = cursor.getString(16)
            val title = cursor.getString(17)

            // Arguments are positional and follow NotificationMsgModel's constructor order, not
            // the column order read above; swapping two values of the same type would still
            // compile but put data in the wrong fields.
            data.add(NotificationMsgModel(toUserEmail,toUserId,fromUserEmail,fromUserId,devName,devDesc,devId,fromUserName,msgType,msgDesc,time,isAccepted,devSn,originalStr,code,descriptionStr,title))

            cursor.moveToNext()
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
    }
}
