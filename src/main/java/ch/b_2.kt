/*
 * Gives each thread its own java.util.Random, made on that thread's first c() call.
 */
package ch

import java.util.Random

class b_2 : a_2() {
    // one generator per thread
    private val w = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun c(): Random {
        return w.get()
    }
}
