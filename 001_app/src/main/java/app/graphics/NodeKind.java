package app.graphics;

/**
 * The kind of node to create.
 */
public class NodeKind {
}
