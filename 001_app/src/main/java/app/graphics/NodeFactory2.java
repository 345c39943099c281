/*
 * Factory that creates a node handle of a given kind at x, y, guided by a placement hint.
 */
package app.graphics;

public interface NodeFactory2 {

	NodeHandle createNode(PlacementHint hint, double x, double y, NodeKind type);

}
