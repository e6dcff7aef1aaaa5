/*
 * Sends the user's feedback to the server and reports the outcome in a dialog. It first reads a
 * numeric uid and an email from the "Bollywoodji" record store, then takes the name and feedback
 * text from FeedbackScreen's static fields. It rewrites spaces in those fields as underscores and
 * issues one GET request to Feedback.php on AppContext's base URL. After any request attempt it
 * returns to SectionScreen.current. If either field is empty, it only shows a prompt.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;
import com.flurry.agent.WrappedHttpConnection;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.AppContext;
import unnamed.Dialog;

final class FeedbackSender implements Runnable {

    private SubmitCommand owner;
    
    FeedbackSender(SubmitCommand owner) {
        this.owner = owner;
    }
    
    public void run() {
        // The outer catch hands any throwable, including runtime errors from the UI fields or the
        // dialog, to Agent, so nothing propagates out of run.
        try {
	        RecordStore store = null;
	        byte[] data;
	        ByteArrayInputStream bais;
	        DataInputStream dis;
	        String email =" ";
	        int phoneNumber = -1;
	        
	        // Record 1 holds the uid as a 4-byte int and record 2 holds the email bytes. A
	        // missing record throws a RecordStoreException, leaving email " " and uid -1. A short
	        // record 1 makes readInt() throw, leaving uid -1.
	        try {
	            // createIfNecessary is true, so an absent store is created empty rather than
	            // raising RecordStoreNotFoundException. The first getRecord call then fails
	            // instead, and the catch below closes the store.
	            store = RecordStore.openRecordStore("Bollywoodji", true, RecordStore.AUTHMODE_ANY, true );
	            
	            data = store.getRecord( 1 );
	            bais = new ByteArrayInputStream( data );
	            dis = new DataInputStream( bais );
	            try {
	                
	                phoneNumber = dis.readInt();
	            }
	            catch (IOException ex) {
	                ex.printStackTrace();
	            }
	            data = store.getRecord( 2 );
	            // The whole record is taken as the email text, decoded with the platform's default
	            // character encoding.
	            email  = new String( data );
	            
	            try {
	                bais.close();
	                dis.close();
	            }
	            catch (IOException ex) {
	                ex.printStackTrace();
	            }   
	            store.closeRecordStore();
	        }
	        catch (RecordStoreFullException e) {
	            e.printStackTrace();
	        }
	        catch (RecordStoreNotFoundException e) {
	            e.printStackTrace();
	        }
	        catch (RecordStoreException e) {
	            e.printStackTrace();
	            // A missing record leaves the store open
	            try {
	                if (store != null) store.closeRecordStore();
	            }
	            catch (RecordStoreException ex) {
	                ex.printStackTrace();
	            }
	        }
	        
	        //Creating URL    
	        
	        if(FeedbackScreen.nameField.getText().length() > 0 && FeedbackScreen.feedbackField.getText().length() > 0) {
	        	
	        	// Spaces are replaced by underscores one at a time
	        	while(FeedbackScreen.nameField.getText().indexOf(" ") != -1) {
	        		FeedbackScreen.nameField.getText().replace(' ', '_');
	        		
	        		// Each pass swaps only the first remaining space and writes the result back to
	        		// the visible field, so the loop ends once no space is left. For example, "a b
	        		// c" becomes "a_b c" and then "a_b_c".
	        		int spaceIndex = FeedbackScreen.nameField.getText().indexOf(" ");
			        String str = FeedbackScreen.nameField.getText().substring(0, spaceIndex);
			        str +="_" + FeedbackScreen.nameField.getText().substring(spaceIndex + 1);
			            
			        FeedbackScreen.nameField.setText(str);
		            
		            System.out.println("name" + FeedbackScreen.nameField.getText());
	        	}
	        	
	        	while(FeedbackScreen.feedbackField.getText().indexOf(" ") != -1 ) {
	        		FeedbackScreen.feedbackField.getText().replace(' ', '_');
		            
	        		// Same one-space-per-pass rewrite as for the name, applied to the feedback
	        		// text.
	        		int spaceIndex = FeedbackScreen.feedbackField.getText().indexOf(" ");
		            String str = FeedbackScreen.feedbackField.getText().substring(0, spaceIndex);
		            str +="_" + FeedbackScreen.feedbackField.getText().substring(spaceIndex + 1);
		            
		            FeedbackScreen.feedbackField.setText(str);
	        	}
	             
	            // Each value is encoded for the query.
	            String url2 = AppContext.getInstance().getBaseUrl() +"/m/Feedback.php?name=" + AppContext.encodeQuery(FeedbackScreen.nameField.getText()) + "&email=" + AppContext.encodeQuery(email) 
	            		+ "&uid=" + phoneNumber +"&feedback=" + AppContext.encodeQuery(FeedbackScreen.feedbackField.getText());
	           //post data to the server
	            HttpConnection  c = null;
				InputStream    is = null;
	            try {
	                
	                c = (HttpConnection)WrappedHttpConnection.open(url2);	            
						            
					//Getting the response
					is = c.openInputStream();

					// Opening the input stream sends the request. The body is then read byte by
					// byte until end of stream, with each byte appended as one char.
					StringBuffer bbData = new StringBuffer("");				
					int ch;
					while ((ch = is.read()) != -1) {
						bbData.append((char) ch);
					}
					String data2 = bbData.toString();
	                System.out.println("data is::" + data2);
	                // Success is reported only for a non-empty body. An empty response shows no
	                // dialog, but the finally block still leaves this screen.
	                if(data2!=null && data2.length() > 0)
	                	Dialog.show("Feedback","Successfully sent","OK",null);	                		
				}
				catch (SecurityException se) {
					// A denied network permission surfaces as a SecurityException. It gets its own
					// message, and its handler sits before the catch-all for other exceptions.
					Dialog.show("Feedback","Connection permission denied","OK",null);
				}
	            catch (Exception se) {
					Dialog.show("Feedback","Unable to connect please try after some time..","OK",null);
				}
	            finally {
	                // Each close sits in its own try, so a failure closing the connection still
	                // lets the stream be closed.
	                if (c != null) {
	                    try {
	                        c.close();
	                    }
	                    catch (IOException ex) {
	                        ex.printStackTrace();
	                    }
	                }
	                if (is != null) {
	                    try {
	                        is.close();
	                    }
	                    catch (IOException ex) {
	                        ex.printStackTrace();
	                    }
	                }
	                // Runs after every request attempt, whether it succeeded or failed, and goes
	                // back to the screen stored by showFeedbackForm or showAlerts.
	                SectionScreen.current.show();
	                
	            }    
	            
	        }
	        else {
	        	
	        	// Validation failure sends nothing and leaves the user where they are.
	        	Dialog.show("Feedback","Please enter your name and feedback...","OK",null);
	        }
        } catch (Throwable t) {
            // Reported under a fixed numeric code that identifies this handler.
            Agent.doLogException(t, 3618);
        }
    }
}
