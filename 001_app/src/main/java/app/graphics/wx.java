package app.graphics;

/**
 * A state kind of a generic node configuration.
 */
public interface wx {
}
