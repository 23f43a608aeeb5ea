/*
 * Keeps chat messages in one SQLite table, one row per message keyed by the user's id and the
 * peer's id, and builds both the chat screen and the conversation list from it. save writes a row
 * and takes the peer's name and photo from GirlRepository, or else from that peer's latest earlier
 * row; namePeer can fill them in later. getMessages returns one conversation and marks all of it
 * read. getConversations picks each peer's newest row along with an unread count. Every caller
 * shares the single helper that getInstance creates.
 */
package com.zz.zl.com.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.model.entity.ZimMessageBean;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/** The local chat store: every message between the user and a peer, and the conversations made of them. */
public class ChatMessageDao extends SQLiteOpenHelper {

    /**
     * The one shared helper, created on the first getInstance call and kept from then on.
     */
    private static ChatMessageDao instance;

    private ChatMessageDao(Context context) {
        // The helper keeps the application context rather than the caller's, so an activity passed
        // in is not held by the singleton; the schema is version 1 and onUpgrade does nothing.
        super(context.getApplicationContext(), "chat_message.db", null, 1);
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * helpers over the same database file.
     */
    public static synchronized ChatMessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatMessageDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id grows with each insert, so ordering by id gives insertion order;
        // the queries below rely on this for oldest-first messages and for finding each peer's
        // newest row.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, friend_id INTEGER, "
                + "friend_name TEXT, friend_photo TEXT, content TEXT, send_time INTEGER, is_send INTEGER, is_read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves a message between the user and a peer; isSend tells one the user sent from one the peer sent. */
    public void save(String userId, long friendId, String content, boolean isSend) {
        ZimGirlBean girl = GirlRepository.getZimGirlBean(friendId);
        String name = girl == null ? "" : girl.getName();
        String photo = girl == null ? "" : girl.getPhotoUrl();
        // With no repository entry, name and photo start as empty strings, and the lookup below
        // replaces them only when the pair already has a row.
        if (girl == null) {
            // a peer the home tab has not loaded keeps the name and photo of its earlier messages
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT friend_name, friend_photo FROM message "
                    + "WHERE user_id = ? AND friend_id = ? ORDER BY id DESC LIMIT 1", new String[]{userId, String.valueOf(friendId)})) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                    photo = cursor.getString(1);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("friend_id", friendId);
        values.put("friend_name", name);
        values.put("friend_photo", photo);
        values.put("content", content);
        // send_time is epoch milliseconds taken at the moment of saving, not the moment the
        // message was written.
        values.put("send_time", System.currentTimeMillis());
        values.put("is_send", isSend ? 1 : 0);
        // A message the user sends is stored as read and one from the peer as unread, so only the
        // peer's messages add to getConversations' unread count until getMessages opens the chat.
        values.put("is_read", isSend ? 1 : 0);
        getWritableDatabase().insert("message", null, values);
    }

    /** Names the peer on the user's messages with it that have no name yet. */
    public void namePeer(String userId, long friendId, String name, String photo) {
        ContentValues values = new ContentValues();
        values.put("friend_name", name);
        values.put("friend_photo", photo);
        // Only rows whose friend_name equals the empty string change; rows that already have a
        // name, or whose name is NULL, keep it. Example: after save wrote an empty name for
        // unknown peer 7, namePeer(u, 7, n, p) sets n and p on those rows.
        getWritableDatabase().update("message", values, "user_id = ? AND friend_id = ? AND friend_name = ''",
                new String[]{userId, String.valueOf(friendId)});
    }

    /** Removes the messages between the user and a peer. */
    public void clear(String userId, long friendId) {
        // Deletes every row of the pair in both directions, so getConversations stops listing that
        // peer.
        getWritableDatabase().delete("message", "user_id = ? AND friend_id = ?", new String[]{userId, String.valueOf(friendId)});
    }

    /** The messages between the user and a peer, oldest first; the peer's are read from now on. */
    public List<ZimMessageBean> getMessages(String userId, long friendId) {
        List<ZimMessageBean> messages = new ArrayList<>();
        // friendId is bound as text; SQLite applies the friend_id column's INTEGER affinity, so it
        // is compared as a number.
        String[] args = {userId, String.valueOf(friendId)};
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT content, is_send, send_time FROM message "
                + "WHERE user_id = ? AND friend_id = ? ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                ZimMessageBean message = new ZimMessageBean();
                message.setMessage(cursor.getString(0));
                // is_send 1 means the user wrote the message.
                message.setBeSelf(cursor.getInt(1) == 1);
                // The stored milliseconds become display text through TimeUtils.format.
                message.setSendTime(TimeUtils.format(cursor.getLong(2)));
                messages.add(message);
            }
        }
        ContentValues read = new ContentValues();
        read.put("is_read", 1);
        // Marks every message of the pair read after the list is built, so a later
        // getConversations shows an unread count of 0 for this peer.
        getWritableDatabase().update("message", read, "user_id = ? AND friend_id = ?", args);
        return messages;
    }

    /** The logged-in user's conversations, newest first. */
    public List<ChatMessageRecord> getConversations() {
        List<ChatMessageRecord> conversations = new ArrayList<>();
        // Unlike the other methods, this one takes the user id from the app's stored login rather
        // than from a parameter.
        String userId = AppUtils.getUserId(ZimChatApplication.getInstance());
        // The correlated MAX(id) subquery keeps a row only if it is the newest for its peer,
        // giving one row per peer, and the COUNT subquery counts that peer's rows with is_read 0.
        // Example: rows 1 (peer A, read), 2 (peer B, read) and 3 (peer A, unread) give A from row
        // 3 with count 1, then B from row 2 with count 0.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT m.friend_id, m.friend_name, m.friend_photo, m.content, "
                + "m.send_time, (SELECT COUNT(*) FROM message u WHERE u.user_id = m.user_id AND u.friend_id = m.friend_id "
                + "AND u.is_read = 0) FROM message m WHERE m.user_id = ? AND m.id = (SELECT MAX(id) FROM message l "
                + "WHERE l.user_id = m.user_id AND l.friend_id = m.friend_id) ORDER BY m.id DESC", new String[]{userId})) {
            while (cursor.moveToNext()) {
                ChatMessageRecord record = new ChatMessageRecord();
                record.setFriendId(cursor.getLong(0));
                record.setFriendName(cursor.getString(1));
                record.setFriendPhoto(cursor.getString(2));
                record.setContent(cursor.getString(3));
                // The time stays as raw epoch milliseconds written as text, not formatted the way
                // getMessages formats it.
                record.setSendTime(String.valueOf(cursor.getLong(4)));
                record.setUnReadNum(cursor.getInt(5));
                conversations.add(record);
            }
        }
        return conversations;
    }
}
