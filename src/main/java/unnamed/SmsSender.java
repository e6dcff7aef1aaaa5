/*
 * Holds a target phone number and a message connection; sendSms starts a new thread running an
 * SmsTask for each message, and static accessors expose the connection outside the instance.
 */
package unnamed;

import javax.wireless.messaging.MessageConnection;

public final class SmsSender
{
    private MessageConnection connection;
    public String phoneNumber;
    
    public SmsSender(final String phoneNumber) {
        super();
        this.phoneNumber = phoneNumber;
    }
    
    public final void sendSms(final String message) {
        new Thread(new SmsTask(this, message)).start();
    }
    
    static MessageConnection getConnection(final SmsSender smsSender) {
        return smsSender.connection;
    }
    
    static void setConnection(final SmsSender smsSender, final MessageConnection connection) {
        smsSender.connection = connection;
    }
}
