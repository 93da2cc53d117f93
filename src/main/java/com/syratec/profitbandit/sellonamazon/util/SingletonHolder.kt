/*
 * Lazily creates one instance from a creator lambda, using double-checked locking on a volatile
 * field so that only the first call's argument is used.
 */
package com.syratec.profitbandit.sellonamazon.util

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator releases the lambda once the instance exists.
                creator = null
                created
            }
        }
    }
}
