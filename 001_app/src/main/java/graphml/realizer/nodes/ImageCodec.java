package graphml.realizer.nodes;

/**
 * GraphML codec registered for reading and writing.
 */
public class ImageCodec {
}
