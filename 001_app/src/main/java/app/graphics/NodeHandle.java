package app.graphics;

/**
 * A handle for a node created by a NodeFactory2.
 */
public class NodeHandle {
}
