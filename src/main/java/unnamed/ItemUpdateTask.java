/*
 * Fetches the icon of each given loader in order and repaints the owner's component after each; a
 * Throwable stops the loop and is logged under code 1941.
 */
package unnamed;

import com.flurry.agent.Agent;

final class ItemUpdateTask implements Runnable
{
    private Dialog2 owner;
    private final IconLoader[] items;
    
    ItemUpdateTask(final Dialog2 owner, final IconLoader[] items) {
        super();
        this.owner = owner;
        this.items = items;
    }
    
    @Override
    public final void run() {
        try {
            for (int i = 0; i < this.items.length; ++i) {
                this.items[i].fetchIcon();
                ((Component2)this.owner.component).repaint();
            }
        }
        catch (Throwable t) {
            Agent.doLogException(t, 1941L);
        }
    }
}
