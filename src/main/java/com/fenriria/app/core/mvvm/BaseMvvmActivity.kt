/*
 * Base activity that derives both its view model and its view binding from its own generic type
 * arguments, and links the view model's loading state to the loading dialog. Both objects are
 * created lazily, the first time binding or viewModel is read. In onCreate the binding is inflated
 * and set as content, the loading observer is registered, then setupViews and onActivityCreated
 * run in that order.
 */
package com.fenriria.app.core.mvvm

import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.DataState
import com.fenriria.app.core.base.BaseActivity

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

abstract class BaseMvvmActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity() {

    private val viewModelLazy = lazy { createViewModel() }
    private val bindingLazy = lazy { createBinding() }

    protected val binding: VB get() = bindingLazy.value

    protected val viewModel: VM get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers createBinding, so the layout is inflated before any
        // subclass hook runs.
        setContentView(binding.root)
        // With the activity as lifecycle owner, updates arrive only while it is started. Error and
        // failed states close the dialog and show the message as a long toast, and any state other
        // than loading only closes it.
        viewModel.loadingState.observe(this) {
            when (it.state) {
                DataState.STATE_LOADING -> {
                    showLoading(it.message)
                }
                DataState.STATE_ERROR -> {
                    dismissLoading()
                    ToastUtils.showLong(it.message)
                }
                DataState.STATE_FAILED -> {
                    dismissLoading()
                    ToastUtils.showLong(it.message)
                }
                else -> {
                    dismissLoading()
                }
            }
        }
        setupViews(savedInstanceState)
        onActivityCreated(savedInstanceState)
    }

    /**
     * This default ignores msg; an override can display it.
     */
    protected open fun showLoading(msg: String? = null) {
        showLoading()
    }

    protected open fun dismissLoading() {
        hideLoading()
    }

    protected open fun setupViews(savedInstanceState: Bundle?) {}

    /**
     * Runs after setupViews, once the content view and the loading observer are in place.
     */
    protected open fun onActivityCreated(savedInstanceState: Bundle?) {}

    private fun createViewModel(): VM {
        // A null result means no type argument extends BaseViewModel, which fails fast with the
        // class name in the message.
        val vmClazz: Class<VM>? = findGenericClass(this, BaseViewModel::class.java)
        if (vmClazz == null) throw NullPointerException("Can not find a ViewModel Generics in ${this::class.java.simpleName}")
        if (Modifier.isAbstract(vmClazz.modifiers)) throw IllegalStateException("$vmClazz is an abstract class,abstract ViewModel class can not create a instance!")
        // Subclasses of BaseAndroidViewModel go through AppViewModelFactory so they receive the
        // application. Other models use the provider's default factory, and using this activity as
        // owner keeps the same instance across configuration changes.
        return if (BaseAndroidViewModel::class.java.isAssignableFrom(vmClazz)) {
            val factory = AppViewModelFactory(application)
            ViewModelProvider(this, factory).get(vmClazz)
        } else {
            ViewModelProvider(this).get(vmClazz)
        }
    }

    open fun createBinding(): VB {
        val vbClazz =
            findGenericClass(this, ViewBinding::class.java)
                ?: throw NullPointerException("Can not find a ViewBinding Generics in ${this::class.java.simpleName}")
        try {
            @Suppress("UNCHECKED_CAST")
            return vbClazz
                .getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as VB
        } catch (e: NoSuchMethodException) {
            // Each reflection failure is printed and rethrown unchanged, so activity creation
            // fails instead of continuing without a binding.
            e.printStackTrace()
            throw e
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            throw e
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            throw e
        }
    }

}
