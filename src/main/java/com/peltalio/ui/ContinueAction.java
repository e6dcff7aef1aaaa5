/*
 * Button callback that runs the base handling, sets the static WaitScreen.shown flag when the
 * screen has an onDone, then dismisses the wait screen.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class ContinueAction extends Callback
{
   private WaitScreen screen;

   ContinueAction(WaitScreen screen, String text)
   {
      super(text);
      this.screen = screen;
   }
   public final void actionPerformed(Event event)
   {
      super.actionPerformed(event);
      if(this.screen.onDone !=null)
      {
         WaitScreen.shown = true;
      }
      this.screen.dismissWait();
   }
}
