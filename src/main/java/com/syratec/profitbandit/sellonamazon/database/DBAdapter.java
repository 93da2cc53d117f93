/*
 * Builds and opens the SQLite database file "ProfitBandit" at schema version 11. It passes the
 * history and buy-list holders on to the helper, so an upgrade can move old rows into them.
 */
package com.syratec.profitbandit.sellonamazon.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;

public class DBAdapter {
  // 当前数据库版本
  private static final int DEFAULT_DB_VERSION = 11;

  public DBOpenHelper dbHelper;

  public DBAdapter(Context _context,
                   HistoryInstance historyInstance,
                   BuyListInstance buyListInstance) {
    dbHelper = new DBOpenHelper(_context,
            "ProfitBandit",
            null,
            DEFAULT_DB_VERSION,
            historyInstance,
            buyListInstance);
  }

  /**
   * Opening a handle runs the helper's onCreate or onUpgrade when needed. If the read-only
   * fallback also fails, the error is printed and swallowed, so callers carry on without an open
   * handle.
   */
  public void open() throws SQLiteException {
    // 可写数据库无法打开时，尝试以只读模式打开
    try {
      dbHelper.getWritableDatabase();
    } catch(SQLiteException ex) {
      try {
        dbHelper.getReadableDatabase();
      } catch(SQLException e) {
        e.printStackTrace();
      }
    }
  }
}
