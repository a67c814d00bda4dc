/*
 * Each state method marks the Observable changed and then notifies, because notifyObservers does
 * nothing unless the changed flag is set. Observers get the state text as the argument,
 * synchronously on the caller's thread.
 */
package decodeloop;

import java.util.Observable;

/**
 * Lifecycle record of one codec instance (its thread name, its use and its owner): observers are
 * told when the codec is created, started and quit.
 */
public class DecodeLooper extends Observable {
    public final String name;
    public String mode;
    public Object owner;

    public DecodeLooper(String name, String mode) {
        this.name = name;
        this.mode = mode;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void notifyCreated() {
        changed("created");
    }

    public void start() {
        changed("started");
    }

    public void quit() {
        changed("quit");
    }

    private void changed(String state) {
        setChanged();
        notifyObservers(state);
    }
}
