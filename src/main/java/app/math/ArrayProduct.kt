/*
 * Multiplies all given values together at construction and allocates a FloatArray with that many
 * elements.
 */
package app.math

class ArrayProduct(private var values: IntArray) {
    var size: Int=0;
    var buffer: FloatArray?= null


    init {
        size =product(values)
        buffer = FloatArray(size)
    }



    companion object {
        private fun product(array: IntArray): Int =
            when (array.isEmpty()) {
                true -> throw UnsupportedOperationException("Empty array can't be reduced.")
                // Folds from the first element, so [2, 3, 4] gives 24 and a one-element array
                // gives that element.
                false -> (1..array.size - 1).fold(array[0]) { x, yIndex -> x * array[yIndex] }
            }
    }

}
