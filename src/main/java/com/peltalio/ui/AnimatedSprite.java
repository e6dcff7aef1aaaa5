/*
 * Spinning icon component: the constructor builds eight rotated frames, startAnimation registers
 * it with the animator, and each advanceFrame call moves paint on to the next frame in the cycle.
 */
package com.peltalio.ui;

import unnamed.BackgroundStyle;
import unnamed.Component2;
import unnamed.Dimension;
import unnamed.Bitmap;
import unnamed.TranslatedGraphics;

public final class AnimatedSprite extends Component2
{
   private Bitmap[] frames;
   private int frameIndex;

   public AnimatedSprite(Bitmap icon)
   {
      Bitmap secondary = icon.rotate(45);
      // Even slots hold the icon turned by 0, 90, 180 and 270; odd slots hold the same turns of
      // the rotate(45) copy.
      this.frames = new Bitmap[]{ icon, secondary, icon.rotate(90), secondary.rotate(90), icon.rotate(180), secondary.rotate(180), icon.rotate(270), secondary.rotate(270) };
      this.getStyle().setTransparency(0);
   }
   protected final Dimension computePreferredSize()
   {
      BackgroundStyle style = this.getStyle();
      return new Dimension(frames[0].getWidth() + style.getPaddingAt(1) + style.getPaddingAt(3),
      frames[0].getHeight() + style.getPaddingAt(0) + style.getPaddingAt(2));
   }
   public final void startAnimation()
   {
      this.getAnimator().register(this);
   }
   public final void paint(TranslatedGraphics graphics)
   {
      BackgroundStyle style = this.getStyle();
      // Math.abs keeps the index non-negative once frameIndex wraps past Integer.MAX_VALUE;
      // frameIndex 10 gives 10 % 8 = 2, the icon turned by 90.
      graphics.drawImage(frames[ Math.abs(frameIndex % frames.length )], this.getX() + style.getPaddingAt(1), this.getY() + style.getPaddingAt(0));
   }
   public final boolean advanceFrame()
   {
      frameIndex++;
      return true;
   }
}
