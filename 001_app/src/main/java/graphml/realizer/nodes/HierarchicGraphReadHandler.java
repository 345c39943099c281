package graphml.realizer.nodes;

import L.b.P.input.GraphReadHandler;

/**
 * Read handler for a view graph with nesting.
 */
public class HierarchicGraphReadHandler extends GraphReadHandler {
}
