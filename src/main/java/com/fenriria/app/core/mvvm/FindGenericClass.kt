package com.fenriria.app.core.mvvm

import java.lang.reflect.ParameterizedType

/**
 * Walks up the class hierarchy of obj and returns the first generic type argument of a superclass
 * that is a parent (or a subtype of it), or null when no superclass names one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> findGenericClass(obj: Any, parent: Class<in T>): Class<T>? {
    var clazz: Class<*>? = obj.javaClass
    // Stops at Object, which has no generic superclass to read.
    while (clazz != null && clazz != Any::class.java) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            for (argument in type.actualTypeArguments) {
                // Only plain class arguments match; a type variable or a nested generic such as
                // List<X> is skipped, and the nearest superclass wins.
                if (argument is Class<*> && parent.isAssignableFrom(argument)) {
                    return argument as Class<T>
                }
            }
        }
        clazz = clazz.superclass
    }
    return null
}
