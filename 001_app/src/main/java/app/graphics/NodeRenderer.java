package app.graphics;

/**
 * A component slot of an editor context.
 */
public interface NodeRenderer {
}
