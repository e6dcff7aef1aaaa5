/*
 * Application entry point: it registers itself with AppContext, starts a MemoryMonitor, and on
 * startApp runs StartupTask on its own thread. setupUi loads theme fonts and bitmaps, builds ten
 * SectionScreen pages, pairs most of them with a Dialog2 controller, adds tab strips, and reads
 * whether the "Bollywoodji" record store has any records. checkForUpdate reads homePage,
 * signUpPage, updateScreen and hasRecords, all of which setupUi sets, so setupUi must run before
 * it. It fetches update.xml, compares the server version with the one stored in the "Version"
 * record store, and then shows either the update prompt or the home or sign-up page. onStatusEvent
 * is the command listener for the home tabs and for every page, and it routes each command by its
 * label.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;
import com.flurry.agent.WrappedHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.App;
import unnamed.AppContext;
import unnamed.Bitmap;
import unnamed.Dialog;
import unnamed.Dialog2;
import unnamed.Environment;
import unnamed.Event;
import unnamed.Font;
import unnamed.InfoRenderer;
import unnamed.Platform;
import unnamed.StatusListener;
import unnamed.SystemOptions;
import unnamed.TabContentFactory;
import unnamed.TabEvent;
import unnamed.ThemeResource;

/**
 * Boolly-woodji main class
 * 
 */
public class Bollywoodji extends MIDlet implements StatusListener {
	/**
	 * Public and static so that pages and actions can show the home page directly; checkForUpdate
	 * and the "Home" command both use it.
	 */
	public static SectionScreen homePage;
	private SectionScreen filmyGupshupPage;
	private SectionScreen reviewsPage;
	private SectionScreen starTalkPage;
	private SectionScreen videosPage;
	private SectionScreen photosPage;
	private SectionScreen musicPage;
	private SectionScreen searchPage;
	private SectionScreen signUpPage;
	private SectionScreen searchDetailsPage;
	/**
	 * Controllers bound both ways to their pages in setupUi (setPage and setController);
	 * onStatusEvent closes them through AppContext.closeDialog or dispose.
	 */
	private Dialog2 filmyGupshupItem;
	private Dialog2 reviewsItem;
	private Dialog2 starTalkItem;
	private Dialog2 videosItem;
	private Dialog2 photosItem;
	private Dialog2 musicItem;
	private Dialog2 searchItem;
	private Dialog2 searchDetailsItem;

	private Bitmap logoImage;
	private Bitmap bannerImage;
	/**
	 * Written by each createPage call, so after setupUi it holds the last page created.
	 */
	private SectionScreen currentPage;
	private SplashScreen detailsScreen;
	private PhotoViewScreen photoViewScreen;
	private FeedbackScreen feedbackScreen;
	private SmsAlertScreen menuList;
	/**
	 * Filled from /theme.res in setupUi and null until then; FeedbackScreen and PhotoViewScreen
	 * read plainFont and boldFont in their constructors, which setupUi runs only after the theme
	 * has loaded.
	 */
	public static Font boldFont;
	public static Font plainFont;
	public static Font smallFont;
	public static Font homeFont;
	public static Font titleFont;
	public static Font textFont;
	/**
	 * Set true during setup and by the "Photos" command; every onStatusEvent clears it first.
	 */
	public static boolean photosActive = false;
	/**
	 * True when the "Bollywoodji" record store held at least one record; it chooses between the
	 * home page and the sign-up page.
	 */
	private boolean hasRecords;

	public Bollywoodji() {
		super();

		AppContext.getInstance().setMidlet(this);

		// Started in the constructor, so it is already running before startApp.
		MemoryMonitor monitor = new MemoryMonitor(this);
		monitor.start();
	}

	public void startApp() {
		Agent.doStartApp();

		try {
			Environment.getInstance().getSettings().setEnabled(true);
			// Startup work runs on a new thread so startApp returns promptly; a Throwable is
			// logged with code 3507 instead of propagating.
			new Thread(new StartupTask(this)).start();
		} catch (Throwable t) {
			Agent.doLogException(t, 3507);
		}
	}

	/**
	 * Parsed from update.xml by checkForUpdate; they stay null until a parse succeeds and are read
	 * through getVersion and getVersionUrl.
	 */
	private String version;
	private String versionUrl;
	private SplashScreen updateScreen;

