/*
 * Orders history entries newest first: a larger timestamp compares as smaller, so timestamps 200
 * and 100 sort as 200, then 100, and equal timestamps tie.
 */
package com.syratec.profitbandit.sellonamazon.comparators;

import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;

import java.util.Comparator;

public class PbHistoryComparator implements Comparator<PbHistory> {

  @Override
  public int compare(PbHistory lhs, PbHistory rhs) {
    long lhsTimestamp = lhs.getTimestamp();
    long rhsTimestamp = rhs.getTimestamp();
    return lhsTimestamp < rhsTimestamp ? 1 : (lhsTimestamp > rhsTimestamp ? -1 : 0);
  }
}
