/*
 * Base for operators built on an ag.d_2 source; a null source throws NullPointerException with
 * message "source is null".
 */
package rx.operators;

import java.util.Objects;

public abstract class UpstreamOperator<I, O> extends ag.d_2<O> {
	public UpstreamOperator (ag.d_2<I> source) {
		Objects.requireNonNull (source, "source is null");
	}
}
