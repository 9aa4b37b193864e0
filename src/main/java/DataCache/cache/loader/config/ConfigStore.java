/*
 * Loads an XML document from the app's private files or, failing that, from its assets, and parses
 * it with a pull parser into two collections. Ordinary tags go into a map of tag name to trimmed
 * text, and blocks of child tags become Entry records. readText supplies the raw text, and load
 * also keeps that text in xml. The find methods and count search the entries list, so they find
 * nothing until load has run.
 */
package DataCache.cache.loader.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import DataCache.util.codec.TaskExecutor.TaskExecutor.ByteDecoder;
import DataCache.util.codec.TaskExecutor.TaskExecutor.StringDecoder;

public class ConfigStore {
	/**
	 * One record parsed from a block; its fields stay 0 or empty until a matching child tag sets
	 * them.
	 */
	public static class Entry {
		public int type;
		public int id;
		public String name;
		public String value;
		public float weight;
		public void setWeight(float weight) {
			this.weight = weight;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getValue() {
			return value;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getName() {
			return name;
		}
		public Entry() {
			name = "";
			value = "";
			weight = 0.0F;
		}
		public int getId() {
			return id;
		}
		public int getType() {
			return type;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setValue(String value) {
			this.value = value;
		}
		/**
		 * Builds a one-line text form by interleaving decoded separator strings with id, type,
		 * name, value and weight, in that order.
		 */
		public String describe() {
			StringBuilder builder = new StringBuilder();
			builder.append(StringDecoder.decode(new byte[] {}, 247));
			builder.append(id);
			builder.append(StringDecoder.decode(new byte[] {}, 176));
			builder.append(type);
			builder.append(ByteDecoder.decode(new byte[] {}, 150));
			builder.append(name);
			builder.append(StringDecoder.decode(new byte[] {}, 223));
			builder.append(value);
			builder.append(StringDecoder.decode(new byte[] {}, 194));
			builder.append(weight);
			builder.append(StringDecoder.decode(new byte[] {}, 167));
			return builder.toString();
		}
	}
	public HashMap<String, String> values;
	/**
	 * Each load call appends to this list and never clears it, so loading twice keeps earlier
	 * entries and can hold repeated ids.
	 */
	public List<Entry> entries;
	public String xml;
	public String getXml() {
		return xml;
	}
	public ConfigStore() {
		values = new HashMap<>();
		entries = new ArrayList<>();
		xml = null;
	}
	/**
	 * Returns the whole file decoded with the platform default charset, or null when neither the
	 * private file nor the asset opens; the first IOException is swallowed so the asset lookup
	 * still runs.
	 */
	public final String readText(Context context, String path) {
		try {
			String result;
			FileInputStream inputStream = context.openFileInput(path);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			result = new String(buffer);
			return result;
		}
		catch (IOException e) {
			// not in the app's files: fall back to the assets
		}
		try {
			String result;
			InputStream inputStream = context.getAssets().open(path);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			result = new String(buffer);
			return result;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	public Entry findById(int id) {
		for (Entry item : entries) {
			if (item != null && item.getId() == id) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Returns null, not an empty list, when no entry has the id.
	 */
	public List<Entry> findAllById(int id) {
		List<Entry> items = null;
		for (Entry item : entries) {
			if (item != null && item.getId() == id) {
				if (items == null) {
					items = new ArrayList<>();
				}
				items.add(item);
			}
		}
		return items;
	}
	public int count() {
		return entries.size();
	}
	/**
	 * Any exception, such as a NumberFormatException from a non-numeric id, type or weight, stops
	 * parsing in the catch below; entries and values added before it stay in place.
	 */
	public void load(Context context, String path) {
		try {
			XmlPullParser parse = Xml.newPullParser();
			String text = readText(context, path);
			if (text == null) {
				return;
			}
			// When no text was found, xml keeps its old value.
			xml = text;
			parse.setInput(new StringReader(text));
			int type = parse.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) {
					type = parse.next();
					continue;
				}
				String name = parse.getName();
				// After this step the current event is whatever follows the start tag; if that is
				// another start tag rather than text, the next pass handles it as a tag of its
				// own.
				type = parse.next();
				if (ByteDecoder.decode(new byte[] {}, 30).equals(name)) {
					// the tag's own text is not stored; the current event is handled on the next pass
					continue;
				}
				if (ByteDecoder.decode(new byte[] {}, 119).equals(name)) {
					// All child tags of the block share one Entry, created at the first child that
					// has text, so a block with no text children adds nothing.
					Entry item = null;
					while (type != XmlPullParser.END_DOCUMENT) {
						if (type == XmlPullParser.START_TAG) {
							name = parse.getName();
							type = parse.next();
							// A child sets a field only when its first event is text; a child that
							// holds further tags is skipped.
							if (type == XmlPullParser.TEXT) {
								text = parse.getText();
								if (text != null) {
									text = text.trim();
									if (item == null) {
										item = new Entry();
									}
									if (ByteDecoder.decode(new byte[] {}, 172).equals(name)) {
										item.setId(Integer.parseInt(text));
									}
									else if (ByteDecoder.decode(new byte[] {}, 239).equals(name)) {
										item.setType(Integer.parseInt(text));
									}
									else if (ByteDecoder.decode(new byte[] {}, 30).equals(name)) {
										item.setName(text);
									}
									else if (ByteDecoder.decode(new byte[] {}, 168).equals(name)) {
										item.setValue(text);
									}
									else if (StringDecoder.decode(new byte[] {}, 195).equals(name)) {
										item.setWeight(Float.parseFloat(text));
									}
								}
							}
						}
						else if (type == XmlPullParser.END_TAG) {
							// The block ends only at the end tag matched here; other end tags,
							// including those of child tags, are passed over.
							if (StringDecoder.decode(new byte[] {}, 178).equals(parse.getName())) {
								if (item != null) {
									entries.add(item);
								}
								break;
							}
						}
						type = parse.next();
					}
					// type is still at the block's closing end tag, which the outer loop then
					// steps past.
					continue;
				}
				// any other tag: keep its trimmed text by tag name
				if (type == XmlPullParser.TEXT) {
					text = parse.getText();
					if (text != null) {
						text = text.trim();
						// A repeated tag name overwrites the earlier value, so the last occurrence
						// wins.
						values.put(name, text);
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(StringDecoder.decode(new byte[] {}, 119), e.toString());
		}
	}
	/**
	 * Returns the first entry matching both id and type, or null.
	 */
	public Entry findByIdAndType(int id, int type) {
		for (Entry item : entries) {
			if (item != null && item.getId() == id && item.getType() == type) {
				return item;
			}
		}
		return null;
	}
}
