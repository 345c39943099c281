package graphml.realizer.nodes;

/**
 * Writes and reads one kind of edge realizer as a GraphML element named by getTypeName.
 */
public interface EdgeRealizerSerializer {

    String getTypeName();
}
