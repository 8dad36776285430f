package com.oblevan.editor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.util.Calendar;

public class MessageDbHelper extends SQLiteOpenHelper {
    /*Name Of Database*/
    private static final String DATABASE_NAME = "DeletedMessages.db";
    private static final int DATABASE_VERSION = 2;

    /* Table Name Of DataBase */
    public static final String TABLE_DELETED = "DeleteMessage";
    public static final String TABLE_ALL = "AllChat";
    public static final String TABLE_INDIVIDUAL = "IndividualChat";
    public static final String TABLE_GROUP_CHAT = "GroupChat";

    public MessageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        getWritableDatabase();
    }


    private void deleteOldestRow(SQLiteDatabase database, String selectedTitle, String table) {
        String query = "select * from " + table + " where Title = ? order by "+ "'Date'" +" desc LIMIT 1";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(selectedTitle)});

        String deletedMsg = "";
        if (cursor.moveToFirst()) {
            int rowId = cursor.getInt(cursor.getColumnIndex("ID"));
            deletedMsg = cursor.getString(cursor.getColumnIndex("Text"));
            Log.i("DatabaseHelper", "deleteFirstRow: deleted text = " + deletedMsg);
            String whereClause = "DELETE FROM " + table + " WHERE ID=" + rowId;
            database.execSQL(whereClause);
        }
        cursor.close();
    }

    private int countMessages(String selectedTitle, String table) {
        int countRow = 0;
        String countQuery = "SELECT * FROM " + table +" where Title = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(selectedTitle)});
        countRow = cursor.getCount();
        cursor.close();
        return countRow;
    }

    private boolean isDuplicateMessage(String text, String title, String table) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select Text from " + table + " where Title = ? order by ID desc LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(title)});
        String lastMsg = null;
        if (cursor.moveToFirst()) {
            lastMsg = cursor.getString(cursor.getColumnIndex("Text"));
        }
        cursor.close();
        db.close();

        // compare only the part before the first '~'
        if(lastMsg != null && lastMsg.contains("~")){
            int index = lastMsg.indexOf("~");
            lastMsg = lastMsg.substring(0,index);
        }
        if(text != null && text.contains("~")){
            int index = text.indexOf("~");
            text = text.substring(0,index);
        }
        Log.e("DatabaseHelper", "isDuplicateMessage: lastmsg = " + lastMsg + "text = " + text);
        if (TextUtils.equals(lastMsg, text)) {
            return true;
        }

        return false;
    }

    public void saveGroupMessage(String selectedTitle, String carrierName, String text, int isuser) {

        String groupMsg = carrierName.concat("`" + text);

        if(isDuplicateMessage(isuser == 1 ? text : groupMsg, selectedTitle, TABLE_GROUP_CHAT)){
            return;
        }

        SQLiteDatabase database = this.getWritableDatabase();

        String currentDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        ContentValues contentValues = new ContentValues();
        contentValues.put("Title", selectedTitle);
        if(isuser == 1) {
            contentValues.put("Text", text);
        }else{
            contentValues.put("Text", groupMsg);
        }
        contentValues.put("Date", currentDate);
        contentValues.put("IsUser", isuser);
        database.insert(TABLE_GROUP_CHAT, null, contentValues);

        int countGrp = countMessages(selectedTitle, TABLE_GROUP_CHAT);

        Log.i("DatabaseHelper", "saveAllGROUPChatMessages: count = " + countGrp + "grp = " + selectedTitle);

        if (countGrp > 50) {
            deleteOldestRow(database, selectedTitle, TABLE_GROUP_CHAT);
        }

        database.close();
    }

    /*
     * save individual chat into db*/
    public void saveIndividualMessage(String selectedTitle, String text, int isuser) {

        if(isDuplicateMessage(text, selectedTitle, TABLE_INDIVIDUAL)){
            return;
        }

        SQLiteDatabase database = this.getWritableDatabase();

        String currentDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        ContentValues contentValues = new ContentValues();
        contentValues.put("Title", selectedTitle);
        contentValues.put("Text", text);
        contentValues.put("Date", currentDate);
        contentValues.put("IsUser", isuser);
        database.insert(TABLE_INDIVIDUAL, null, contentValues);
        int count = countMessages(selectedTitle, TABLE_INDIVIDUAL);

        Log.i("DatabaseHelper", "saveAllGROUPChatMessages: count = " + count + "grp = " + selectedTitle);

        if (count > 50) {
            deleteOldestRow(database, selectedTitle, TABLE_INDIVIDUAL);
        }

        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.i("DatabaseHelper", "onCreate: ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALL + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Text TEXT, Date TEXT); ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DELETED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Text TEXT, Date TEXT); ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INDIVIDUAL + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Text TEXT, Date TEXT , IsUser INTEGER); ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GROUP_CHAT + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Text Text , Date TEXT , IsUser INTEGER); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i("DatabaseHelper", "onUpgrade: ");
         sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_INDIVIDUAL);

         sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_CHAT);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_ALL);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_DELETED);
        onCreate(sqLiteDatabase);

    }
}
