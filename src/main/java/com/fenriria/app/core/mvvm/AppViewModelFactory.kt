/*
 * Builds view models for ViewModelProvider. Subclasses of BaseAndroidViewModel are created through
 * their public constructor taking one Application, using the stored application, and every other
 * class goes through NewInstanceFactory's no-argument creation. Each reflection failure is
 * rethrown as IllegalStateException with the original exception kept as its cause.
 */
package com.fenriria.app.core.mvvm

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.InvocationTargetException

class AppViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return (if (BaseAndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                // getConstructor only finds public constructors, so a model whose Application
                // constructor is not public ends in NoSuchMethodException.
                modelClass.getConstructor(Application::class.java).newInstance(application)
            } catch (e: NoSuchMethodException) {
                throw IllegalStateException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw IllegalStateException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw IllegalStateException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw IllegalStateException("Cannot create an instance of $modelClass", e)
            }
        } else super.create(modelClass)) as T //如果源类型的对象能分配给目标类型，返回true
    }

}
