/*
 * Keeps the older SQLite schema of Offers and Shipment tables and, on upgrade, moves old rows out
 * of the database. onUpgrade picks its step by the target version alone: for 9 it turns History
 * rows into PbHistory objects for the history holder, and for 11 it turns Shipment rows into
 * BuyListObject entries for the buy-list holder. After that step the tables are dropped and
 * recreated empty. The readers return null rather than an empty list when the handle is null or
 * closed, the cursor is null, or no rows exist, so callers check for null.
 */
package com.syratec.profitbandit.sellonamazon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {
  /**
   * Context handed to the history and buy-list holders when migrated rows are added to them.
   */
  public Context contex;
  public HistoryInstance historyInstance;
  public BuyListInstance buyListInstance;

  static final String createOfferTable = "create table Offers (_id integer primary key autoincrement, "
          + "condition text, subCondition text, merchant text, isUserFba text, price int, "
          + "itemNum int, priceNoShip int, shipping int, offerID text, extra1 text, extra2 text, "
          + "numberOfOfferListingsConsidered text);";
  static final String createShipmentTable = "create table Shipment (_id integer primary key autoincrement, "
          + "id text, format text, title text, extra text, profit int, sellPrice int, asin text, "
          + "salesrank text, condition text, quantity text, length int, width int, height int, weight int, "
          + "extra1 text, extra2 text);";

  public DBOpenHelper(Context context,
                      String name,
                      SQLiteDatabase.CursorFactory factory,
                      int version,
                      HistoryInstance historyInstance,
                      BuyListInstance buyListInstance) {
    super(context, name, factory, version);
    this.contex = context;
    this.historyInstance = historyInstance;
    this.buyListInstance = buyListInstance;
  }

  @Override
  public void onCreate(SQLiteDatabase _db) {
    // A read-only handle cannot run DDL, so table creation is skipped; onUpgrade has the same
    // guard.
    if (_db.isReadOnly()) return;
    _db.execSQL(createOfferTable);
    _db.execSQL(createShipmentTable);
  }

  @Override
  public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
    if (_db.isReadOnly()) return;

    // Offers and Shipment rows never survive a version change; onCreate below recreates both
    // tables. Shipment is dropped after the switch, so the version 11 step can still copy it.
    _db.execSQL("DROP TABLE IF EXISTS Offers");
    // Only the target version is matched. An upgrade from 8 straight to 11 runs case 11 alone, and
    // a target such as 10 matches no case and only rebuilds Offers and Shipment.
    switch (_newVersion) {
        // Targets 7 and 8 both replace History with an empty table, so earlier history rows are
        // discarded.
        case 7:
          _db.execSQL("DROP TABLE IF EXISTS History");
          _db.execSQL("create table History (_id integer primary key autoincrement, "
                  + "timestamp text, barcode text, title text, extra1 text, extra2 text);");
          break;

        case 8:
          _db.execSQL("DROP TABLE IF EXISTS History");
          _db.execSQL("create table History (_id integer primary key autoincrement, "
                  + "timestamp text, barcode text, title text, extra1 text, extra2 text);");
          break;

        case 9: // 将历史记录迁出数据库后删除 History 表
          try {
            // 先保留
            List<PbHistory> pbHistories = constructHistoryListFromDb(_db);
            // The reader returns null when there are no rows, so only a list holding at least one
            // entry reaches the holder.
            if (pbHistories != null && !pbHistories.equals(Collections.<PbHistory>emptyList())) {
              // 重新addAll
              historyInstance.addAllToHistoryList(contex, pbHistories);
            }
            // History is dropped only after the hand-off completes. Any exception before the drop
            // skips it, is printed, and the upgrade continues.
            _db.execSQL("DROP TABLE IF EXISTS History");
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;

        case 11: // 将购买清单迁出数据库后删除 Shipment 表
          try {
            // 先保留
            List<BuyListObject> buyListObjects = constructBuyListListFromDb(_db);
            if (buyListObjects != null && !buyListObjects.equals(Collections.<BuyListObject>emptyList())) {
              buyListInstance.addAllToBuyListList(contex, buyListObjects);
            }
            // If reading throws an SQLException, this drop is skipped, but the drop after the
            // switch still removes Shipment.
            _db.execSQL("DROP TABLE IF EXISTS Shipment");
          } catch (SQLException e) {
            e.printStackTrace();
          }
          break;
    }
    _db.execSQL("DROP TABLE IF EXISTS Shipment");
    // Recreates empty Offers and Shipment tables once both have been dropped; History is not
    // recreated here.
    onCreate(_db);
  }

  /**
   * Reads History rows ordered by timestamp. Cursor columns 2 to 5 are barcode, title, extra1 and
   * extra2, and an empty string fills the second PbHistory argument. Returns null when the handle
   * is closed or no rows exist.
   */
  public final List<PbHistory> constructHistoryListFromDb(SQLiteDatabase db) {
    List<PbHistory> pbHistories = null;
    if (isDatabaseOpen(db)) {
      Cursor cursor = getHistoryCursor(db);
      if (cursor == null) return null;
      // On an empty cursor moveToFirst leaves it after the last row, so the loop body does not run
      // and the result stays null.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        if (pbHistories == null) pbHistories = new ArrayList<>();
        pbHistories.add(new PbHistory(
          cursor.getString(2),
          "",
          cursor.getString(3),
          cursor.getString(4),
          cursor.getString(5)));
        cursor.moveToNext();
      }
      cursor.close();
    }
    return pbHistories;
  }

  /**
   * Maps each Shipment row to a BuyListObject. The quantity column holds pipe-separated fields: 0
   * quantity, 1 price, 2 location, 3 weight. For example "3|4.50|A1|1.2" gives quantity 3, price
   * 4.5, location A1 and weight 1.2. Unparseable numbers fall back to quantity 1, a price of 0 and
   * a weight of 0.
   */
  public final List<BuyListObject> constructBuyListListFromDb(SQLiteDatabase db) {
    List<BuyListObject> buyListObjects = null;
    if (isDatabaseOpen(db)) {
      Cursor cursor = getBuyListCursor(db);
      if (cursor == null) return null;
      // The finally block closes the cursor even when mapping a row throws.
      try {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        if (buyListObjects == null) buyListObjects = new ArrayList<>();
        BuyListObject buyListObject = new BuyListObject();
        buyListObject.setAsin(cursor.getString(7));
        buyListObject.setCategory(cursor.getString(4));
        buyListObject.setCondition(cursor.getString(9));
        buyListObject.setLocation(cursor.getString(10).split("\\|")[2]);
        try {
          buyListObject.setQuantity(Integer.parseInt(cursor.getString(10).split("\\|")[0]));
        } catch (NumberFormatException e) {
          buyListObject.setQuantity(1);
        }
        buyListObject.setTitle(cursor.getString(3));
        try {
          buyListObject.setPrice(Float.parseFloat(cursor.getString(10).split("\\|")[1]));
        } catch (NumberFormatException e) {
          buyListObject.setPrice(0.0f);
        }
        try {
          buyListObject.setSellPrice(Float.parseFloat(cursor.getString(6)));
        } catch (NumberFormatException e) {
          buyListObject.setSellPrice(0.0f);
        }
        try {
          buyListObject.setProfit(Float.parseFloat(cursor.getString(5)));
        } catch (NumberFormatException e) {
          buyListObject.setProfit(0.0f);
        }
        try {
          // Sales rank is stored as text, so a blank or non-numeric value becomes 0.
          buyListObject.setSalesRank(Long.parseLong(cursor.getString(8)));
        } catch (NumberFormatException e) {
          buyListObject.setSalesRank(0L);
        }
        try {
          // A value without a fourth field defaults the same way as an unparseable one.
          float weight = Float.parseFloat(cursor.getString(10).split("\\|")[3]);
          buyListObject.setWeight(weight);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
          buyListObject.setWeight(0.0f);
        }
        // The locale comes from the current user at migration time, not from the stored row.
        buyListObject.setLocale(UserUtil.getCurrentUserCountryId());
        buyListObjects.add(buyListObject);
        cursor.moveToNext();
      }
      } finally {
        cursor.close();
      }
    }
    return buyListObjects;
  }

  /**
   * Sorting on the text timestamp column is lexical, not numeric.
   */
  public Cursor getHistoryCursor(SQLiteDatabase db) {
    if (isDatabaseOpen(db)) {
      return db.query("History",
        new String[]{"_id", "timestamp", "barcode", "title", "extra1", "extra2"},
        null,
        null,
        null,
        null,
        "timestamp DESC");
    }
    return null;
  }

  public Cursor getBuyListCursor(SQLiteDatabase db) {
    if (isDatabaseOpen(db)) {
      // The projection order fixes the indexes that constructBuyListListFromDb reads: 3 title, 4
      // extra, 5 profit, 6 sellPrice, 7 asin, 8 salesrank, 9 condition, 10 quantity.
      return db.query("Shipment",
        new String[]{"_id", "id", "format", "title", "extra", "profit", "sellPrice", "asin", "salesrank", "condition", "quantity"},
        null, null, null, null,null);
    }
    return null;
  }

  /**
   * Guards each reader, so a null or closed handle makes it return null instead of querying.
   */
  public final boolean isDatabaseOpen(SQLiteDatabase db) {
    return db != null && db.isOpen();
  }
}
