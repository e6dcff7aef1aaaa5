/*
 * Background thread that checks the share of free memory every five seconds and calls System.gc
 * when it is under 10 percent; any throwable ends the loop and is reported through
 * Agent.doLogException.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import unnamed.AppContext;

final class MemoryMonitor extends Thread
{
   MemoryMonitor(Bollywoodji midlet)
   {
      super();
   }
   public final void run()
   {
      try{
         while(true){
            // percentage of free memory; collect garbage below 10%
            int size = (int) (100L * AppContext.getInstance().getFreeMemory() / AppContext.getInstance().getTotalMemory());
            if(size < 10)
            {
               System.gc();
            }
            try
            {
               Thread.sleep(5000);
            }
            catch(InterruptedException e)
            {
               // An interrupted sleep is only printed and the loop carries on.
               e.printStackTrace();
               
            }
         }
      }
      catch(Throwable ex)
      {
         Agent.doLogException(ex, 3515);
      }
   }
}
