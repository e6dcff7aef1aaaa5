/*
 * Closes each of the owner's icon loaders that is not already closed, empties the list and
 * refreshes the owner; any Throwable is logged through Agent under code 959 and swallowed.
 */
package unnamed;

import com.flurry.agent.Agent;

final class ItemClearTask implements Runnable
{
    private Dialog2 owner;
    
    ItemClearTask(final Dialog2 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        try {
            for (int i = 0; i < this.owner.loaders.size(); ++i) {
                final IconLoader loader = (IconLoader)this.owner.loaders.elementAt(i);
                if (!loader.isClosed()) {
                    loader.close2();
                }
            }
            this.owner.loaders.removeAllElements();
            this.owner.refresh();
        }
        catch (Throwable t) {
            Agent.doLogException(t, 959L);
        }
    }
}
