/*
 * Holds the app-wide shared state. One lazily created instance keeps the feature-to-URL table, the
 * SAX parser, cached waiting images, fonts, the MIDlet and a registry of named screens.
 * loadFeature queues an init task and starts a background task, which reaches fetchAndParse
 * through fetchFeed to stream an HTTP response into a FeedHandler. A failed fetch dismisses the
 * wait on the current screen, so setCurrentScreen must come first. Static helpers percent-encode
 * URL text and open URLs through the MIDlet, which setMidlet must provide beforehand.
 */
package unnamed;

import com.peltalio.ui.SectionScreen;
import com.peltalio.ui.WaitScreen;
import com.flurry.agent.Agent;
import com.flurry.agent.WrappedHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.midlet.MIDlet;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class AppContext {
	private Hashtable featureUrls;
	public static boolean ready = false;
	private Alert alert;
	private Font headerBar;
	private Font footerBar;
	private static AppContext instance;
	private Bitmap[] waitingImages;	
	private MIDlet midlet;
	private WaitScreen currentScreen;
	private SAXParser xmlParser;
	private Hashtable screens = new Hashtable();
	private static String baseUrl = "http://apps.filmportal.example";
	/**
	 * Built from baseUrl when the instance is constructed, and every entry in featureUrls is built
	 * from it.
	 */
	private String mobileUrl = baseUrl+"/m";
	
	public static String resourcePath = "/com/peltalio/";
	
	private AppContext() {
		
		featureUrls = new Hashtable();
		
		alert = new Alert("Alert Title", "", null, AlertType.ALARM);
		alert.setTimeout(3000); // 3 sec
		SAXParserFactory spf = SAXParserFactory.newInstance();
		
		
		try {
			// If creation fails, the exception is only printed and xmlParser stays null.
			xmlParser = spf.newSAXParser();
		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		}
		
		// Keys are the exact feature labels, so getFeatureUrl needs the same spelling and case to
		// find them.
		featureUrls.put("Filmy Gupshup",mobileUrl+"/GetFeatured.php");
		featureUrls.put("Reviews",mobileUrl+"/GetReviews2.php");
		featureUrls.put("Star Talk",mobileUrl+"/GetUpdates.php");
		featureUrls.put("Videos",mobileUrl+"/GetVideos.php");
		featureUrls.put("Photos",mobileUrl+"/GetPhotos.php");
		featureUrls.put("Music",mobileUrl+"/GetMusic.php");
		featureUrls.put("Search",mobileUrl+"/Search.php");	
		featureUrls.put("Sign Up",mobileUrl+"/Register.php");
		
	}

	public void initBars() {
		headerBar = Font.createFont(0, 1, 0);
		footerBar = Font.createFont(0, 1, 16);
		Font.createFont(64, 4, 8);
		Font.createFont(0, 0, 8);
	}

	public Font getFooterBar() {
		return footerBar;
	}

	public Font getHeaderBar() {
		return headerBar;
	}

	public static AppContext getInstance() {

		// Created on the first call, and later calls return the same object, so the URL table and
		// parser are shared.
		if (instance == null)
			instance = new AppContext();
		return instance;
	}

	public String getFeatureUrl(String feature) {

		// A null or unknown feature name both give null, and fetchAndParse then returns null for
		// the null URL.
		if (feature == null)
			return null;

		return (String) featureUrls.get(feature);
	}
	public String getMobileUrl() {

		return mobileUrl;
	}
	public static String getBaseUrl() {

		return baseUrl;
	}

	public Bitmap[] getWaitingImages() {
		// The four frames are loaded once and cached. A frame that fails to load stays null in the
		// cached array and is not retried.
		if (waitingImages == null) {
			waitingImages = new Bitmap[4];
			for (int i = 0; i < waitingImages.length; i++) {
				try {
					// Adding one to i gives the names waiting_1.png through waiting_4.png.
					waitingImages[i] = Bitmap.load(resourcePath+"images/waiting_" + (i+1)
							+ ".png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return waitingImages;
	}

	public static Bitmap loadIconImage() {
		Bitmap icon = null;
		try {
			icon = Bitmap.load(resourcePath + "images/icon_app2.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the icon cannot be loaded.
		return icon;

	}

	public void setMidlet(MIDlet midlet) {
		this.midlet = midlet;
		
	}

	public MIDlet getMidlet() {
		return midlet;

	}
	FeedHandler result;
	private FeedHandler fetchAndParse(String url) {

		HttpConnection httpConnection = null;
		InputStream inputStream =null;
		FeedHandler dh = null;
		if (url == null){
			return null;
		}
		try {
			// The FeedHandler gets both the stream and the connection. A SAXException whose
			// message is "Killed httpconnection" is treated below as a deliberate stop rather than
			// an error.
			httpConnection = (HttpConnection)WrappedHttpConnection.open(url);
			inputStream = httpConnection.openInputStream();
			dh = new FeedHandler(inputStream, httpConnection);
			// One parser serves every fetch: two fetches at once take turns with it.
			synchronized (xmlParser) { xmlParser.parse(inputStream, dh); }
			
			
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("in Exception"+ex.getMessage());

				// A deliberate stop only removes the wait indicator and returns null, with no
				// dialog.
				if(ex instanceof SAXException){
					String status = ex.getMessage();
					if(status.equals("Killed httpconnection")){
						AppContext.getInstance().getCurrentScreen().dismissWait();
						return null;
					}
				}
				
				// Every other failure removes the wait indicator from the current screen, then
				// shows an error dialog and returns null.
				AppContext.getInstance().getCurrentScreen().dismissWait();

				// Any other failure shows an error dialog
				Callback[] callbacks = { new OkAction(this, "OK") };

				Dialog.show("Error 303",
						new ErrorMessage("Problem in connection"),
						callbacks);
				
				return null;
				
			} finally {
			// The stream is closed before the connection, and either may be null if opening
			// failed.
			try {
				if(inputStream !=null){inputStream.close();  } //"if" avoids(prevents) java.lang.null pointer exception 
				if(httpConnection !=null){httpConnection.close();} 
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// On success, dh carries whatever the handler collected while parsing.
		return dh;
	}
	
	public FeedHandler loadFeature(String feature) {
		
		
		Platform pf = Platform.getInstance();
		// The init task is queued for the event thread while the fetch runs in a separate
		// background task.
		pf.postLater(new InitTask(this));
		pf.startTask(new BackgroundTask(this, feature) );
		// Returns result as it stands now, without waiting for the task just started.
		return result;
	}

	
	public static void openPlatformUrl(String url) {
		try {
			Agent.doAPIUsage(15);
			// Requires setMidlet to have been called beforehand.
			getInstance().midlet.platformRequest(url);
			
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static String encodeSpaces(String url) {
		
		// Only spaces are replaced, so "a b" gives "a%20b" and all other characters pass through
		// unchanged.
		char [] urlChars = url.toCharArray();
		String newUrl = "";
		Vector urlVector = new Vector();
		for (int i = 0; i < urlChars.length; i++) {
			char ch = urlChars[i];
			if(ch == ' '){
				urlVector.addElement("%20");
			}else{
				urlVector.addElement(ch+"");
			}		
			
		}
		
		
		for (int i = 0; i < urlVector.size(); i++) {
			String str = (String) urlVector.elementAt(i);
			newUrl = newUrl+str;
		}
		
		return newUrl;
	}

	/**
	 * Encodes a value for a query string: letters, digits and "-_.*" stay, every other byte of its
	 * UTF-8 form becomes "%XX". "a&b c" becomes "a%26b%20c".
	 */
	public static String encodeQuery(String value) {
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset if UTF-8 is unavailable.
			bytes = value.getBytes();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking makes the byte 0..255, so b >> 4 and b & 15 each index one hex digit. For
			// example, 'é' has the UTF-8 bytes 0xC3 0xA9 and becomes "%C3%A9".
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) != -1) {
				sb.append((char) b);
			} else {
				sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return sb.toString();
	}
	 
	 public static void closeDialog(Dialog2 dialog){
		
		if(dialog != null){
			// The dialog is dismissed first, then the platform's current dialog is shown again. A
			// null dialog is ignored.
			dialog.dismiss();
			Platform.getInstance().getDialog().display();
		}
		
	}
	 
	 public void putScreen(String name,SectionScreen screen){
		 // Putting the same name again replaces the earlier screen, and getScreen returns null for
		 // a name never put.
		 screens.put(name, screen);
	 }
	 public SectionScreen getScreen(String name){
		 return (SectionScreen) screens.get(name);
	 }
	 
	 public void setCurrentScreen(WaitScreen screen){
		 this.currentScreen = screen;
	 }
	 public WaitScreen getCurrentScreen(){
		return this.currentScreen ;
	 }
	 
	 public Dialog createMenu(){
		 // Each call builds a new menu with its own Cancel command bound to it.
		 Dialog menu = new Dialog();
		 MenuTitle title = new MenuTitle("Title");
		 menu.setTitle(title);
		 CommandHandler cmdHandler = new CommandHandler(this, "Cancel",menu);
		 menu.setCommand(cmdHandler);
		 return menu;
		 
	 }
	 
	 public static long getTotalMemory(){
		// Both memory values are in bytes, as reported by the runtime.
		return Runtime.getRuntime().totalMemory();
		 
	 }
	 public static long getFreeMemory(){
			return Runtime.getRuntime().freeMemory();
			 
		 }

	// Access point for the background fetch task
	static FeedHandler fetchFeed(AppContext context, String url) {
		// Returns null for a null URL or any failed fetch.
		return context.fetchAndParse(url);
	}

}
