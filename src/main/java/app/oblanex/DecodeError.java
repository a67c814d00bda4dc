/*
 * An immutable value whose toString prints both fields, for example DecodeError{code=3, msg='x'}.
 */
package app.oblanex;

/**
 * An error (or fallback event) of the decode/encode pipeline: a numeric code and a message.
 */
public final class DecodeError {
    public final int code;
    public final String msg;

    public DecodeError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DecodeError{code=" + code + ", msg='" + msg + "'}";
    }
}
