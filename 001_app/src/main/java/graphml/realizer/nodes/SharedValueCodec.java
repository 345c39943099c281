package graphml.realizer.nodes;

/**
 * Registered by the GraphML handler; the value holds an optional delegate.
 */
public class SharedValueCodec {

    private final Object delegate;

    public SharedValueCodec(Object delegate) {
        this.delegate = delegate;
    }
}
