/*
 * Callbacks for sticker events: init and uninit per handle and path, sticker and background-music
 * state, and voice state. Being package-private, it can only be subclassed in this package.
 */
package com.cydelor.render.sticker;

abstract class INativeStkLifeCycle {
    public abstract void onStkInit(int handle, String stkPath, int status);

    public abstract void onStkUnInit(int handle, String stkPath, int status);

    public abstract void onStkState(int status, String stkPath, int handle);

    public abstract void onBgmState(int status, String stkPath, String headFilter, int handle);

    public abstract void onVoiceState(int status, String requiredCmd, int emotion, int sourceIdentifier);
}
