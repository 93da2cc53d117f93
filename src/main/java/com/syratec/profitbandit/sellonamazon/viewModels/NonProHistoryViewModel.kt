/*
 * Holds the non-pro history list for observers, starting as an empty list and refreshed from the
 * app database on request.
 */
package com.syratec.profitbandit.sellonamazon.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syratec.profitbandit.sellonamazon.main.App
import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NonProHistoryViewModel : ViewModel() {
    private val _historyList = MutableLiveData<List<NPHistoryEntity>>().apply { value = ArrayList() }
    val historyList: LiveData<List<NPHistoryEntity>> = _historyList

    fun getNonProHistoryItems() {
        // The DAO read runs on a background coroutine, so postValue is used to hand the result to
        // the main thread.
        GlobalScope.launch {
            // If the database is not set up, nothing is posted and the list stays as it was.
            App.appDatabase?.let { appDatabase ->
                _historyList.postValue(appDatabase.npHistoryDao().all?.toMutableList())
            }
        }
    }
}
