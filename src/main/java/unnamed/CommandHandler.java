/*
 * A labelled Callback whose action dismisses the dialog given at construction; the AppContext
 * argument is not kept.
 */
package unnamed;

final class CommandHandler extends Callback
{
    private final Dialog target;
    
    CommandHandler(final AppContext appContext, final String label, final Dialog target) {
        super(label);
        this.target = target;
    }
    
    @Override
    public final void actionPerformed(final Event event) {
        this.target.dismiss();
    }
}
