/*
 * Stand-in for the SMS API (javax.wireless.messaging): a text message.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String text);
}
