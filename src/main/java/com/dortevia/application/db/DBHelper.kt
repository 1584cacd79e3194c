/*
 * Creates notification.db with one table the first time the database is opened, at schema version
 * 1. Each stored message gets its own key from the autoincrement id column, next to one column for
 * each NotificationMsgModel field.
 */
package com.dortevia.application.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The notification store; its columns stand in the order NotificationDatabase reads them. */
class DBHelper(context: Context) : SQLiteOpenHelper(context, "notification.db", null, 1) {

    companion object {
        const val DBtableName = "notification"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "create table $DBtableName (id integer primary key autoincrement, toUserEmail text, toUserId integer," +
                " fromUserId integer, fromUserEmail text, fromUserName text, time text, msgType text, isAccepted integer," +
                " devName text, devId integer, devDesc text, devSn text, originalStr text, msgDesc text, code text," +
                " descriptionStr text, title text)"
        )
    }

    /**
     * Nothing runs here while the version passed to the constructor stays 1.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
