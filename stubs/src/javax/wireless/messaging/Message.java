/*
 * Stand-in for the SMS API (javax.wireless.messaging), which no registry serves: only the types
 * and members that the app calls.
 */
package javax.wireless.messaging;

public interface Message {
}
