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
     * Returns a new Component on every call; nothing is shared.
     */
    public static Component create() {
        return new Component();
    }
}
