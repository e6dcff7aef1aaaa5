/*
 * Callback that writes the midlet's version string into record 1 of the "Version" record store,
 * closes the store, records an API usage event and then asks the platform to open the version URL.
 * Record store failures are only printed and do not stop the platform request that follows.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.Callback;
import unnamed.Event;

final class VersionStoreAction extends Callback
{
   private Bollywoodji midlet;

   VersionStoreAction(Bollywoodji midlet, String label)
   {
      super(label);
      this.midlet = midlet;
   }
   public final void actionPerformed(Event event)
   {
      RecordStore recordStore=null;
      try 
      {
         // setRecord overwrites record 1 in place; when that record does not exist it throws
         // InvalidRecordIDException, which the RecordStoreException handler catches.
         recordStore = RecordStore.openRecordStore("Version", true, RecordStore.AUTHMODE_ANY, false);
         recordStore.setRecord(1, Bollywoodji.getVersion(midlet).getBytes(), 0, Bollywoodji.getVersion(midlet).getBytes().length);
      }
      catch (RecordStoreFullException e)
      {
         e.printStackTrace();
      }
      catch (RecordStoreNotFoundException e)
      {
         e.printStackTrace();
      }
      catch (RecordStoreException e)
      {
         e.printStackTrace();
      }
      finally
      {
         // Closing runs in finally, so an opened store is released whether or not the write
         // succeeded; a null store means opening itself failed.
         if (recordStore != null)
         {
            try
            {
               recordStore.closeRecordStore();
            }
            catch (RecordStoreNotOpenException e)
            {
               e.printStackTrace();
            }
            catch (RecordStoreException e)
            {
               e.printStackTrace();
            }
         }
      }
      try
      {
         Agent.doAPIUsage(15);
         // platformRequest can throw ConnectionNotFoundException; the catch below prints its
         // message and stack trace.
         midlet.platformRequest(Bollywoodji.getVersionUrl(midlet));
      }
      catch (Exception e)
      {
         System.out.println("in catch"+e.getMessage());
         e.printStackTrace();
      }
   }

}
