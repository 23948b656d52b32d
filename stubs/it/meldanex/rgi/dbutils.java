// Stand-in for the DBUtils library module (compiles into the app's package): inserts lists of maps and
// keeps the database version in the DBVersion table.
package it.meldanex.rgi;

import android.database.Cursor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;


public class dbutils {
	public static String _process_globals() throws Exception {
		return "";
	}

	/** Inserts each map as a row (keys are column names, values go as parameters), in one transaction. */
	public static String _insertmaps(BA ba, SQL sql, String table, List listOfMaps) {
		// Unlike DBUtils, this neither refuses a list whose first two entries are the same map nor
		// catches a failed insert, which propagates after EndTransaction rolls every row back.
		sql.BeginTransaction();
		try {
			for (int i = 0; i < listOfMaps.getSize(); i++) {
				java.util.Map<?, ?> row = (java.util.Map<?, ?>) listOfMaps.Get(i);
				StringBuilder columns = new StringBuilder(), marks = new StringBuilder();
				List values = new List();
				values.Initialize();
				for (java.util.Map.Entry<?, ?> e : row.entrySet()) {
					columns.append(columns.length() > 0 ? ", [" : "[").append(e.getKey()).append("]");
					marks.append(marks.length() > 0 ? ", ?" : "?");
					values.Add(e.getValue());
				}
				sql.ExecNonQuery2("INSERT INTO [" + table + "] (" + columns + ") VALUES (" + marks + ")", values);
			}
			sql.TransactionSuccessful();
		} finally {
			sql.EndTransaction();
		}
		return "";
	}

	/** The stored version; a database without the DBVersion table is at version 1. */
	public static int _getdbversion(BA ba, SQL sql) {
		Cursor t = sql.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {"DBVersion"});
		boolean exists = t.getCount() > 0;
		t.close();
		if (!exists) {
			sql.ExecNonQuery("CREATE TABLE DBVersion (version INTEGER)");
			_setdbversion(ba, sql, 1);
			return 1;
		}
		Cursor c = sql.ExecQuery("SELECT version FROM DBVersion");
		int version = c.moveToFirst() ? c.getInt(0) : 1;
		c.close();
		return version;
	}

	public static String _setdbversion(BA ba, SQL sql, int version) {
		sql.ExecNonQuery("DELETE FROM DBVersion");
		List args = new List();
		args.Initialize();
		args.Add(version);
		sql.ExecNonQuery2("INSERT INTO DBVersion VALUES (?)", args);
		return "";
	}
}