	/*******************************************************************************************************************
	 * Checks the server for a newer version of the application
	 ******************************************************************************************************************/
	public final void checkForUpdate() {
		String url = AppContext.getInstance().getBaseUrl() + "/update.xml";
		try {
			// Open a connection
			HttpConnection httpconnection = (HttpConnection) WrappedHttpConnection.open(url);

			InputStream iStrm = httpconnection.openInputStream();
			StringBuffer sb = new StringBuffer("");
			// Reads one byte at a time until -1, and each byte becomes one char, so the body is
			// handled as single-byte text.
			while (true) {
				int temp = iStrm.read();
				if (temp == -1) {
					break;
				}
				sb.append((char) temp);
			}
			iStrm.close();
			httpconnection.close();
			String str = sb.toString();

			// The offset 9 is the length of "<VERSION>", so "<VERSION>1.2</VERSION>" yields "1.2".
			// If the closing tag is missing, substring throws and the outer catch ends the
			// application.
			if (str.indexOf("<VERSION>") != -1) {
				version = str.substring(str.indexOf("<VERSION>") + 9, str
						.indexOf("</VERSION>"));
			}
			// The offset 13 is the length of "<VERSION_URL>", so the value starts right after the
			// opening tag.
			if (str.indexOf("VERSION_URL") != -1) {
				versionUrl = str.substring(str.indexOf("<VERSION_URL>") + 13,
						str.indexOf("</VERSION_URL>"));
				System.out.println("version_url is:" + versionUrl);
			}

			// A null value or one of length 0 or 1 counts as missing, and the method returns
			// without showing any page.
			if (version == null || versionUrl == null
					|| versionUrl.length() <= 1 || version.length() <= 1) {
				return;
			}
			RecordStore recordStore = null;
			try {
				// Open the record/ data store
				recordStore = RecordStore.openRecordStore("Version", true,
						RecordStore.AUTHMODE_ANY, true);
				// On the first run the store is empty: "1.0.1" is saved as record 1, no comparison
				// is made, and startup continues to home or sign-up.
				if (recordStore.getNumRecords() == 0) {
					byte[] bytes = "1.0.1".getBytes();

					recordStore.addRecord(bytes, 0, bytes.length);
					if (hasRecords) {
						homePage.show();
					} else {
						signUpPage.show();
					}
				} else {

					// RMS record IDs start at 1, so this is the first version ever written.
					byte[] data = recordStore.getRecord(1);

					// Accumulate the stored data into a string
					String currentVersion = new String(data);
					// compare the versions
					if (!currentVersion.equals(version)) {
						// The shared update screen is repurposed as a prompt: new footer text, no
						// icon, empty content and a "Yes" VersionStoreAction.
						updateScreen.footerPanel
								.setText("Updated application is available! do you want to download it now?");
						updateScreen.logoImage.setIcon(null);
						updateScreen.contentPanel.setText("");
						VersionStoreAction action = new VersionStoreAction(
								this, "Yes");
						updateScreen.addCommand(action);

						updateScreen.show();

					} else {
						if (hasRecords) {
							homePage.show();
						} else {
							signUpPage.show();
						}
					}
				}
			} catch (Exception exception) {
				System.out.println("in catch for rec"+exception.getMessage());
				exception.printStackTrace();
				// The version is unknown: startup goes on to home or sign-up.
				(hasRecords ? homePage : signUpPage).show();
			} finally {
				try {
					// recordStore is still null when openRecordStore threw, hence the check.
					if (recordStore != null) recordStore.closeRecordStore();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}

			}

		} catch (SecurityException e) {
			// Both failure paths show a dialog, end the analytics session and destroy the MIDlet,
			// so the application cannot run without the update check.
			Dialog.show("Update", "Connection permission denied", "OK", null);
			Agent.doEndApp();

			// notify the application that it can be destroyed
			notifyDestroyed();
		} catch (Exception e) {
			Dialog.show("Update", "Unable to connect please try after some time..", "OK", null);
			Agent.doEndApp();

			// notify the application that it can be destroyed
			notifyDestroyed();
		}

	}
	/******************************************************************************************************************
	 * Sets up the application
	 *****************************************************************************************************************/
	public final void setupUi() {

		// Platform is initialised with this MIDlet first; later steps use Platform.getInstance().
		Platform.init(this);

		String fileName = "/theme.res";

		try {
			// If the theme fails to load, only a stack trace is printed and the fonts stay null.
			ThemeResource theme = ThemeResource.open(fileName);
			boldFont = theme.getFont("Bold12");
			plainFont = theme.getFont("Plain12");
			textFont = theme.getFont("Plain10");
			titleFont = boldFont;
			smallFont = theme.getFont("Plain9");
			homeFont = theme.getFont("HomeFont");
			
			Environment.getInstance().applyTheme(theme.getTheme(theme.getThemeNames()[0]));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// WaitScreen becomes the current screen before the slow loading steps.
		AppContext.getInstance().setCurrentScreen(WaitScreen.getInstance());
		try {
			logoImage = Bitmap
					.load( "/com/peltalio/images/logo_110by110.png");
			bannerImage = Bitmap
					.load( "/com/peltalio/images/120x20-logo-white.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The loading panel stays visible for about 500 ms and is then hidden; logoImage is
		// cleared afterwards, so getLogoImage returns null once setupUi has finished.
		LoadingPanel loadingPanel = new LoadingPanel(this);
		loadingPanel.show();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		loadingPanel.setVisible(false);
		loadingPanel.repaint();
		logoImage = null;
		AppContext.getInstance().initBars();
		filmyGupshupItem = new Dialog2("Filmy Gupshup");
		reviewsItem = new Dialog2("Reviews");
		starTalkItem = new Dialog2("Star Talk");
		videosItem = new Dialog2("Videos");
		photosItem = new Dialog2("Photos");
		musicItem = new Dialog2("Music");
		searchItem = new Dialog2("Search");
		searchDetailsItem = new Dialog2("SearchDetails");
		// These four shared screens must exist before createPage runs, because every SectionScreen
		// receives them in its constructor.
		detailsScreen = new SplashScreen("Details");
		photoViewScreen = new PhotoViewScreen("Photo View");
		feedbackScreen = new FeedbackScreen("Feedback");
		menuList = new SmsAlertScreen();
		updateScreen = new SplashScreen("Update");
		// Each name is registered in AppContext, and these names match the command labels that
		// onStatusEvent looks up with getScreen.
		homePage = createPage("Home");
		filmyGupshupPage = createPage("Filmy Gupshup");
		reviewsPage = createPage("Reviews");
		starTalkPage = createPage("Star Talk");
		videosPage = createPage("Videos");
		photosPage = createPage("Photos");
		musicPage = createPage("Music");
		searchPage = createPage("Search");
		signUpPage = createPage("Sign Up");
		searchDetailsPage = createPage("SearchDetails");
		filmyGupshupItem.setPage(filmyGupshupPage);
		reviewsItem.setPage(reviewsPage);
		starTalkItem.setPage(starTalkPage);
		videosItem.setPage(videosPage);
		photosItem.setPage(photosPage);
		musicItem.setPage(musicPage);
		searchItem.setPage(searchPage);
		searchDetailsItem.setPage(searchDetailsPage);
		// homePage, searchPage and signUpPage get no controller, so getController returns null for
		// them in onStatusEvent.
		filmyGupshupPage.setController(filmyGupshupItem);
		reviewsPage.setController(reviewsItem);
		starTalkPage.setController(starTalkItem);
		videosPage.setController(videosItem);
		photosPage.setController(photosItem);
		musicPage.setController(musicItem);
		searchDetailsPage.setController(searchDetailsItem);
		// creating and formatting home page tabs
		TabEvent groupCommand = new TabEvent();
		// Selecting a home tab sends its label as the command; "Videos" and "Music" are not among
		// the home tabs.
		String[] groups = { "Filmy Gupshup", "Reviews", "Star Talk", "Photos" };
		for (int i = 0; i < groups.length; i++) {
			groupCommand.addItem(groups[i]);
		}
		// initializing tabs
		groupCommand.setWrapAround(true);
		// Only the home tab strip registers this class as a listener here; the page tab strips are
		// built with their controller instead.
		groupCommand.addCommandListener(this);
		groupCommand.setRenderer(new TabContentFactory());
		// adding tabs to home page
		homePage.addRegion("Center", groupCommand);
		// creating and formatting details(Filmy Gupshup) page tabs
		InfoRenderer infoRenderer = new InfoRenderer(filmyGupshupItem);
		TabEvent tabCommand2 = new TabEvent(filmyGupshupItem);
		tabCommand2.setWrapAround(true);
		tabCommand2.setRenderer(infoRenderer);
		filmyGupshupPage.addRegion("Center", tabCommand2);

		// creating and formatting details(Reviews) page tabs
		groupCommand = new TabEvent(reviewsItem);
		reviewsPage.addRegion("Center", groupCommand);
		// Information tab commands
		groupCommand.setRenderer(new InfoRenderer(reviewsItem));
		
		
	
		// creating and formatting details(Star Talk) page tabs
		infoRenderer = new InfoRenderer(starTalkItem);
		tabCommand2 = new TabEvent(starTalkItem);
		
		tabCommand2.setRenderer(infoRenderer);
		starTalkPage.addRegion("Center", tabCommand2);
		// creating and formatting details(Videos) page tabs
		groupCommand = new TabEvent(videosItem);
		videosPage.addRegion("Center", groupCommand);
		// Information tab commands
		groupCommand.setRenderer(new InfoRenderer(videosItem));
		// creating and formatting details(Photos) page tabs
		photosActive = true;
		groupCommand = new TabEvent(photosItem);
		photosPage.addRegion("Center", groupCommand);
		// Information tab commands
		groupCommand.setRenderer(new InfoRenderer(photosItem));
		// creating and formatting details(Music) page tabs
		groupCommand = new TabEvent(musicItem);
		musicPage.addRegion("Center", groupCommand);
		// Information tab commands
		groupCommand.setRenderer(new InfoRenderer(musicItem));
		// creating and formatting details(Search) page tabs
		groupCommand = new TabEvent(searchItem);
		groupCommand.setWrapAround(true);
		groupCommand.setRenderer(new InfoRenderer(searchItem));
		searchPage.addRegion("Center", groupCommand);
		// Search and search-details pages wrap focus from last to first.
		searchPage.setCyclicFocus(true);
		
	
		// creating and formatting details(SearchDetails) page tabs
		groupCommand = new TabEvent(searchDetailsItem);
		groupCommand.setWrapAround(true);
		groupCommand.setRenderer(new InfoRenderer(searchDetailsItem));
		searchDetailsPage.addRegion("Center", groupCommand);
		searchDetailsPage.setCyclicFocus(true);
		
		if (Platform.getInstance().isFlagSet()) {
			Platform.getInstance().setFlag(true);
		} else {
			Platform.getInstance().setFlag(false);
		}
		// Colours are six-digit hex RGB strings without a prefix; bgColor matches the 0x717daa
		// background used by the screens.
		Hashtable properties = new Hashtable();
		properties.put("bgColor", "717DAA");
		// for selection foreground
		properties.put("Menu.fgSelectionColor", "99cc00");
		// for selection background
		properties.put("Menu.bgSelectionColor", "ffffff");
		properties.put("Menu.DefaultListCellRenderer.showNumbers", "false");
		properties.put("DefaultListCellRenderer.showNumbers", "false");
		Environment.getInstance().applyProperties(properties);
		Platform platform = Platform.getInstance();
		// The current screen is refreshed so the new properties take effect.
		App curScreen = platform.getCurrent();
		curScreen.refresh();

		// With createIfNecessary set to true, a first run gets a new empty store, so hasRecords is
		// false and the sign-up page is chosen later.
		RecordStore recordStore = null;
		try {
			// Open the record/ data store
			recordStore = RecordStore.openRecordStore("Bollywoodji", true,
					RecordStore.AUTHMODE_ANY, true);
			if (recordStore.getNumRecords() == 0) {
				hasRecords = false;
			} else {
				hasRecords = true;
			}
		} catch (Exception e) {
			System.out.println("in catch for rec"+e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				recordStore.closeRecordStore();
			} catch (RecordStoreException recException) {
				recException.printStackTrace();
			}

		}
		// Settings were enabled in startApp and are disabled again here; any failure is ignored.
		try {
			SystemOptions system = (SystemOptions) Environment.getInstance().getSettings().getSystemOptions();
			system.setEnabled(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Every page shares the same detail screens and menu list and reports its commands to
	 * onStatusEvent.
	 */
	private SectionScreen createPage(String name) {
		currentPage = new SectionScreen(name, detailsScreen, photoViewScreen,
				feedbackScreen, menuList);
		currentPage.addCommandListener(this);
		
		AppContext.getInstance().putScreen(name, currentPage);
		return currentPage;
	}

	/**
	 * Because of the finally block, doPauseApp runs whether or not the first call threw, so on a
	 * normal path it runs twice; destroyApp has the same shape for doEndApp.
	 */
	public void pauseApp() {
		try {

			Agent.doPauseApp();

		} catch (Throwable t) {
			Agent.doLogException(t, 3508);
		} finally {
			Agent.doPauseApp();
		}

	}

	public void destroyApp(boolean unconditional) {
		try {

			Agent.doEndApp();

		} catch (Throwable t) {
			Agent.doLogException(t, 3509);
		} finally {
			Agent.doEndApp();
		}
	}

	/**
	 * The label comes from the selected tab item for TabEvents and from the command otherwise. If
	 * the label names a registered page, that page becomes WaitScreen's return screen before the
	 * branches run.
	 */
	public final void onStatusEvent(Event event) {
		WaitScreen.shown = false;
		Object evSrc = event.getSource();
		String command;
		photosActive = false;
		if (evSrc instanceof TabEvent) {
			command = ((TabEvent) evSrc).getSelectedItem().toString();
		} else {
			command = event.getCommand().getLabel();
		}
		App curScreen;
		SectionScreen page = AppContext.getInstance().getScreen(command);
		if (page != null) {
			WaitScreen.getInstance().setReturnScreen(page);
		}
		Platform platform = Platform.getInstance();

		// "Search" and "Sign Up" show their pages without closing a dialog; unknown labels show
		// nothing and only reach the controller handling below.
		if (command.equals("Home")) {
			if(Dialog2.current != null)
				Dialog2.current.dispose();
			Dialog2.showing = false;
			homePage.show();
		} else if (command.equals("Exit")) {
			Agent.doEndApp();

			// notify the application that it can be destroyed
			notifyDestroyed();

		} else if (command.equals("Filmy Gupshup")) {
			filmyGupshupPage.show();
			AppContext.closeDialog(filmyGupshupItem);
		} else if (command.equals("Reviews")) {
			reviewsPage.show();
			AppContext.closeDialog(reviewsItem);
		} else if (command.equals("Star Talk")) {
			starTalkPage.show();
			AppContext.closeDialog(starTalkItem);
		} else if (command.equals("Videos")) {
			videosPage.show();
			AppContext.closeDialog(videosItem);
		} else if (command.equals("Photos")) {
			photosActive = true;
			photosPage.show();
			AppContext.closeDialog(photosItem);
		} else if (command.equals("Music")) {
			musicPage.show();
			AppContext.closeDialog(musicItem);
		} else if (command.equals("Search")) {
			searchPage.show();
		} else if (command.equals("Sign Up")) {
			signUpPage.show();
			
		}
		// page is replaced by the screen now current, so the disposal below applies to the page
		// just shown.
		curScreen = platform.getCurrent();
		if (curScreen instanceof SectionScreen) {
			page = (SectionScreen) curScreen;
		}

		// "More" reloads the current page and skips controller disposal.
		if (command.equals("More")) {
			page.reloadPage();
			return;
		}
		Dialog2 ctrl = null;
		if (page != null) {
			ctrl = page.getController();
			if (ctrl != null) {
				// Every command except "Back" disposes the page's controller. For example, after
				// "Reviews", if reviewsPage is current, reviewsItem is disposed here as well as
				// closed above.
				if (!command.equals("Back")) {
					ctrl.dispose();
				}
			}
		}
	}

	/**
	 * Package-level static readers let other classes reach these private fields through an
	 * instance.
	 */
	static String getVersion(Bollywoodji x) {
		return x.version;
	}

	static String getVersionUrl(Bollywoodji x) {
		return x.versionUrl;
	}

	static Bitmap getLogoImage(Bollywoodji x) {
		return x.logoImage;
	}

	static Bitmap getBannerImage(Bollywoodji x) {
		return x.bannerImage;
	}

}
