/*
 * Declares a Room database at schema version 1 that holds one entity table and exposes the DAO for
 * its rows.
 */
package com.syratec.profitbandit.sellonamazon.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity;

@Database(entities = {NPHistoryEntity.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
  public abstract NPHistoryDao npHistoryDao();
}
