/*
 * Stand-in for the 3D API (javax.microedition.m3g), which no registry serves and which is a
 * renderer, not rebuilt here: only the members GraphicsUtil calls, so its calls run. A target is
 * bound and released in pairs; nothing is drawn.
 */
package javax.microedition.m3g;

import java.util.Hashtable;

public final class Graphics3D {

    private static Graphics3D instance;

    private Object target;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public static Hashtable getProperties() {
        Hashtable properties = new Hashtable();
        properties.put("maxTextureDimension", new Integer(256));
        properties.put("supportTrueColor", Boolean.TRUE);
        return properties;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound");
        }
        this.target = target;
    }

    public void releaseTarget() {
        if (target == null) {
            throw new IllegalStateException("no target is bound");
        }
        target = null;
    }
}
