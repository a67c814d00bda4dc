/*
 * Gives BaseRandom the calling thread's ThreadLocalRandom as its source.
 */
package random2

import random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RxAdapter : BaseRandom() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
