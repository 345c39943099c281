package graphml.realizer.nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Insets;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import L.b.P.F.GraphMLWriter;
import L.b.P.F.WriteContext;
import L.b.P.F.DomXmlWriter;
import L.b.P.F.k;
import L.b.P.input.ReadContext;
import L.w.NodeRealizer;
import L.w.ViewGraph;
import L.w.L.HierarchyManager;
import L.w.L.e;
import L.w.nm;

class GraphMLHandlerTest {

	private static final String NS = "http://www.yworks.com/xml/graphml";


	private static NodeRealizerSerializer serializer(List writers, String type) {
		for (Object o : writers) {
			NodeRealizerSerializer s = (NodeRealizerSerializer) o;
			if (s.getTypeName().equals(type)) return s;
		}
		throw new AssertionError(type);
	}

	/** Writes the realizer as a GraphML element, turns it into text and parses it back. */
	private static Element roundTrip(NodeRealizerSerializer s, NodeRealizer r) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().newDocument();
		Element root = doc.createElementNS(NS, "y:" + s.getTypeName());
		doc.appendChild(root);
		s.writeContent(r, new DomXmlWriter(doc, root), new WriteContext());
		StringWriter text = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(text));
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.toString().getBytes("UTF-8"))).getDocumentElement();
	}

	@Test
	void registersSerializersCodecsAndHandlers() {
		GraphMLHandler handler = new GraphMLHandler();
		List writers = GraphMLHandler.getWriters(handler);
		assertEquals(8, writers.size());
		assertInstanceOf(ShapeNodeSerializer.class, writers.get(0));
		assertInstanceOf(BasicNodeSerializer.class, writers.get(7));
		assertInstanceOf(GenericEdgeSerializer.class, GraphMLHandler.getReaders(handler).get(0));
		assertEquals(15, handler.getInputExtensions().size());
		assertEquals(15, handler.getOutputExtensions().size());

		ViewGraph graph = new ViewGraph();
		new HierarchyManager(graph);
		GraphMLWriter writer = new GraphMLWriter();
		handler.configureWriter(graph, writer);
		assertEquals(11, writer.getCodecs().size());
		assertEquals(4, writer.getOutputHandlers().size());
		assertInstanceOf(HierarchyStateSerializer.class, writer.get(k.class));
		assertEquals(Boolean.TRUE, writer.get("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS"));

		GraphMLWriter plain = new GraphMLWriter();
		handler.configureWriter(new L.graph.Graph(), plain);
		assertEquals(1, plain.getOutputHandlers().size());
		assertEquals(null, plain.get(k.class));
	}

	@Test
	void groupNodeIsWrittenAndReadBack() throws Exception {
		NodeRealizerSerializer s = serializer(GraphMLHandler.getWriters(new GraphMLHandler()), "GenericGroupNode");
		e group = new e();
		group.setX(12);
		group.setWidth(140);
		group.setAutoResize(true);
		group.setClosedWidth(70);
		group.setClosedHeight(35);
		group.setInsets(new Insets(1, 2, 3, 4));
		group.setBorderInsets(new Insets(5, 6, 7, 8));

		e read = new e();
		s.readContent(read, roundTrip(s, group), new ReadContext());
		assertTrue(read.isAutoResize());
		assertFalse(read.isClosed());
		assertEquals(70, read.getClosedWidth());
		assertEquals(35, read.getClosedHeight());
		assertEquals(new Insets(1, 2, 3, 4), read.getInsets());
		assertEquals(new Insets(5, 6, 7, 8), read.getBorderInsets());
		assertEquals(12, read.getX());
		assertEquals(140, read.getWidth());

		group.setClosed(true);
		e closed = new e();
		s.readContent(closed, roundTrip(s, group), new ReadContext());
		assertTrue(closed.isClosed());
		assertEquals(70, closed.getWidth());
	}

	@Test
	void shapeNodeIsWrittenAndReadBack() throws Exception {
		NodeRealizerSerializer s = serializer(GraphMLHandler.getWriters(new GraphMLHandler()), "ShapeNode");
		nm shape = new nm();
		shape.setShapeType((byte) 2);
		shape.setShadowOffsetX((byte) 3);
		shape.setShadowOffsetY((byte) -2);
		shape.setShadowColor(new Color(10, 20, 30, 128));
		shape.setFillColor(Color.ORANGE);

		nm read = new nm();
		s.readContent(read, roundTrip(s, shape), new ReadContext());
		assertEquals(2, read.getShapeType());
		assertEquals(3, read.getShadowOffsetX());
		assertEquals(-2, read.getShadowOffsetY());
		assertEquals(new Color(10, 20, 30, 128), read.getShadowColor());
		assertEquals(Color.ORANGE, read.getFillColor());
	}

}
