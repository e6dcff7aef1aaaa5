/*
 * Stand-in for the SMS API (javax.wireless.messaging): the connection that Connector.open
 * returns for an "sms://" address.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
