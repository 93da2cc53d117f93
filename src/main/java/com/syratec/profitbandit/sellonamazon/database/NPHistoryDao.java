/*
 * Room data access for NPHistoryEntity rows: read every row, insert any number at once, delete one
 * matched by primary key, or clear the table.
 */
package com.syratec.profitbandit.sellonamazon.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity;

import java.util.List;

@Dao
public interface NPHistoryDao {
  @Query("SELECT * FROM NPHistoryEntity")
  List<NPHistoryEntity> getAll();

  @Insert
  void insertAll(NPHistoryEntity... histories);

  @Delete
  void delete(NPHistoryEntity history);

  @Query("DELETE FROM NPHistoryEntity")
  void deleteAll();
}
