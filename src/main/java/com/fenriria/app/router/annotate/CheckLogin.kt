package com.fenriria.app.router.annotate

/**
 * Marks a routed page that needs a logged-in user; ARouterLoginInterceptor reads it at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckLogin
