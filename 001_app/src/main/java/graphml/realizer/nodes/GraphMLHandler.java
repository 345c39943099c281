/*
 * Configures GraphML reading and writing for graphs by registering extensions, serializers,
 * codecs, handlers, listeners and settings on a base handler. The constructor registers the
 * default node and edge realizer serializers and fifteen input and fifteen output extensions once
 * per instance. Each overridden register method then adds per-graph entries to a GraphMLWriter or
 * GraphMLParser, calling super first. View-specific handlers are added only when the graph is a
 * ViewGraph. Class objects needed as registry keys are resolved by name on first use and cached in
 * static fields shared by all instances.
 */
package graphml.realizer.nodes;

import L.b.P.F.GraphMLWriter;
import L.b.P.F.OutputExtension;
import L.b.P.F.OutputHandler;
import L.b.P.F.k;
import L.b.P.GraphMLHandlerBase;
import L.b.P.input.GraphMLParser;
import L.b.P.input.GraphReadHandler;
import L.b.P.input.InputExtension;
import L.b.P.input.InputHandler;
import L.graph.Graph;
import L.w.GraphicsIOExtension;
import L.w.L.HierarchyManager;
import L.w.StyleIOExtension;
import L.w.TableIOExtension;
import L.w.ViewGraph;
import L.w.io.ViewInputExtension;
import L.w.io.ViewOutputExtension;

import java.util.LinkedList;
import java.util.List;

public class GraphMLHandler extends GraphMLHandlerBase {
    /**
     * Cache of classes resolved through loadClass; each stays null until first needed and then
     * holds the resolved class for every later call and every instance.
     */
    static Class stateSerializerClass;
    static Class valueClass;
    static Class sharedValueClass;
    static Class inputValueClass;
    static Class referenceClass;
    static Class listClass;
    static Class mapClass;
    static Class arrayClass;
    static Class objectClass;
    static Class propertyClass;
    static Class extraClass;
    static Class auxiliaryClass;
    static Class reserveClass;
    /**
     * Holds NodeRealizerSerializer entries, while readers holds EdgeRealizerSerializer entries;
     * addWriter and addReader insert at index 0, so the most recently added entry comes first.
     */
    private List writers = new LinkedList();
    private List readers = new LinkedList();

