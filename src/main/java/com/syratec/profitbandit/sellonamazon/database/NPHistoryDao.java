package com.syratec.profitbandit.sellonamazon.database;

import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity;

import java.util.List;

/**
 * Data access for NPHistoryEntity rows; insertAll takes any number of entities.
 */
public interface NPHistoryDao {
  List<NPHistoryEntity> getAll();

  void insertAll(NPHistoryEntity... histories);

  void delete(NPHistoryEntity history);

  void deleteAll();
}
