package unnamed;

import javax.microedition.m3g.Graphics3D;

/**
 * Renders into a bound 3D graphics context; GraphicsUtil.renderTo binds and releases around it.
 */
public interface RenderTask {

    void render(Graphics3D graphics);
}
