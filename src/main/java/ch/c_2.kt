package ch

import java.io.Serializable

abstract class c_2 {
    /**
     *
     * @return the next random value.
     */
    abstract fun a(): Int

    /**
     * next int
     * @param bound the upper bound (exclusive)
     * @return a pseudorandomly chosen `int` value between zero
     * (inclusive) and the specified value (exclusive)
     */
    abstract fun b(bound: Int): Int

    /**
     * 实现序列化接口
     */
    companion object a_2 : c_2(), Serializable {
        /**
         * All calls on the companion delegate to this one instance.
         */
        private val v: c_2 = vg.b_2.a.b()

        override fun a(): Int {
            return v.a()
        }

        override fun b(bound: Int) = v.b(bound)

        /**
         * Serializes as the proxy a_3 instead of the companion's state.
         */
        private fun writeReplace(): Any {
            return a_3
        }

        private object a_3 : Serializable {
            private const val serialVersionUID = 0L

            /**
             * Deserializing the proxy resolves back to the single companion, so only one instance
             * exists.
             */
            private fun readResolve(): Any {
                return c_2
            }
        }
    }
}
