/*
 * Stand-in for the phone's telephony provider, which serves content://sms on a phone and which
 * Robolectric, the host here, lacks (see README). It is not declared in the manifest: tests
 * register it with Robolectric.setupContentProvider(SmsInboxProvider.class, "sms").
 */
package telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The SMS inbox (content://sms/inbox) as one SQLite table of address, body and read. As on a phone,
 * a query that gives no sort order returns the newest message first.
 */
public class SmsInboxProvider extends ContentProvider {
	private static final String TABLE = "inbox";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// Unnamed: kept in memory, unlike a phone's.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, read INTEGER NOT NULL DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
				sortOrder == null ? "_id DESC" : sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Any URI inserts here; a phone's provider files by path.
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
