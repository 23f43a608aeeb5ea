/*
 * Reads answered questions from message_qa in message_qa.db, oldest first, as MessageQAReadBean
 * objects. This class creates the table and reads from it, and has no insert.
 */
package com.zz.zl.com.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The store of the anchors' answered questions. */
public class MessageQADao extends SQLiteOpenHelper {

    public MessageQADao(Context context) {
        // It has its own database file at version 1, separate from DbHelper's message_hi.db.
        super(context.getApplicationContext(), "message_qa.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_qa (id INTEGER PRIMARY KEY AUTOINCREMENT, zhubo_id TEXT, qa_content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<MessageQAReadBean> getMessageQAList() {
        List<MessageQAReadBean> list = new ArrayList<>();
        // Ordering by id returns rows in insertion order. Index 0 is zhubo_id and 1 is qa_content.
        // An empty table yields an empty list, not null.
        try (Cursor cursor = getReadableDatabase().query("message_qa", new String[]{"zhubo_id", "qa_content"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                MessageQAReadBean bean = new MessageQAReadBean();
                bean.setZhubo_id(cursor.getString(0));
                bean.setQa_content(cursor.getString(1));
                list.add(bean);
            }
        }
        return list;
    }
}
