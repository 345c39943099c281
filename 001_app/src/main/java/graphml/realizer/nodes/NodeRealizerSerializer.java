package graphml.realizer.nodes;

import L.b.P.F.WriteContext;
import L.b.P.F.WriteException;
import L.b.P.F.XmlWriter;
import L.b.P.input.ReadContext;
import L.b.P.input.ReadException;
import L.w.NodeRealizer;

/**
 * Writes and reads one kind of node realizer as a GraphML element named by getTypeName.
 */
public interface NodeRealizerSerializer {

    String getTypeName();

    String getNamespace();

    Class getRealizerClass();

    void writeContent(NodeRealizer realizer, XmlWriter writer, WriteContext context) throws WriteException;

    void readContent(NodeRealizer realizer, org.w3c.dom.Node node, ReadContext context) throws ReadException;
}