    /**
     * Calls super, then maps the class loaded as "L.b.P.F.k" to the state serializer only if
     * createStateSerializer returns one. ValueSerializer and SharedValueCodec are registered under
     * two more loaded classes for every graph.
     */
    protected void registerStateSerializers(Graph graph, GraphMLWriter writer) {
        super.registerStateSerializers(graph, writer);
        // Null for graphs that are not a ViewGraph or have no HierarchyManager, in which case no
        // entry is put for that key.
        k stateSerializer = createStateSerializer(graph, writer);
        if (stateSerializer != null) {
            try {
                Class cls = stateSerializerClass;
                if (cls == null) {
                    cls = loadClass("L.b.P.F.k");
                    stateSerializerClass = cls;
                }
                writer.put(cls, stateSerializer);
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
        try {
            Class cls2 = valueClass;
            if (cls2 == null) {
                cls2 = loadClass("L.b.P.L.P_");
                valueClass = cls2;
            }
            writer.put(cls2, new ValueSerializer(null));
            Class cls3 = sharedValueClass;
            if (cls3 == null) {
                cls3 = loadClass("L.b.P.c");
                sharedValueClass = cls3;
            }
            writer.put(cls3, new SharedValueCodec(null));
        } catch (IllegalArgumentException e2) {
            throw e2;
        }
    }

    /**
     * Protected hook: a ViewGraph for which HierarchyManager.forGraph finds a manager gets a
     * HierarchyStateSerializer bound to that manager and graph, and any other graph gets null.
     */
    protected k createStateSerializer(Graph graph, GraphMLWriter writer) {
        if (graph instanceof ViewGraph) {
            try {
                HierarchyManager hierarchy = HierarchyManager.forGraph(graph);
                if (hierarchy != null) {
                    return new HierarchyStateSerializer(hierarchy, graph);
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
        return null;
    }

    /**
     * The writers and readers field initializers run before this body, so the lists already exist
     * when registerSerializerDefaults calls addWriter and addReader. An override of that protected
     * method in a subclass runs before the subclass's own field initializers.
     */
    public GraphMLHandler() {
        registerSerializerDefaults();
        registerWriters2();
        registerReaders();
    }

    /**
     * The four view readers are added only for a ViewGraph, after the handlers from super, while
     * the default reader is added last for every graph.
     */
    protected void registerReadHandlers(Graph graph, GraphMLParser parser) {
        try {
            super.registerReadHandlers(graph, parser);
            if (graph instanceof ViewGraph) {
                parser.add(createColorReader());
                parser.add(createLabelReader());
                parser.add(createPortReader());
                parser.add(createResourceReader());
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        parser.add(createDefaultReader());
    }

    /**
     * Protected factories let a subclass substitute a reader or writer; each new handler receives
     * this handler instance.
     */
    protected InputHandler createResourceReader() {
        return new ResourceReader(this);
    }

    protected InputHandler createColorReader() {
        return new ColorReader(this);
    }

    protected InputHandler createLabelReader() {
        return new LabelReader(this);
    }

    protected InputHandler createPortReader() {
        return new PortReader(this);
    }

    protected InputHandler createDefaultReader() {
        return new DefaultReader(this);
    }

    /**
     * Mirrors registerReadHandlers: three view writers only for a ViewGraph, then the default
     * writer for every graph.
     */
    protected void registerWriteHandlers(Graph graph, GraphMLWriter writer) {
        try {
            super.registerWriteHandlers(graph, writer);
            if (graph instanceof ViewGraph) {
                writer.addOutputHandler(createColorWriter());
                writer.addOutputHandler(createLabelWriter());
                writer.addOutputHandler(createPortWriter());
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        writer.addOutputHandler(createDefaultWriter());
    }

    protected OutputHandler createDefaultWriter() {
        return new DefaultWriter(this);
    }

    protected OutputHandler createPortWriter() {
        return new PortWriter(this);
    }

    protected OutputHandler createLabelWriter() {
        return new LabelWriter(this);
    }

    protected OutputHandler createColorWriter() {
        return new ColorWriter(this);
    }

    /**
     * Adds eleven value codecs; registerReadProperties adds new instances of the same eleven codec
     * types in the same order to the parser.
     */
    protected void registerWriters(Graph graph, GraphMLWriter writer) {
        super.registerWriters(graph, writer);
        writer.addCodec(new FontCodec());
        writer.addCodec(new LineTypeCodec());
        writer.addCodec(new ArrowCodec());
        writer.addCodec(new FillCodec());
        writer.addCodec(new PointCodec());
        writer.addCodec(new SizeCodec());
        writer.addCodec(new InsetsCodec());
        writer.addCodec(new ColorCodec());
        writer.addCodec(new StrokeCodec());
        writer.addCodec(new ImageCodec());
        writer.addCodec(new UrlCodec());
    }

    protected void registerReadProperties(Graph graph, GraphMLParser parser) {
        super.registerReadProperties(graph, parser);
        parser.add(new FontCodec());
        parser.add(new LineTypeCodec());
        parser.add(new ArrowCodec());
        parser.add(new FillCodec());
        parser.add(new PointCodec());
        parser.add(new SizeCodec());
        parser.add(new InsetsCodec());
        parser.add(new ColorCodec());
        parser.add(new StrokeCodec());
        parser.add(new ImageCodec());
        parser.add(new UrlCodec());
    }

    /**
     * Registers fifteen input extensions; registerWriters2 registers the output counterparts in
     * the same order. GraphicsIOExtension, StyleIOExtension and TableIOExtension are cast to both
     * InputExtension and OutputExtension, each role getting its own instance.
     */
    private void registerReaders() {
        super.addInputExtension((InputExtension) new GraphicsIOExtension());
        super.addInputExtension(new NodeInputExtension());
        super.addInputExtension(new EdgeInputExtension());
        super.addInputExtension(new LabelInputExtension());
        super.addInputExtension(new PortInputExtension());
        super.addInputExtension(new GeometryInputExtension());
        super.addInputExtension(new ResourceInputExtension());
        super.addInputExtension(new BendInputExtension());
        super.addInputExtension(new ViewInputExtension());
        super.addInputExtension((InputExtension) new StyleIOExtension());
        super.addInputExtension((InputExtension) new TableIOExtension());
        // The last four extensions receive this handler, unlike the earlier ones.
        super.addInputExtension(new NodeDataInputExtension(this));
        super.addInputExtension(new EdgeDataInputExtension(this));
        super.addInputExtension(new GraphDataInputExtension(this));
        super.addInputExtension(new HierarchyInputExtension(this));
    }

    private void registerWriters2() {
        super.addOutputExtension((OutputExtension) new GraphicsIOExtension());
        super.addOutputExtension(new NodeOutputExtension());
        super.addOutputExtension(new EdgeOutputExtension());
        super.addOutputExtension(new LabelOutputExtension());
        super.addOutputExtension(new PortOutputExtension());
        super.addOutputExtension(new GeometryOutputExtension());
        super.addOutputExtension(new ResourceOutputExtension());
        super.addOutputExtension(new BendOutputExtension());
        super.addOutputExtension(new ViewOutputExtension());
        super.addOutputExtension((OutputExtension) new StyleIOExtension());
        super.addOutputExtension((OutputExtension) new TableIOExtension());
        super.addOutputExtension(new NodeDataOutputExtension(this));
        super.addOutputExtension(new EdgeDataOutputExtension(this));
        super.addOutputExtension(new GraphDataOutputExtension(this));
        super.addOutputExtension(new HierarchyOutputExtension(this));
    }

    /**
     * Calls super, then maps seven classes, each resolved by name and cached, to their
     * deserializers. The last entry reuses the sharedValueClass cache that
     * registerStateSerializers also fills, and registers the same SharedValueCodec type used for
     * writing.
     */
    protected void registerReadSerializers(Graph graph, GraphMLParser parser) {
        try {
            super.registerReadSerializers(graph, parser);
            Class cls = inputValueClass;
            if (cls == null) {
                cls = loadClass("L.b.P.L.Pj");
                inputValueClass = cls;
            }
            parser.put(cls, new ValueDeserializer(null));
            Class cls2 = referenceClass;
            if (cls2 == null) {
                cls2 = loadClass("L.b.P.L.PU");
                referenceClass = cls2;
            }
            parser.put(cls2, new ReferenceDeserializer(this));
            Class cls3 = listClass;
            if (cls3 == null) {
                cls3 = loadClass("L.b.P.L.Q");
                listClass = cls3;
            }
            parser.put(cls3, new ListDeserializer(this));
            Class cls4 = mapClass;
            if (cls4 == null) {
                cls4 = loadClass("L.b.P.L.t");
                mapClass = cls4;
            }
            parser.put(cls4, new MapDeserializer(this));
            Class cls5 = arrayClass;
            if (cls5 == null) {
                cls5 = loadClass("L.b.P.L.PB");
                arrayClass = cls5;
            }
            parser.put(cls5, new ArrayDeserializer(this));
            Class cls6 = objectClass;
            if (cls6 == null) {
                cls6 = loadClass("L.b.P.L.n");
                objectClass = cls6;
            }
            parser.put(cls6, new ObjectDeserializer(this));
            Class cls7 = sharedValueClass;
            if (cls7 == null) {
                cls7 = loadClass("L.b.P.c");
                sharedValueClass = cls7;
            }
            parser.put(cls7, new SharedValueCodec(null));
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Calls super, adds a WriteListener bound to this handler, then maps the class loaded as
     * "L.b.P.F.P" to a PropertySerializer.
     */
    protected void registerWriteProperties(Graph graph, GraphMLWriter writer) {
        try {
            super.registerWriteProperties(graph, writer);
            writer.getWriteListeners().add(new WriteListener(this));
            Class cls = propertyClass;
            if (cls == null) {
                cls = loadClass("L.b.P.F.P");
                propertyClass = cls;
            }
            writer.put(cls, new PropertySerializer());
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Calls super, then adds a ReadListener bound to this handler to the parser's read listeners.
     */
    protected void registerReadDefaults(Graph graph, GraphMLParser parser) {
        super.registerReadDefaults(graph, parser);
        parser.getReadListeners().add(new ReadListener(this));
    }

    /**
     * Picks the graph read handler: a ViewGraph with a HierarchyManager gets
     * HierarchicGraphReadHandler, any other ViewGraph gets ViewGraphReadHandler, and other graphs
     * get the handler from super.
     */
    protected GraphReadHandler createReadHandler(GraphMLParser parser, Graph graph) {
        try {
            if (graph instanceof ViewGraph) {
                if (HierarchyManager.forGraph(graph) != null) {
                    return new HierarchicGraphReadHandler();
                }
                return new ViewGraphReadHandler();
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        return super.createReadHandler(parser, graph);
    }

    /**
     * Because each add inserts at index 0, the resulting order is reversed. After this method the
     * writers list starts with ShapeNodeSerializer and ends with BasicNodeSerializer, and the
     * readers list starts with GenericEdgeSerializer and ends with PolyLineEdgeSerializer.
     */
    protected void registerSerializerDefaults() {
        addWriter(new BasicNodeSerializer());
        addWriter(new GroupNodeSerializer());
        addWriter(new ImageNodeSerializer());
        addWriter(new GenericNodeSerializer());
        addWriter(new TableNodeSerializer());
        addWriter(new ProxyNodeSerializer());
        addWriter(new SvgNodeSerializer());
        addWriter(new ShapeNodeSerializer());
        addReader(new PolyLineEdgeSerializer());
        addReader(new SplineEdgeSerializer());
        addReader(new ArcEdgeSerializer());
        addReader(new BezierEdgeSerializer());
        addReader(new QuadCurveEdgeSerializer());
        addReader(new GenericEdgeSerializer());
    }

    /**
     * Calls super, then sets IGNORE_UNKNOWN_REALIZERS to Boolean.TRUE on the writer.
     */
    protected void registerWriteSettings(Graph graph, GraphMLWriter writer) {
        super.registerWriteSettings(graph, writer);
        writer.put("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
    }

    /**
     * Calls super, then sets three ignore flags to Boolean.TRUE on the parser.
     */
    protected void registerReadSettings(Graph graph, GraphMLParser parser) {
        super.registerReadSettings(graph, parser);
        parser.put("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
        parser.put("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
        parser.put("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
    }

    /**
     * Rejects null with IllegalArgumentException and does not check for duplicates, so adding the
     * same serializer twice leaves two entries, the newer one first.
     */
    public void addWriter(NodeRealizerSerializer serializer) {
        if (serializer != null) {
            this.writers.add(0, serializer);
            return;
        }
        throw new IllegalArgumentException("serializer may not be null");
    }

    public void addReader(EdgeRealizerSerializer serializer) {
        if (serializer != null) {
            this.readers.add(0, serializer);
            return;
        }
        throw new IllegalArgumentException("serializer may not be null");
    }

    /**
     * LinkedList.remove removes only the first equal entry and leaves the list unchanged if none
     * matches; removeReader behaves the same for readers.
     */
    public void removeWriter(NodeRealizerSerializer serializer) {
        this.writers.remove(serializer);
    }

    public void removeReader(EdgeRealizerSerializer serializer) {
        this.readers.remove(serializer);
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the same message, so
     * callers need no throws clause.
     */
    static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // gives other classes of this package access to the registered lists
    static List getWriters(GraphMLHandler handler) {
        // Returns the live list rather than a copy, so changes made through it affect this
        // handler; getReaders does the same for readers.
        return handler.writers;
    }

    static List getReaders(GraphMLHandler handler) {
        return handler.readers;
    }
}
