/*
 * Loading state shared by every view model: subclasses set values on mutableLoadingState, and
 * BaseMvvmActivity observes the read-only loadingState view.
 */
package com.fenriria.app.core.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenriria.app.core.LoadingState

abstract class BaseViewModel : ViewModel() {

    val mutableLoadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState> = mutableLoadingState

}
