package unnamed;

import java.util.Vector;

/**
 * Manages listeners and delivers events to them on the main thread.
 * 
 */
public final class EventDispatcher {

	/**
	 * Created on the first addListener; while null or empty, every fire method returns at once.
	 */
	private Vector listeners;
	/**
	 * One shared task delivers events fired off the main thread, one event a run: it takes the
	 * oldest of the queued {listeners, value} pairs into pendingArgs and pendingValue.
	 */
	private final Runnable dispatchTask = new DeferredDrawTask(this);
	private final Vector pending = new Vector();
	private Object[] pendingArgs;
	private Object pendingValue;

	

	/**
	 * Adds listener to be notified of events
	 * 
	 * @param l the listener to be added
	 */
	public synchronized void addListener(Object l) {
		if(listeners == null) {
			listeners = new Vector();
		}
		listeners.addElement(l);
	}

	/**
	 * Removal of a listener currently subscribed to events
	 * 
	 * @param l the listener to be removed
	 */
	public synchronized void removeListener(Object l) {
		if(listeners != null) {
			listeners.removeElement(l);
		}
	}

	/**
	 * Note the order: the stored and delivered values are (modifiers, key), so onIntEvent receives
	 * modifiers first.
	 */
	public void fireIntEvent(int key,int modifiers){
		
		if((listeners == null) || (listeners.size() == 0)) {
			return;
		}
		
		IntListener[] v;
		// The snapshot is taken under the lock, so add and remove calls during delivery do not
		// change this pass. Every registered listener is cast to IntListener, so each must
		// implement it or a ClassCastException follows.
		synchronized(this){
			v = new IntListener[listeners.size()];
			for(int iter = 0 ; iter < v.length ; iter++) {
				v[iter] = (IntListener)listeners.elementAt(iter);
			}
		}
		
		// On the main thread, delivery happens at once; otherwise it is deferred to dispatchTask.
		if(Platform.getInstance().isMainThread()) {
			deliverIntEvent(v, modifiers, key);
			return;
		}
		defer(v, new int[]{modifiers, key});
		
		Platform.getInstance().postLater(dispatchTask);
	}
	
	
	public void fireStringEvent(String url,EventCallback cb){
		
		if((listeners == null) || (listeners.size() == 0)) {
			return;
		}
		
		Listener[] v;
		synchronized(this){
			v = new Listener[listeners.size()];
			for(int iter = 0 ; iter < v.length ; iter++) {
				v[iter] = (Listener)listeners.elementAt(iter);
			}
		}
		
		if(Platform.getInstance().isMainThread()) {
			deliverStringEvent(v, url,cb);
			return;
		}
		// Stored as {url, cb} in that order for the deferred task.
		defer(v, new Object[]{url,cb});
		// String events are queued on the event thread like the other event kinds.
		Platform.getInstance().postLater(dispatchTask);
	}

	
	private static void deliverIntEvent(IntListener[] l, int x, int y) {
		for(int iter = 0 ; iter < l.length ; iter++) {
			l[iter].onIntEvent(x, y);
		}
	}
	
	private static void deliverStringEvent(Listener[] l, String key,EventCallback cb) {
		for(int iter = 0 ; iter < l.length ; iter++) {
			l[iter].onStringEvent(key,cb);
		}
	}
	
	private static void deliverCoordsEvent(CoordsListener[] l, int x, int y) {
		for(int iter = 0 ; iter < l.length ; iter++) {
			l[iter].onCoordsEvent(x, y);
		}
	}

