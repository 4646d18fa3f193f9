/*
 * Per-method timeout in seconds; runtime retention lets TimeoutInterceptor read it reflectively.
 */
package org.alrenia.foxyvpn.di.timeout

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Timeout(val value: Int)
