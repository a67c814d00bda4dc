/*
 * UpstreamOperator with the same input and output element type.
 */
package rx.operators;

public final class DistinctOperator<T> extends UpstreamOperator<T, T> {
	public DistinctOperator (ag.d_2<T> source) {
		super (source);
	}
}
