/*
 * Keeps greeting replies in the SQLite table message_hi of message_hi.db. save inserts one row per
 * bean, and queryMessages reads every row back in insertion order.
 */
package com.zz.zl.com.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The store of the anchors' replies to greetings. */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // The application context keeps the helper from holding on to an activity. Version 1 means
        // onCreate runs only when the database file is new.
        super(context.getApplicationContext(), "message_hi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id records insertion order, which queryMessages sorts by.
        db.execSQL("CREATE TABLE message_hi (id INTEGER PRIMARY KEY AUTOINCREMENT, zhubo_id TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(MessageHiBean bean) {
        ContentValues values = new ContentValues();
        values.put("zhubo_id", bean.getZhubo_id());
        values.put("content", bean.getContent());
        // Each call adds a row. Saving the same bean twice stores it twice, since only id is
        // unique.
        getWritableDatabase().insert("message_hi", null, values);
    }

    public List<MessageHiBean> queryMessages() {
        List<MessageHiBean> messages = new ArrayList<>();
        // Try-with-resources closes the cursor. Columns are read by index in the order requested
        // here: 0 is zhubo_id and 1 is content. An empty table gives an empty list.
        try (Cursor cursor = getReadableDatabase().query("message_hi", new String[]{"zhubo_id", "content"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                MessageHiBean bean = new MessageHiBean();
                bean.setZhubo_id(cursor.getString(0));
                bean.setContent(cursor.getString(1));
                messages.add(bean);
            }
        }
        return messages;
    }
}
