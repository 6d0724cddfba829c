/*
 * Base for view models that need the Application, which AppViewModelFactory passes to this
 * constructor.
 */
package com.fenriria.app.core.mvvm

import android.annotation.SuppressLint
import android.app.Application

abstract class BaseAndroidViewModel(application: Application) : BaseViewModel() {

    @SuppressLint("StaticFieldLeak")
    var application: Application = application
}
