/*
 * Builds a map from name to text for the direct child elements of an XML document's root, using
 * the DOM parser. fromXml rejects null or empty input and returns null if parsing fails. getValue
 * then reads the map with a fallback.
 */
package app.config.remote2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 루트 요소의 자식 태그 이름과 첫 번째 값을 얻기 위한 XML 파서입니다.
 * 사용 방법)
 * XmlValueMap xmlValueMap = XmlValueMap.fromXml( 태그에_대한_XML_문자열 );
 * String value = xmlValueMap.getValue("value_tag", "");
 */
public class XmlValueMap {

    public final HashMap<String, String> values = new HashMap<>();

    public static XmlValueMap fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlValueMap instance = new XmlValueMap();
        return instance.parseInto(xml) ? instance : null;
    }

    /**
     * This returns true even when the root has no element children. Calling it again on the same
     * instance merges in more entries, and later duplicates overwrite earlier ones.
     */
    public final boolean parseInto(String xml) {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = doc.getDocumentElement();
            if (root != null) {
                NodeList children = root.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (child == null) {
                        continue;
                    }
                    if (child.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }

                    final Element childElement = (Element) child;
                    // Only the first child node is read. For example, <a>x<b/>y</a> stores "x". If
                    // the first child is an element, its node value null is stored. Empty elements
                    // are skipped.
                    if (childElement.getFirstChild() != null) {
                        values.put(childElement.getNodeName(), childElement.getFirstChild().getNodeValue());
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Because presence is tested rather than value, a key stored with null returns null, not
     * defValue.
     */
    public String getValue(String key, String defValue) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        } else {
            return defValue;
        }
    }
}
