/*
 * Creates graphs, nodes and edges during copying. When the source element belongs to a ViewGraph,
 * the new node gets a copy of its NodeLayout and the new edge a copy of its EdgeStyle, through the
 * overridable copyLayout and copyStyle. Otherwise a plain element is created on ctx, or the work
 * is handed to a default copy factory.
 */
package app.graphics;

import java.util.Map;

import L.graph.Graph;
import L.graph.GraphEdge;
import L.graph.GraphNode;

public class NodeFactory
implements L.copy.CopyFactory, L.graph.GraphFactory {

	/**
	 * Used by createNode and createEdge when the descriptor's graph is not a ViewGraph.
	 */
	private static final L.copy.CopyFactory fallbackFactory =
	 new L.impl.DefaultCopyFactory();

	
	/**
	 * A ViewGraph descriptor is passed to the ViewGraph constructor; any other descriptor,
	 * including null, yields an empty ViewGraph.
	 */
	public Graph createState(Object descriptor) {
		if (descriptor instanceof ViewGraph) {
			return new ViewGraph((ViewGraph)descriptor);
		}
		return new ViewGraph();
	}
	
	public GraphNode createNodeFrom(Graph ctx, Object descriptor) {
		Graph sourceCtx;
		if (descriptor instanceof GraphNode && 
			(sourceCtx = ((GraphNode)descriptor).getGraph())instanceof ViewGraph) {
			// ctx is cast to ViewGraph, so this path needs ctx to be one. The layout is read from
			// the descriptor's own graph.
			return ((ViewGraph) ctx).createNode(copyLayout( ((ViewGraph)sourceCtx).getNodeLayout((GraphNode)descriptor) ));
		}
		else
			return ctx.createNode();
	}
	
  
	public GraphEdge createEdgeFrom(Graph ctx, GraphNode source, GraphNode target, 
      Object descriptor) {
		Graph sourceCtx;
		if (descriptor instanceof GraphEdge && 
			(sourceCtx = ((GraphEdge)descriptor).getGraph())instanceof ViewGraph) {
			return ((ViewGraph) ctx).createEdge(source, target, copyStyle( ((ViewGraph)sourceCtx).getEdgeStyle((GraphEdge)descriptor) ));
		}
		else
			return ctx.createEdge(source, target);
	}

    
	/**
	 * Can be overridden to create a copy of the template.
	 * <br>
	 * Per default this returns a copy.
	 */
	protected NodeLayout copyLayout(NodeLayout template) {
		return template.createCopy();
	}

	/**
	 * Unlike createNodeFrom, a source outside a ViewGraph goes to fallbackFactory instead of
	 * ctx.createNode.
	 */
	public GraphNode createNode(Graph ctx, GraphNode descriptor) {
		Graph sourceCtx = descriptor.getGraph();
		if (sourceCtx instanceof ViewGraph) {
			return ((ViewGraph) ctx).createNode(copyLayout( ((ViewGraph)sourceCtx).getNodeLayout(descriptor) ));
      	}
		else
			return fallbackFactory.createNode(ctx, descriptor);
	}

    
	/**
	 * Can be overridden to create a copy of the template.
	 * <br>
	 * Per default this returns a copy.
	 */
	protected EdgeStyle copyStyle(EdgeStyle template) {
		return template.createCopy();
	}

	public GraphEdge createEdge(Graph ctx, GraphNode source, GraphNode target, 
          GraphEdge descriptor) {
		Graph sourceCtx = descriptor.getGraph();
		if (sourceCtx instanceof ViewGraph) {
			return ((ViewGraph) ctx).createEdge(source, target, copyStyle( ((ViewGraph)sourceCtx).getEdgeStyle(descriptor) ));
      	}
		else
			return fallbackFactory.createEdge(ctx, source, target, descriptor);
	}

	public Graph createState() {
		return new ViewGraph();
	}
	
    
	/**
	 * Does nothing.
	 */
	public void copyState(Graph ctx, Graph sourceCtx) {
		// nothing to do
	}

    
	/**
	 * Does nothing.
	 */
	public void copyStateWithMaps(Graph ctx, Graph sourceCtx, Map nodeMap,
          Map edgeMap) {
		// nothing to do
	}
}
