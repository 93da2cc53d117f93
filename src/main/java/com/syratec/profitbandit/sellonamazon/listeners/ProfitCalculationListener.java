package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;

/**
 * Receives the result of a profit calculation.
 */
public interface ProfitCalculationListener {

    void onProfitCalculationDone(ProfitCalculationResult profitCalculationResult);

}
