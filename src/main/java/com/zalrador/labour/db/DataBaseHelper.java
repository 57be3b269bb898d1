/*
 * Opens the app's city.db SQLite database, first copying it from the assets when the file is
 * absent.
 */
package com.zalrador.labour.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 打开应用数据库目录下的city.db，首次使用时从assets中复制
 */
public class DataBaseHelper {
	/**
	 * Holds the handle from the latest call; each successful open replaces it.
	 */
	private static SQLiteDatabase database;
	
	public final static String DATABASE_PATH = "/data" + Environment
			.getDataDirectory().getAbsolutePath() + "/com.zalrador.labour";
	public static final String PACKAGE_NAME= "com.zalrador.labour";

	public static final String DATABASE_FILENAME = "city.db";

	/**
	 * 获取数据库实例
	 * 
	 * @return
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		File copying = null;
		try {
			InputStream is = context.getAssets().open(DATABASE_FILENAME);
			// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
			File f = context.getDatabasePath(DATABASE_FILENAME);
			// When the file is missing, mkdirs creates the parent folders plus a directory at the
			// file path itself; the delete below removes that empty directory so createNewFile can
			// make the file.
			if (!f.exists()) {
				// 欲导入的数据库
				f.mkdirs();
				// 通过输入流写到指定的文件
				String local_file = f.getAbsolutePath();
				File dbFile = new File(local_file);
				copying = dbFile;

				if (dbFile.exists()) {
					dbFile.delete();
				}
				dbFile.createNewFile();

				FileOutputStream fos = new FileOutputStream(dbFile, true);

				// Copies in 8192-byte chunks until read returns no more bytes.
				byte[] buffer = new byte[8192];

				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}

				fos.close();
				is.close();
				database = SQLiteDatabase.openOrCreateDatabase(local_file, null);
				return database;
			} else {
				database = SQLiteDatabase.openOrCreateDatabase(f.getAbsolutePath(), null);
				return database;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partly copied file, so the next call copies again instead of opening a
			// truncated one.
			if (copying != null) {
				copying.delete();
			}
		}
		// Null signals any failure, so callers must check it.
		return null;
	}

}
