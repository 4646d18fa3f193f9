/*
 * Holds a loading flag that starts false; enable and disable set it through postValue, so any
 * thread may call them.
 */
package org.alrenia.foxyvpn.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LoadingStateService() {
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    fun enable() {
        _isLoading.postValue(true)
    }
    fun disable() {
        _isLoading.postValue(false)
    }
}
