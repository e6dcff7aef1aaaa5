package unnamed;

public final class ComponentFactory
{
    private static ComponentFactory instance;
    
    static {
        ComponentFactory.instance = new ComponentFactory();
    }
    
    protected ComponentFactory() {
        super();
    }
    
    /**
     * Returns a new ComponentImpl on every call; nothing is shared.
     */
    public static ComponentPeer create() {
        return new ComponentImpl();
    }
}
