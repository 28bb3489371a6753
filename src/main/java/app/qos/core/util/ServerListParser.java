package app.qos.core.util;

import com.orange.qualimeter.models.servers.Server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads the speed test server list: one &lt;server&gt; element per server, with the attributes id,
 * url, lat, lon, name and sponsor.
 */
public final class ServerListParser {
    private ServerListParser() {
    }

    public static List<Server> parse(String xml) throws ParserConfigurationException, SAXException, IOException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        NodeList nodes = document.getElementsByTagName("server");
        List<Server> servers = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            String id = element.getAttribute("id");
            servers.add(new Server(id.isEmpty() ? 0 : Integer.parseInt(id), element.getAttribute("url"),
                    Float.parseFloat(element.getAttribute("lat")), Float.parseFloat(element.getAttribute("lon")),
                    element.getAttribute("name"), element.getAttribute("sponsor")));
        }
        return servers;
    }
}
