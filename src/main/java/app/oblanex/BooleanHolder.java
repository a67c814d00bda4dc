/*
 * A mutable box around one boolean, read and written through value.
 */
package app.oblanex;

public final class BooleanHolder {
  public boolean value;

  public BooleanHolder(boolean value) {
    this.value = value;
  }
}
