/*
 * Stores chat roles, one-to-one messages and group messages in a local SQLite file through static
 * methods. Every call goes through db(), which builds the open helper on first use and returns a
 * writable database. Version 1 creates all three tables when the file is first opened. Inserts
 * return the new row id, queries return every row sorted by id as a fresh list, and deletes work
 * by id or clear whole tables.
 */
package com.dalbelix.wechat_creater.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.bean.MsgAloneBean;
import com.dalbelix.wechat_creater.bean.MsgGroupBean;
import com.dalbelix.wechat_creater.bean.ShopUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：聊天角色、单聊消息、群聊消息
 */
public class SQLdaoManager {
    /**
     * Created once and then reused by every method; the helper keeps the database it has opened.
     */
    private static SQLiteOpenHelper helper;

    private static SQLiteDatabase db() {
        if (helper == null) {
            // Database file wechat_creater.db at version 1; onCreate runs only when the file does
            // not yet exist.
            helper = new SQLiteOpenHelper(BaseApplication.getContext(), "wechat_creater.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE shop_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT)");
                    db.execSQL("CREATE TABLE msg_alone (_id INTEGER PRIMARY KEY AUTOINCREMENT, num INTEGER, mold TEXT, text TEXT)");
                    db.execSQL("CREATE TABLE msg_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, mold TEXT, text TEXT)");
                }

                // Nothing to migrate while the version stays at 1; raising the version with this
                // body empty leaves the existing tables unchanged.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Later calls get the helper's cached open database, so calling db() for every statement
        // does not reopen the file.
        return helper.getWritableDatabase();
    }

    public static long insertShopUser(String name, String image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("image", image);
        // insert returns the new _id, or -1 when the row could not be inserted.
        return db().insert("shop_user", null, values);
    }

    public static List<ShopUserBean> queryAllShopUser() {
        List<ShopUserBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws; ordering by the
        // autoincrement _id gives insertion order.
        try (Cursor cursor = db().rawQuery("SELECT _id, name, image FROM shop_user ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                list.add(new ShopUserBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    public static void deleteShopUser(long id) {
        // Deleting an id that does not exist changes nothing; msg_group rows are not touched here.
        db().delete("shop_user", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 单聊消息，num 为 1 是自己发的，2 是对方发的
     */
    public static long insertAloneMsg(int num, String mold, String text) {
        ContentValues values = new ContentValues();
        values.put("num", num);
        values.put("mold", mold);
        values.put("text", text);
        return db().insert("msg_alone", null, values);
    }

    public static List<MsgAloneBean> queryAllAloneMsg() {
        List<MsgAloneBean> list = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT _id, num, mold, text FROM msg_alone ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // The index reads must match the SELECT column order: 0 _id, 1 num, 2 mold, 3
                // text.
                list.add(new MsgAloneBean(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }

    public static void deleteAloneMsg(long id) {
        db().delete("msg_alone", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 群聊消息，uid 为发送人的角色 id
     */
    public static long insertGroupMsg(long uid, String mold, String text) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("mold", mold);
        values.put("text", text);
        return db().insert("msg_group", null, values);
    }

    public static List<MsgGroupBean> queryAllGroupMsg() {
        List<MsgGroupBean> list = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT _id, uid, mold, text FROM msg_group ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                list.add(new MsgGroupBean(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }

    public static void deleteGroupMsg(long id) {
        db().delete("msg_group", "_id = ?", new String[]{String.valueOf(id)});
    }

    public static ShopUserBean queryShopUserById(long id) {
        try (Cursor cursor = db().rawQuery("SELECT _id, name, image FROM shop_user WHERE _id = ?", new String[]{String.valueOf(id)})) {
            // Returns null when no role has that id, for example after deleteShopUser, so callers
            // must handle null.
            return cursor.moveToFirst() ? new ShopUserBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    /**
     * Empties the rows but keeps the tables; with AUTOINCREMENT, new ids keep counting up instead
     * of restarting at 1.
     */
    public static void deleteAllData() {
        db().delete("shop_user", null, null);
        db().delete("msg_alone", null, null);
        db().delete("msg_group", null, null);
    }
}