	/**
	 * Fires a status event to all interested status listeners
	 * 
	 * @param evt the status event
	 */
	public void fireStatusEvent(Event evt) {
		if((listeners == null) || (listeners.size() == 0)) {
			return;
		}
		StatusListener[] v;
		synchronized(this){
			v = new StatusListener[listeners.size()];
			for(int iter = 0 ; iter < v.length ; iter++) {
				v[iter] = (StatusListener)listeners.elementAt(iter);
			}
		}
		
		if(Platform.getInstance().isMainThread()) {
			deliverStatusEvent(v, evt);
			return;
		}
		defer(v, evt);
		Platform.getInstance().postLater(dispatchTask);
	}
	
	
	 /**
     * Fired to indicate different events where coordinates are relevant
     *
     * @param x the X position of the event
     * @param y the Y position of the event
     */
    public void fireCoordsEvent(int x, int y) {
    	if((listeners == null) || (listeners.size() == 0)) {
			return;
		}
		CoordsListener[] v;
		synchronized(this){
			v = new CoordsListener[listeners.size()];
			for(int iter = 0 ; iter < v.length ; iter++) {
				v[iter] = (CoordsListener)listeners.elementAt(iter);
			}
		}
		
		if(Platform.getInstance().isMainThread()) {
			deliverCoordsEvent(v, x, y);
			return;
		}
		
		defer(v, new int[]{x, y});
		
		Platform.getInstance().postLater(dispatchTask);
    }

	
	/**
	 * Delivered the status event on the main thread to all listeners
	 * that have not seen it consumed
	 * 
	 * @param l array containing all the listeners
	 * @param evt the status event
	 */
	private static void deliverStatusEvent(StatusListener[] l, Event evt) {
		for(int iter = 0 ; iter < l.length ; iter++) {
			// Once a listener consumes the event, the remaining listeners are skipped.
			if(!evt.isConsumed()) {
				l[iter].onStatusEvent(evt);
			}
		}
	}

	/**
	 * Fires a completion event to all registered listeners
	 * 
	 * @param cmp the component triggering the event
	 */
	public void fireResultEvent(Component2 cmp) {
		if((listeners == null) || (listeners.size() == 0)) {
			return;
		}
		OutcomeListener[] v;
		synchronized(this){
			v = new OutcomeListener[listeners.size()];
			for(int iter = 0 ; iter < v.length ; iter++) {
				v[iter] = (OutcomeListener)listeners.elementAt(iter);
			}
		}
		
		if(Platform.getInstance().isMainThread()) {
			deliverResultEvent(v, cmp);
			return;
		}
		defer(v, cmp);
		Platform.getInstance().postLater(dispatchTask);
		
	}

	/**
	 * Delivers the completion event to all the listeners
	 * 
	 * @param l the listeners that will receive the event
	 * @param cmp the component triggering the event
	 */
	private static void deliverResultEvent(OutcomeListener[] l, Component2 cmp) {
		// Checked once, so every listener gets the same callback for this component.
		if(cmp.isSuccess()) {
			for(int iter = 0 ; iter < l.length ; iter++) {
				l[iter].onSuccess(cmp);
			}
		} else {
			for(int iter = 0 ; iter < l.length ; iter++) {
				l[iter].onFailure(cmp);
			}
		}
	}

	/**
	 * Queues an event fired off the main thread, with its own listeners, for the deferred task.
	 */
	private synchronized void defer(Object[] args, Object value) {
		pending.addElement(new Object[] { args, value });
	}

	// Access points for the deferred dispatch task
	static void takePending(EventDispatcher dispatcher) {
		// Each run of the task takes the oldest queued event; a run is posted for each one.
		synchronized (dispatcher) {
			final Object[] next = (Object[]) dispatcher.pending.elementAt(0);
			dispatcher.pending.removeElementAt(0);
			dispatcher.pendingArgs = (Object[]) next[0];
			dispatcher.pendingValue = next[1];
		}
	}

	static Object[] getPendingArgs(EventDispatcher dispatcher) {
		// These accessors let the deferred task read the event it took for this run.
		return dispatcher.pendingArgs;
	}

	static Object getPendingValue(EventDispatcher dispatcher) {
		return dispatcher.pendingValue;
	}

	static void dispatchStatusEvent(EventDispatcher dispatcher, StatusListener[] l, Event evt) {
		// These entry points let the deferred task reach the private delivery methods.
		deliverStatusEvent(l, evt);
	}

	static void dispatchResultEvent(EventDispatcher dispatcher, OutcomeListener[] l, Component2 cmp) {
		deliverResultEvent(l, cmp);
	}

	static void dispatchIntEvent(EventDispatcher dispatcher, IntListener[] l, int x, int y) {
		deliverIntEvent(l, x, y);
	}

	static void dispatchCoordsEvent(EventDispatcher dispatcher, CoordsListener[] l, int x, int y) {
		deliverCoordsEvent(l, x, y);
	}

	static void dispatchStringEvent(EventDispatcher dispatcher, Listener[] l, String key, EventCallback cb) {
		deliverStringEvent(l, key, cb);
	}
}
