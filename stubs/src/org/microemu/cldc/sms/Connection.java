/*
 * Stand-in for the phone's SMS service: MicroEmulator's Connector looks up the class
 * org.microemu.cldc.<scheme>.Connection, so this makes Connector.open("sms://<number>") work in the
 * emulator. Sending writes the number and the text to a log line and appends them to the file that
 * the system property "sms.outbox" names (a line "number<TAB>text" a message).
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    private String number;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        number = name.substring(name.indexOf("://") + 3);
        if (number.length() == 0) {
            throw new IOException("no number in " + name);
        }
        return this;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        if (number == null) {
            throw new IOException("connection closed");
        }
        String text = ((Text) message).text;
        System.out.println("[sms] to " + number + ": " + text);
        String outbox = System.getProperty("sms.outbox");
        if (outbox != null) {
            Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
            try {
                out.write(number + "\t" + text + "\n");
            } finally {
                out.close();
            }
        }
    }

    public void close() {
        number = null;
    }

    private static final class Text implements TextMessage {
        private String text = "";

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
