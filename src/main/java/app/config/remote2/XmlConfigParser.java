/*
 * Parses an XML string with the Android pull parser into three public results: tags split from one
 * element's text, keys read from an attribute of another element, and attributes, which maps child
 * element names to their text inside one section. The method parse remembers the last input it
 * fully parsed in lastXml and returns at once when given the same string again, so the results
 * stay as they are until different input arrives. A parse error prints the stack trace and clears
 * lastXml, but keeps whatever results were gathered before the error.
 */
package app.config.remote2;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util.text.codec.strings.SecondaryStringDecoder;
import app.util.text.codec.strings.StringDecoder;

public class XmlConfigParser {

    public final ArrayList<String> tags = new ArrayList<>();
    public final ArrayList<String> keys = new ArrayList<>();
    /**
     * This is set only after the whole document parses without an exception. When it is null, the
     * next call always parses.
     */
    public String lastXml;
    /**
     * This stays null unless the section's start tag appears. Callers must check for null before
     * reading it.
     */
    public HashMap<String, String> attributes;

    public void parse(final String xml) {
        if (this.lastXml != null && this.lastXml.equals(xml)) {
            return;
        }
        // All results are reset before parsing begins. A document that fails halfway therefore
        // leaves only the values read before the failure.
        this.attributes = null;
        this.tags.clear();
        this.keys.clear();

        AttributeHolder innerElement = null;
        ArrayList<AttributeHolder> holders = null;
        // non-zero while inside the section whose child values are collected into attributes
        int isInSitu = 0;

        final XmlPullParser parser = Xml.newPullParser();
        final InputStream targetStream = new ByteArrayInputStream(xml.getBytes());
        try {
            // The input encoding passed to the parser comes from a decoded string.
            parser.setInput(targetStream, StringDecoder.decode(new byte[]{}, 97));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTagName = parser.getName();
                        // Each of these five start tags replaces the holders list with a new empty
                        // one. Any entries added before are dropped.
                        if (SecondaryStringDecoder.decode(new byte[]{}, 184).equals(startTagName)) {
                            holders = new ArrayList<>();
                        } else if (SecondaryStringDecoder.decode(new byte[]{}, 29).equals(startTagName)) {
                            holders = new ArrayList<>();
                        } else if (SecondaryStringDecoder.decode(new byte[]{}, 122).equals(startTagName)) {
                            holders = new ArrayList<>();
                        } else if (SecondaryStringDecoder.decode(new byte[]{}, 226).equals(startTagName)) {
                            holders = new ArrayList<>();
                        } else if (SecondaryStringDecoder.decode(new byte[]{}, 124).equals(startTagName)) {
                            holders = new ArrayList<>();
                        } else if (SecondaryStringDecoder.decode(new byte[]{}, 201).equals(startTagName)) {
                            // Every attribute of this element is copied by index into a new map.
                            HashMap<String, String> atrb = new HashMap<String, String>();
                            final int attrCount = parser.getAttributeCount();
                            for (int i = 0; i < attrCount; i++) {
                                atrb.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            innerElement = new AttributeHolder(atrb);
                        } else if (StringDecoder.decode(new byte[]{}, 159).equals(startTagName)) {
                            // Each time the section starts, a new map replaces the old one. Only
                            // the last such section's values are kept.
                            this.attributes = new HashMap<String, String>();
                            isInSitu = 1;
                        } else {
                            if (isInSitu != 0) {
                                // This branch is checked first, so inside the section even tag or
                                // key element names are stored as plain entries. nextText returns
                                // the element's text, or "" for an empty element. It throws if a
                                // child element comes first. A repeated name overwrites the
                                // earlier value.
                                this.attributes.put(startTagName, parser.nextText());
                            } else if (StringDecoder.decode(new byte[]{}, 187).equals(startTagName)) {
                                String text = parser.nextText();
                                if (text.length() > 0) {
                                    // split drops trailing empty pieces, so text ending in the
                                    // separator adds no empty tag. Leading and inner empty pieces
                                    // are kept. Text made only of separators gives zero parts.
                                    String parts[] = text.split(StringDecoder.decode(new byte[]{}, 28));
                                    if (parts.length > 0) {
                                        Collections.addAll(this.tags, parts);
                                    }
                                }
                            } else if (StringDecoder.decode(new byte[]{}, 140).equals(startTagName)) {
                                // The attribute is looked up with no namespace. Elements that lack
                                // it add nothing.
                                String keyValue = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 220));
                                if (keyValue != null) {
                                    this.keys.add(keyValue);
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();
                        // The most recent innerElement is appended only if a holders list has been
                        // started.
                        if (StringDecoder.decode(new byte[]{}, 186).equals(endTagName)) {
                            if (holders != null) {
                                holders.add(innerElement);
                            }
                        } else if (SecondaryStringDecoder.decode(new byte[]{}, 37).equals(endTagName)) {
                            isInSitu = 0;
                        }
                        break;
                }
                // After nextText the parser rests on that child's END_TAG. This next() moves past
                // it, so the switch never sees those end tags.
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            this.lastXml = null;
            return;
        }
        this.lastXml = xml;
    }
}
