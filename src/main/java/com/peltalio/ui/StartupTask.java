/*
 * Runnable that builds the UI and then checks for an update on the midlet; a throwable from
 * setupUi skips the update check, and either step's throwable is reported through
 * Agent.doLogException.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

final class StartupTask implements Runnable
{
   private Bollywoodji midlet;

   StartupTask(Bollywoodji midlet)
   {
      this.midlet = midlet;
   }
   public final void run()
   {
      try{
         midlet.setupUi();
         midlet.checkForUpdate();
      }catch(Throwable ex)
      {
         Agent.doLogException(ex, 3536);
      }
   }
}
