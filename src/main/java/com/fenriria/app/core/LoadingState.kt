/*
 * Pairs an optional message with a DataState; both fields stay mutable.
 */
package com.fenriria.app.core

class LoadingState(var message: String?, var state: DataState)
