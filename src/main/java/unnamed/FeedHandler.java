package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a feed of the portal:
 * &lt;feed page="1" pages="3"&gt; &lt;item&gt; one element for each field of IconLoader
 * (appName, appVersion for headline, developer for content, category, iconPath, appUrl for
 * pageCount, ...)
 * &lt;/item&gt; ... &lt;photo&gt;path&lt;/photo&gt; ... &lt;/feed&gt;.
 * A connection closed from elsewhere while the feed is read ends the parse with
 * SAXException("Killed httpconnection").
 */
public final class FeedHandler extends DefaultHandler {
    public Vector entries = new Vector();
    public Vector urls = new Vector();
    public int pages = 1;
    private HttpConnection connection;
    private IconLoader item;
    private final StringBuffer text = new StringBuffer();

    /**
     * A handler for the stream of the connection; the connection is watched while it is read.
     */
    public FeedHandler(final InputStream in, final HttpConnection connection) {
        this.connection = connection;
    }

    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        if (connection != null) {
            try {
                connection.getResponseCode();
            } catch (IOException e) {
                throw new SAXException("Killed httpconnection");
            }
        }
        text.setLength(0);
        if (qName.equals("feed") && attributes.getValue("pages") != null) {
            try {
                pages = Integer.parseInt(attributes.getValue("pages"));
            } catch (NumberFormatException e) {
                pages = 1;
            }
        } else if (qName.equals("item")) {
            item = new IconLoader();
        }
    }

    public final void characters(final char[] ch, final int start, final int length) {
        text.append(ch, start, length);
    }

    public final void endElement(final String uri, final String localName, final String qName) {
        final String value = text.toString().trim();
        text.setLength(0);
        if (qName.equals("photo")) {
            urls.addElement(value);
        } else if (item == null) {
            return;
        } else if (qName.equals("item")) {
            entries.addElement(item);
            item = null;
        } else if (qName.equals("appName")) {
            item.appName = value;
        } else if (qName.equals("appVersion")) {
            item.headline = value;
        } else if (qName.equals("developer")) {
            item.content = value;
        } else if (qName.equals("category")) {
            item.category = value;
        } else if (qName.equals("iconPath")) {
            item.iconPath = value;
        } else if (qName.equals("appUrl")) {
            item.pageCount = value;
        } else if (qName.equals("rating")) {
            item.rating = value;
        } else if (qName.equals("price")) {
            item.price = value;
        }
    }
}
