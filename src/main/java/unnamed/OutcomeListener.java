/*
 * Outcome callbacks; EventDispatcher calls one of them, chosen by isSuccess.
 */
package unnamed;

public interface OutcomeListener {
	
	void onSuccess(Component2 component);
	
	void onFailure(Component2 component);
}
