/*
 * Generic subclass of ag.d_2 whose constructor takes a g_2 source.
 */
package rx.operators;

import ag.g_2;

public final class CreateOperator<T> extends ag.d_2<T> {
	public CreateOperator (g_2<T> source) {
		
	}
}
