package unnamed;

import com.flurry.agent.Agent;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message to the sender's number over an "sms://" connection.
 */
final class SmsTask implements Runnable {
    private final SmsSender sender;
    private final String message;

    SmsTask(final SmsSender sender, final String message) {
        this.sender = sender;
        this.message = message;
    }

    public final void run() {
        try {
            if (SmsSender.getConnection(sender) == null) {
                SmsSender.setConnection(sender, (MessageConnection) Connector.open("sms://" + sender.phoneNumber));
            }
            final MessageConnection connection = SmsSender.getConnection(sender);
            final TextMessage text = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            text.setPayloadText(message);
            connection.send(text);
            connection.close();
            // Clearing the stored connection after closing it makes the next task open a fresh one
            // rather than reuse a closed connection.
            SmsSender.setConnection(sender, null);
        } catch (Throwable t) {
            Agent.doLogException(t, 3532L);
        }
    }
}
