/*
 * UpstreamOperator with the same input and output element type.
 */
package rx.operators;

public final class MapOperator<T> extends UpstreamOperator<T, T> {
	public MapOperator (ag.d_2<T> source) {
		super (source);
	}
}
