/*
 * UpstreamOperator with the same element type, taking a capacity, two flags and a dg.a_2.
 */
package rx.operators;

public final class ObserveOnOperator<T> extends UpstreamOperator<T, T> {
	public ObserveOnOperator (ag.d_2<T> source, int capacity, boolean delayError, boolean eagerTerminate, dg.a_2 onFinally) {
		super (source);
	}
}
