package ch

import java.util.Random

/**
 * Base class for providers of random generators based on a single random generator.
 * 提供者基于单一随机生成器生成随机数的基类。
 */
abstract class a_2 : c_2() {
    abstract fun c(): Random

    /**
     * Delegates to whatever generator c returns on each call.
     */
    override fun a(): Int = c().nextInt()

    override fun b(bound: Int): Int {
        return c().nextInt(bound)
    }

}
