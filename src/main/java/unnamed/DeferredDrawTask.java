/*
 * Delivers one pending event held by an EventDispatcher, and does so only on the platform's main
 * thread. It calls takePending on the host. It then picks a dispatch method from the runtime array
 * type of the pending listeners. That type also sets how the pending value is read: an Event, a
 * Component2, an int pair, or a String and EventCallback pair. Nothing thrown here leaves run;
 * every Throwable is logged.
 */
package unnamed;

import com.flurry.agent.Agent;

final class DeferredDrawTask implements Runnable {
    private final EventDispatcher host;

    DeferredDrawTask(final EventDispatcher host) {
        this.host = host;
    }

	public final void run() {
        try {
            // Off the main thread this throws before takePending runs, so the pending event stays
            // unread, and the exception is caught and logged below.
            if(!Platform.getInstance().isMainThread())
                throw new IllegalStateException("This method should not be invoked by external code!");
            EventDispatcher.takePending(host);

            if(EventDispatcher.getPendingArgs(host) instanceof StatusListener[])
                EventDispatcher.dispatchStatusEvent(host, (StatusListener[])EventDispatcher.getPendingArgs(host), (Event)EventDispatcher.getPendingValue(host));
            else if(EventDispatcher.getPendingArgs(host) instanceof OutcomeListener[])
                EventDispatcher.dispatchResultEvent(host, (OutcomeListener[])EventDispatcher.getPendingArgs(host),(Component2) EventDispatcher.getPendingValue(host));
            else if(EventDispatcher.getPendingArgs(host) instanceof IntListener[])
                EventDispatcher.dispatchIntEvent(host, (IntListener[])EventDispatcher.getPendingArgs(host), ((int[])EventDispatcher.getPendingValue(host))[0], ((int[])EventDispatcher.getPendingValue(host))[1]);
            else if(EventDispatcher.getPendingArgs(host) instanceof CoordsListener[])
                EventDispatcher.dispatchCoordsEvent(host, (CoordsListener[])EventDispatcher.getPendingArgs(host), ((int[])EventDispatcher.getPendingValue(host))[0], ((int[])EventDispatcher.getPendingValue(host))[1]);
            else if(EventDispatcher.getPendingArgs(host) instanceof Listener[]) {
                // Expects a String followed by an EventCallback.
                Object[] values = (Object[])EventDispatcher.getPendingValue(host);
                EventDispatcher.dispatchStringEvent(host, (Listener[])EventDispatcher.getPendingArgs(host), (String)values[0],
                                                (EventCallback) values[1]);
            }
        }
        catch(Throwable t) {
            // The catch also absorbs the main-thread IllegalStateException and any
            // ClassCastException or index error from the casts above.
            Agent.doLogException(t, 63L);
        }
    }
}
