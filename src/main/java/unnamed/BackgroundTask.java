package unnamed;

import com.flurry.agent.Agent;

final class BackgroundTask implements Runnable
{
    private AppContext owner;
    private final String param;
    
    BackgroundTask(final AppContext owner, final String param) {
        super();
        this.owner = owner;
        this.param = param;
    }
    
    @Override
    public final void run() {
        // Any Throwable is logged and swallowed. If fetchFeed fails, result keeps its old value and
        // no refresh happens.
        try {
            this.owner.result = AppContext.fetchFeed(this.owner, this.param);
            AppContext.getInstance().getCurrentScreen().refresh();
        }
        catch (Throwable t) {
            Agent.doLogException(t, 1993L);
        }
    }
}
