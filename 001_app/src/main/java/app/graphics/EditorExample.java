package app.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import L.b.P.F.WriteContext;
import L.b.P.F.DomXmlWriter;
import L.b.P.input.ReadContext;
import L.b.util.ShapeTypes;
import L.geom.Point;
import L.w.L.e;
import L.w.NodeRealizer;
import L.w.nm;
import app.reflect.Command;
import app.reflect.Node;
import graphml.realizer.nodes.GraphMLHandler;
import graphml.realizer.nodes.NodeRealizerSerializer;

/**
 * Example that does the graph library's part: builds a shape node and a group node joined by an edge,
 * writes both nodes through the GraphML handler's node serializers and reads them back, moves the
 * shape node and undoes and redoes the move, and paints the node boxes into an image.
 */
public class EditorExample {

	public static void main(String[] args) throws Exception {
		DiagramGraph graph = new DiagramGraph();
		Node shapeNode = graph.createNode();
		Node groupNode = graph.createNode();
		graph.createEdge(shapeNode, groupNode);

		nm shape = new nm();
		shape.setShapeType((byte)2);
		shape.setX(10);
		shape.setY(10);
		shape.setWidth(30);
		shape.setHeight(20);
		e group = new e();
		group.setX(60);
		group.setY(30);
		group.setWidth(50);
		group.setHeight(40);
		group.setInsets(new Insets(5, 5, 5, 5));

		// The handler hands its registered node serializers only to its own package, where the
		// library's writer reads them; the example reads them the same way.
		Method getWriters = GraphMLHandler.class.getDeclaredMethod("getWriters", GraphMLHandler.class);
		getWriters.setAccessible(true);
		List writers = (List)getWriters.invoke(null, new GraphMLHandler());
		nm shapeRead = (nm)roundTrip(writers, shape, new nm());
		e groupRead = (e)roundTrip(writers, group, new e());
		System.out.println("read back ShapeNode: " + ShapeTypes.getName(shapeRead.getShapeType()) + " " + geometry(shapeRead));
		System.out.println("read back GenericGroupNode: " + geometry(groupRead) + ", closed " + groupRead.isClosed()
			+ ", insets " + groupRead.getInsets());

		graph.setNodeView(shapeNode, new NodeView(shapeNode, shapeRead.getX(), shapeRead.getY(), shapeRead.getWidth(), shapeRead.getHeight()));
		graph.setNodeView(groupNode, new NodeView(groupNode, groupRead.getX(), groupRead.getY(), groupRead.getWidth(), groupRead.getHeight()));
		NodeView before = graph.getNodeView(shapeNode);
		NodeView after = new NodeView(shapeNode, 40, 80, before.getWidth(), before.getHeight());
		graph.setNodeView(shapeNode, after);
		Command move = new MoveCommand(before, after, false);
		System.out.println("moved shape node to " + position(graph, shapeNode));
		move.undo();
		System.out.println("undone: " + position(graph, shapeNode));
		move.redo();
		System.out.println("redone: " + position(graph, shapeNode));

		NodeView s = graph.getNodeView(shapeNode), g = graph.getNodeView(groupNode);
		ItemListPainter painter = new ItemListPainter(new ItemListView(Color.BLUE, List.of(
			new ListItem(s.getX(), s.getY(), s.getWidth(), s.getHeight()),
			new ListItem(g.getX(), g.getY(), g.getWidth(), g.getHeight())), true, new Point(0, 0), 0, 0));
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gfx = image.createGraphics();
		painter.paint(gfx);
		gfx.dispose();
		int painted = 0;
		for(int x = 0; x < image.getWidth(); x++) {
			for(int y = 0; y < image.getHeight(); y++) {
				if(image.getRGB(x, y) == Color.BLUE.getRGB()) painted++;
			}
		}
		System.out.println("painted node boxes: " + painted + " pixels within " + painter.getBounds());
	}

	/** Writes the realizer with the serializer registered for its class as GraphML text and reads that into target. */
	private static NodeRealizer roundTrip(List writers, NodeRealizer realizer, NodeRealizer target) throws Exception {
		for(Object o : writers) {
			NodeRealizerSerializer s = (NodeRealizerSerializer)o;
			if(s.getRealizerClass() != realizer.getClass()) continue;
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().newDocument();
			Element root = doc.createElementNS(s.getNamespace(), "y:" + s.getTypeName());
			doc.appendChild(root);
			s.writeContent(realizer, new DomXmlWriter(doc, root), new WriteContext());
			StringWriter text = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(text));
			Element read = f.newDocumentBuilder().parse(new InputSource(new StringReader(text.toString()))).getDocumentElement();
			s.readContent(target, read, new ReadContext());
			return target;
		}
		throw new IllegalArgumentException("no serializer for " + realizer.getClass().getName());
	}

	private static String geometry(NodeRealizer r) {
		return "at (" + r.getX() + ", " + r.getY() + ") size " + r.getWidth() + " x " + r.getHeight();
	}

	private static String position(DiagramGraph graph, Node n) {
		NodeView v = graph.getNodeView(n);
		return "(" + v.getX() + ", " + v.getY() + ")";
	}
}
