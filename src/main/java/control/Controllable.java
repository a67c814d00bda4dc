package control;

/**
 * A pipeline component the player drives: started, flushed, sought and looped.
 */
public interface Controllable {
}
