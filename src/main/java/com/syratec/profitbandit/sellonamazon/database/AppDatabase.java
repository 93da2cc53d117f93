package com.syratec.profitbandit.sellonamazon.database;

import androidx.room.RoomDatabase;

/**
 * Abstract Room database; callers reach the NPHistory entities only through this DAO.
 */
public abstract class AppDatabase extends RoomDatabase {
  public abstract NPHistoryDao npHistoryDao();
}
