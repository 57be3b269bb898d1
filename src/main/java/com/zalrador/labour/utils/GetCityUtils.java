package com.zalrador.labour.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrador.labour.bean.LocalUser;
import com.zalrador.labour.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads cities and their districts from the bundled city.db (assets, made by build/city_db.py),
 * opened through DataBaseHelper. The database holds three tables:
 * province(code TEXT, name TEXT), e.g. ("61", "陕西省"),
 * city(code TEXT, name TEXT, provincecode TEXT), e.g. ("6101", "西安市", "61"), and
 * area(code TEXT, name TEXT, citycode TEXT), e.g. ("610102", "新城区", "6101").
 */
public class GetCityUtils {

    /**
     * The districts of the city with this code, in code order, each as a LocalUser holding the
     * district name. An unknown code, or a missing database, gives an empty list.
     */
    public static List<LocalUser> getCityAreaDatas(Context context, String code) {
        List<LocalUser> list = new ArrayList<>();
        // Each call opens its own database and closes it before returning.
        SQLiteDatabase db = DataBaseHelper.openDatabase(context);
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            // The code is bound as an argument, not put into the SQL text.
            cursor = db.rawQuery("SELECT name FROM area WHERE citycode = ? ORDER BY code",
                    new String[]{code == null ? "" : code});
            while (cursor.moveToNext()) {
                LocalUser user = new LocalUser();
                user.setName(cursor.getString(0));
                list.add(user);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The cursor and the database are closed in every case, even when the query throws.
            db.close();
        }
        return list;
    }

    /**
     * The code of the city with exactly this name, e.g. "西安市" gives "6101"; "" when there is
     * none.
     */
    public static String getCityCode(Context context, String cityName) {
        SQLiteDatabase db = DataBaseHelper.openDatabase(context);
        if (db == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT code FROM city WHERE name = ?",
                    new String[]{cityName == null ? "" : cityName});
            if (cursor.moveToFirst()) {
                // When several cities share the name, the first row found is returned.
                return cursor.getString(0);
            }
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }
}
