/*
 * Action-mode hooks taking u.a_2; o_2 implements all three as no-ops.
 */
package app.compat;

public interface DelegateCallbacks {
    void onSupportActionModeStarted(u.a_2 mode);

    void onSupportActionModeFinished(u.a_2 mode);

    u.a_2 startSupportActionMode(u.a_2.a_3 callback);
}
