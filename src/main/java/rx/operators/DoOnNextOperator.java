/*
 * UpstreamOperator with the same input and output element type that also implements dg.b_2.
 */
package rx.operators;

public final class DoOnNextOperator<T> extends UpstreamOperator<T, T> implements dg.b_2<T> {
	public DoOnNextOperator (ag.d_2<T> source) {
		super (source);
	}
	
	@Override
	public void b (T value) {
		
	}
}
