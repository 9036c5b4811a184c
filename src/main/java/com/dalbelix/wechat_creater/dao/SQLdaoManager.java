package com.dalbelix.wechat_creater.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.bean.ShopUserBean;

/**
 * 本地数据库：聊天角色、单聊消息、群聊消息
 */
public class SQLdaoManager {
    private static SQLiteOpenHelper helper;

    private static SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(BaseApplication.getContext(), "wechat_creater.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE shop_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT)");
                    db.execSQL("CREATE TABLE msg_alone (_id INTEGER PRIMARY KEY AUTOINCREMENT, num INTEGER, mold TEXT, text TEXT)");
                    db.execSQL("CREATE TABLE msg_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, mold TEXT, text TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static long insertShopUser(String name, String image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("image", image);
        return db().insert("shop_user", null, values);
    }

    public static ShopUserBean queryShopUserById(long id) {
        try (Cursor cursor = db().rawQuery("SELECT _id, name, image FROM shop_user WHERE _id = ?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? new ShopUserBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    public static void deleteAllData() {
        db().delete("shop_user", null, null);
        db().delete("msg_alone", null, null);
        db().delete("msg_group", null, null);
    }
}
