/*
 * Builds one content section of the app and routes what happens when the user picks an item from
 * its list. The constructor builds a header with the logo, the title and paging arrows, and
 * registers commands that depend on the section name. When a TabEvent list is added, addRegion
 * wires its selections through DelegatingListener. onItemSelected then uses the controller's name
 * to page the list, open the detail screen, show a story or photo, or open a platform URL. The
 * static fields current, loading and searchBar, together with Dialog2.singlePage, are state shared
 * with other classes. The package-level static accessors let the command classes read and change
 * this screen's private state.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.App;
import unnamed.Bitmap;
import unnamed.Border;
import unnamed.Callback;
import unnamed.Container;
import unnamed.Component2;
import unnamed.Dialog;
import unnamed.Dialog2;
import unnamed.FeedHandler;
import unnamed.Event;
import unnamed.GridLayout;
import unnamed.IconLoader;
import unnamed.MenuTitle;
import unnamed.Layout;
import unnamed.LoadException;
import unnamed.Platform;
import unnamed.AppContext;
import unnamed.SearchBar;
import unnamed.SignUpForm;
import unnamed.SmsSender;
import unnamed.Style;
import unnamed.TabEvent;

public final class SectionScreen extends App implements CommandListener {
    
    /**
     * Supplies the list's pages, and its getName() value picks the branch taken in onItemSelected.
     * setController must run before any item is selected, because onItemSelected dereferences it
     * without a check.
     */
    private Dialog2 controller = null;  
    
    /**
     * Set by addRegion when a TabEvent component is added.
     */
    private TabEvent list;
    
    /**
     * Compared with "Home", "Search", "Sign Up", "Reviews", "Photos", "Star Talk" and
     * "SearchDetails" to choose commands, the title and key handling.
     */
    private String section;
   
    private Callback exitCommand = new Callback("Exit");
    
    private Callback homeCommand = new Callback("Home");
    
    private Callback moreCommand = new Callback("More");
    
    private Bitmap headerLogo = null;
    
    private MenuTitle headerBar = null;
    
    private MenuTitle titleItem = null;

    private MenuTitle leftArrow;
    
    private MenuTitle rightArrow;
    
    /**
     * Holds the time in ms of the last key press that keyPressed accepted, rather than a future
     * deadline.
     */
    private long ignoreTouchEventsUntil;
    
    private Bitmap leftArrowIcon;
    
    private Bitmap rightArrowIcon;
    
    /**
     * Detail screen that setCurrentItem fills for single items and stories.
     */
    private SplashScreen navigator = null;
    
    private IconLoader currentItem;
    
    /**
     * Static, so it is shared across all instances; each Search screen that is constructed
     * replaces it.
     */
    private static SearchBar searchBar;
    
    /**
     * Screen that BackCommand, FeedbackSender and showPrevious return to. It is assigned by
     * showAlerts and showFeedbackForm.
     */
    public static App current;
    
    /**
     * onItemSelected's Photos branch clears it. WaitScreen.dismissWait shows its return screen
     * only while this is false.
     */
    public static boolean loading;
    
    /**
     * Position in feed.urls of the photo on display; showNextPhoto loads the entry at photoIndex +
     * 1.
     */
    private int photoIndex;

    /**
     * Assigned only through setFeed; the local variable of the same name in onItemSelected does
     * not update it.
     */
    private FeedHandler feed;
	
    /**
     * LCDUI commands for the SMS form. commandAction treats every command other than
     * sendSmsCommand as going back.
     */
    private Command sendSmsCommand = new Command("Send SMS", Command.SCREEN, 1);    
	private Command backCommand = new Command("Back", Command.EXIT, 1);   
	/**
	 * Recreated on each showSmsForm call and read by commandAction when sending.
	 */
	private TextField toField;
	    
    private Callback feedbackCommand;
    
    private Callback freeSmsCommand;
    
    private SmsAlertScreen alertScreen;
    /**
     * Index of the most recently selected list row.
     */
    private int currentCount = 0;
    
    /**
     * Replaced each time a detail or a story is shown.
     */
    private Callback nextCommand;
    
    private Callback backToReviewCommand;
    
    private PhotoViewScreen photoNavigator;
    
    private FeedbackScreen feedbackScreen;
    /**
     * Leaves section null, so any method that calls section.equals would throw
     * NullPointerException on an instance built this way.
     */
    public SectionScreen() {
        
    }
    
    public SectionScreen(String name, SplashScreen detailsScreen, PhotoViewScreen photoViewScreen, FeedbackScreen feedbackScreen, SmsAlertScreen alertScreen) {
        
        // Starting from construction time means a key press within 50 ms of building the screen is
        // dropped.
        ignoreTouchEventsUntil = System.currentTimeMillis();
        this.section = name;
        this.navigator = detailsScreen;
        this.photoNavigator = photoViewScreen;
        this.feedbackScreen = feedbackScreen;
        this.alertScreen = alertScreen;
        
        //Inits the style
        setStyle(Style.create(300, false));
        getStyle().setBgColor(0x515E81);
        getStyle().setPadding(0, 2, 2, 2);
        
        // Hides the title bar
        setTitleVisible(false);
        setLayout(new Layout());
        
        backToReviewCommand=new ReturnCommand(this, "Back");
        
        // The loads run in order, and an IOException on one of them skips every later step in this
        // block.
        try {
            headerLogo = Bitmap.load(AppContext.resourcePath +"images/header_logo.png");
            leftArrowIcon=Bitmap.load(AppContext.resourcePath + "images/icon_left_arrow.png");
            leftArrow=new MenuTitle();
            rightArrowIcon=Bitmap.load(AppContext.resourcePath + "images/icon_right_arrow.png");
            rightArrow=new MenuTitle();
            
            leftArrow.getStyle().setTransparency(0);
            rightArrow.getStyle().setTransparency(0);
            
            leftArrow.getStyle().setPadding(2, 2, 2, 2);
            rightArrow.getStyle().setPadding(2, 2, 2, 2);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
         //header bar
         this.headerBar = new MenuTitle(this.headerLogo);        
         this.headerBar.getStyle().setPadding(0, 0, 2, 2);
         this.headerBar.getStyle().setBgColor(0x515E81, true);
         this.headerBar.getStyle().setBorder(Border.createDefault());
                             
        
        // Holds the header bar and the title row, plus the search bar or sign-up form for those
        // sections, and is placed in the North region at the end.
        Container container = new Container();
        container.setLayout(new GridLayout(2));
        container.getStyle().setPadding(0, 0, 2, 2);
        container.addComponent(this.headerBar);
        
        //Setting the title
                
        this.titleItem = new MenuTitle(this.section);
        // The SearchDetails section displays "Search results" instead of its raw name.
        if(this.section.equals("SearchDetails"))
        	this.titleItem.setText("Search results");
        
        
        this.titleItem.getStyle().setPadding(0, 0, 2, 2);
        this.titleItem.getStyle().setFont(Bollywoodji.boldFont);
        this.titleItem.getStyle().setTransparency(0);
        this.titleItem.getStyle().setFgColor(0xffffff, true);
        
        Container container2 = new Container();
        container2.getStyle().setPadding(0, 0, 2, 2);
        container2.getStyle().setBorder(Border.createDefault());
        container2.getStyle().setBgColor(0x3A415B, true);
        container2.getStyle().setTransparency(100);
        
        // The row order is left spacer, left arrow, title, right arrow and right spacer.
        MenuTitle leftSpacer = new MenuTitle();
        leftSpacer.getStyle().setPadding(0, 0, 2, 2);
        leftSpacer.getStyle().setTransparency(0);

        //for left arrow
        container2.addComponent(leftSpacer); 
        container2.addComponent(leftArrow);
        container2.addComponent(this.titleItem);
        //for Right arrow
        container2.addComponent(rightArrow);
        
        // More and Home are added for every section except Home. The Search branch below adds
        // homeCommand a second time.
        if(!this.section.equals("Home"))
        addCommand(moreCommand);
        
        MenuTitle rightSpacer=new MenuTitle();
        rightSpacer.getStyle().setTransparency(0);
        container2.addComponent(rightSpacer);
        
        container.addComponent(container2);
        
        // Exit is bound to soft key 0 on every section.
        setSoftKey(exitCommand, 0);
        if(!this.section.equals("Home"))
        	addCommand(homeCommand);
        
        if(this.section.equals("Search")) {
            
            //Creating search bar for Search screen
            searchBar = new SearchBar();
            container.addComponent(searchBar);
            container.getStyle().setBorder(null);
            container.getStyle().setTransparency(0);
            container.setScrollable(false);
            clearPage();
            
            Callback findCommand = new ShowMenuCommand(this, "Find");
            addCommand(homeCommand);
            addCommand(findCommand);
        }        
        else if(this.section.equals("Sign Up")) {
            // The Enter command receives the form so it can act on what the user typed.
            SignUpForm signupForm=new SignUpForm();
            container.addComponent(signupForm);
            clearPage();
            this.addCommand(new ScheduleTaskCommand(this,"Enter",signupForm));
        }
        
        // Feedback and Free SMS are only created here; setRightArrowVisible is what adds them.
        Callback inviteCommand = new SecondActionCommand(this, "Invite friends");
       
        feedbackCommand = new ReloadCommand(this, "Feedback");
        freeSmsCommand = new StopCommand(this, "Free SMS Alerts");
        
        if(!this.section.equals("Sign Up"))
            addCommand(inviteCommand);
                
        // Goes through the overridden addRegion below, which does nothing extra for a non-TabEvent
        // container.
        addRegion("North", container);
    }
    
    public String getSectionName() {
        return this.section;
    }
    
    /**
     * A TabEvent is remembered as the list. Outside Home, and only while no wait screen is flagged
     * as shown, its length is set to 10 and a DelegatingListener over this screen is attached.
     */
    public void addRegion(Object evt, Component2 comp) {
        super.addRegion(evt, comp);
        if(comp instanceof TabEvent) {
            this.list = (TabEvent)comp;
            if (!this.section.equals("Home") && !WaitScreen.shown) {
                this.list.setLength(10);
                this.list.addCommandListener(new DelegatingListener(this));
            }
        }
    }

    /**
     * Reacts to a selected list row and branches on the controller's name and Dialog2.singlePage.
     * Reviews in multi-page mode drill into the chosen review list. Star Talk, or any single-page
     * list, opens the row on the detail screen. Otherwise the row's feed is loaded and its first
     * entry is shown or opened according to the section.
     */
    public void onItemSelected(Event aci) {
    	TabEvent list2 = (TabEvent)aci.getSource();
        IconLoader pj = (IconLoader)list2.getSelectedItem();
        // Recorded before the null check, so an empty selection still updates currentCount.
        currentCount=list2.getIndex();
        if (pj == null) {
            return;
        }
        
        String url2 = AppContext.getInstance().getMobileUrl() + "/" + pj.category;
        String cn = controller.getName();
        
        // pageCount holds a decimal page count, for example "3", which turns single-page mode off. A
        // non-numeric value makes parseInt throw NumberFormatException.
        if(pj.pageCount != null) {
        	int count = Integer.parseInt(pj.pageCount);
            if(count <= 1) {
            	Dialog2.singlePage = true;
            }
            else {
            	Dialog2.singlePage=false;
            }   
        	System.out.println("count is::" + count);
            
        }
        
        // When pageCount is null, singlePage keeps whatever value it had. Drilling into Reviews
        // switches the controller to the row's URL and turns on single-page mode, so the next
        // selection on this screen takes the detail branch below.
        if(cn.equals("Reviews") && !Dialog2.singlePage) {
            controller.setUrl(url2);
            Dialog2.singlePage = true;
            controller.reset();
            repaint();
            removeCommand(moreCommand);
        }
        else if(cn.equals("Star Talk") || Dialog2.singlePage) {
            // The detail screen gets Next and Section Home commands. The Next label stays null for
            // any section other than Star Talk or Reviews.
            navigator.clearPage();
            navigator.setListener(this);
            
            setCurrentItem(pj);
            
            Callback topCommand=new RefreshCommand(this, "Section Home");
            
            String label=null;
            if(cn.equals("Star Talk"))
                label="Next Star";
            else if(cn.equals("Reviews"))
                label="Next Review";
            
            nextCommand=new NextItemCommand(this, label);
            navigator.addCommand(nextCommand);
            navigator.addCommand(topCommand);
            
            navigator.show();
            return;
        }
        
        // A failed load is logged and leaves feed null, which ends the method below.
        FeedHandler feed = null;
		try {
			
			feed = AppContext.getInstance().loadFeature(url2);	
			
		} catch (LoadException e) {
			e.printStackTrace();
			
		}
        if(feed == null){
        	
        	return;
        }
        
        // Only the first entry of the loaded feed is used.
        Vector list = feed.entries;
        IconLoader pj2 = null;
        if(list != null && list.size() != 0) {
            pj2 = (IconLoader)list.elementAt(0);
        }
        if(pj2 == null){
        	
        	return;
        }
        
        
        // Videos and Music hand the entry's category URL to the platform, and no screen changes
        // here.
        if(cn.equals("Videos") || cn.equals("Music")) {
        	url2=AppContext.getBaseUrl() + pj2.category;
        	AppContext.getInstance().openPlatformUrl(url2);	
		}
        
        else if(cn.equals("Filmy Gupshup")) {
            showStory(pj2);
            return;
        } 
        else if(cn.equals("Details")) {
        	
        }
        else if(cn.equals("SearchDetails")) {
        	// For search results, a story opens only when the search text is exactly "News".
        	String st = searchBar.getSearchText();
            if(st.equals("News")) {
                showStory(pj2);
            }
            
            return;
        }
        else if(cn.equals("Photos")) {
            
        	// This branch uses the selected row pj, not the loaded entry pj2, for both the icon
        	// and the next-photo command.
        	loading = false;
            String photoUrl =  AppContext.getBaseUrl()+pj.iconPath;
            
            
            int finalWidth = getWidth();
            // The photo is requested at the space below the header. For example, a 240x320 screen
            // with a 30 px logo and a 20 px title gives 240x260 (320 - 30 - 20 - 10).
            int finalHeight = getHeight() - headerLogo.getHeight() - titleItem.getHeight() - 10;
            
            Bitmap photo=pj.loadIcon(photoUrl + "&size=" + finalWidth+"x"+finalHeight );
            
            // The screen on display now is passed to both commands as their return target.
            App returnScreen=Platform.getInstance().getCurrent();
            
            photoNavigator.clearPage();
            Callback sectionHomeCommand=new RefreshScreenCommand(this,"Section Home",returnScreen);
             
            Callback nextPhotoCommand=new LoadMenuCommand(this, "Next Photo",pj,returnScreen);
            // Next Photo is offered only when the row has a category.
            if(pj.category != null)
            	photoNavigator.addCommand(nextPhotoCommand);
            photoNavigator.addCommand(sectionHomeCommand);
		
            // The photo screen is shown only if loading is still false after the icon load above.
            if(!loading) {
            photoNavigator.logoItem.setIcon(photo);
            
            photoNavigator.show();
            }
        }
    }
    /**
     * Fills the detail screen with a story and adds Next Story, Section Home and Read More
     * commands. It registers the detail screen as the wait dialog's return screen, so a later
     * dismissWait lands on the story.
     */
    private void showStory(IconLoader pj) {

    	AppContext.getInstance().getCurrentScreen().dismissWait();
        navigator.clearPage();
        Callback topCommand=new ParentLinkCommand(this, "Section Home");
        
        Callback linkCommand=new OpenLinkCommand(this, "Read More");
        
        nextCommand=new AdvanceScreenCommand(this, "Next Story");
        navigator.addCommand(nextCommand);
        navigator.addCommand(topCommand);
        navigator.addCommand(linkCommand);
        
        navigator.setListener(this);
        
        AppContext.getInstance().getCurrentScreen().setReturnScreen(navigator);
        
        setCurrentItem(pj);
        
        // A second dismissWait runs only if a WaitScreen is still the platform's current screen.
        if(Platform.getInstance().getCurrent() instanceof WaitScreen) {            
        	AppContext.getInstance().getCurrentScreen().dismissWait();        	
        }
        
        navigator.show();  
    }
    
    public TabEvent getList(){
    	return this.list;
    }
    
    public void setController(Dialog2 controller) {
        this.controller = controller;
    }
    
    /**
     * Returns the controller
     * */
    public Dialog2 getController(){
    	return this.controller;
    }
    
    /**
     * Acts only while a SectionScreen is current, the section is not Home and a controller is set.
     * LEFT goes to the previous page and RIGHT to the next page, both only in multi-page mode.
     */
    public void keyPressed(int keyCode){
    	super.keyPressed(keyCode);
    	
    	// Keys are ignored while another screen, such as a dialog, is in front.
    	if(!(Platform.getInstance().getCurrent() instanceof SectionScreen))
    		return;
    	
    	long ct = System.currentTimeMillis();
    	
        // Ignores key presses that arrive within 50 ms of the previous one
        if (ct - ignoreTouchEventsUntil < 50) {
            return;
        }
        // The timestamp updates before the Home check, so presses on Home also restart the window.
        // With presses at 1000, 1030 and 1070 ms, the second is dropped and the third is accepted
        // (70 ms after 1000).
        ignoreTouchEventsUntil = ct;
    	
        if(section.equals("Home")){
        	
        	return;
        }
        
    	int gameKey =Platform.getInstance().getKeyAction(keyCode);
        
    	if(controller == null)
    		return;
        
    	// In single-page mode LEFT and RIGHT do nothing.
    	if (gameKey == Canvas.LEFT) {
            if(!Dialog2.singlePage) {
            	controller.previous();
                repaint();
                return;
            }
        }
        else if(gameKey == Canvas.RIGHT && !Dialog2.singlePage) {
            reloadPage();
        }
        
    }

	/**
	 * Moves the controller to the next page
	 * */
	public void reloadPage(){
    	// Photos sets Bollywoodji.photosActive before paging. controller must be non-null here,
    	// because only keyPressed checks it.
    	if(section.equals("Photos")) {
    		Bollywoodji.photosActive = true;
    	}
    	
		controller.next();
        
        repaint();
    }
    
    protected void keyRepeated (int keyCode, int gameAction){
        
    	super.keyRepeated(keyCode, gameAction);
    }
    /**
     * Setting current makes the alert screen's Back return to this screen. The alert screen is
     * created only if none was passed in.
     */
    public void showAlerts() {
        if(alertScreen == null)
            alertScreen = new SmsAlertScreen(); 
        
        current = this;
        
        Callback backCommand = new PauseCommand(this, "Back");
        Callback on= new HelpCommand(this, "Start alerts");
        alertScreen.addCommand(backCommand);
        alertScreen.addCommand(on);
        
        alertScreen.show();   
    }
    
    public void showSmsForm() {
        Display display = Display.getDisplay(AppContext.getInstance().getMidlet());
        Form smsForm = new Form("Text Message");
                
        StringItem content = new StringItem("Text\n", "Hi, I am using Bollywoodji and love it! To get it for ur mobile, click the link http://get.example/app", StringItem.HYPERLINK);
            
        // From the alert screen the recipient and text are fixed and the To field is uneditable;
        // otherwise the user types a phone number.
        if(Platform.getInstance().getCurrent() instanceof SmsAlertScreen) {
        	toField = new TextField("To", "", 100, TextField.UNEDITABLE);
        	toField.setString("5550100100");
        	content.setText("ON BOLLYWOODJI");
	    } 
	    else 
		    toField = new TextField("To", "", 100, TextField.PHONENUMBER);        
	    	        
	    smsForm.append(toField);    
	    
	    smsForm.append(content);
	                    
		smsForm.addCommand(sendSmsCommand);
		smsForm.addCommand(backCommand);
		// The form's commands come back to this screen's commandAction.
		smsForm.setCommandListener(this);
		        
	    display.setCurrent(Agent.doScreenChanged(smsForm));
    }
    
    public void showFeedbackForm(){
    	// Setting current makes Submit and Back on the feedback screen return here.
    	current = this;
        
        Callback submitCommand = new SubmitCommand(this, "Submit");
        Callback backCommand = new BackCommand(this, "Back");
        feedbackScreen.addCommand(submitCommand);
        feedbackScreen.addCommand(backCommand);
    	
        feedbackScreen.show();    
    }
    protected Callback showMenuDialog(Dialog dialog) {
        
        // The menu takes a quarter of the screen width, or a width of 0 in the wide layout.
        int width = (int)(getWidth() * 0.25f);
	        
	    if(isWideLayout()){
	    	width = 0;
	    }
        
        int cols = getCommandCount();
        
        // A command count of zero makes this division throw ArithmeticException.
        int rowHeight = dialog.getCommandBar().getButton(0).getPreferredSize().getHeight() / cols;
        int preferredHeight = rowHeight * (cols + 1);
        
        preferredHeight= preferredHeight + 5;
        
        
        // The menu height is one row per command plus one extra row and 5 px. For example, a 60 px
        // button with 3 commands gives rows of 20, a height of 85 and, on a 320 px screen, y =
        // 235. The value is clamped to 0 and passed as showAt's first argument.
        int y=getHeight()-preferredHeight;
        
        if(y<0)y=0;
            
        return dialog.showAt(y, 0, width, 30,false);
            
    }
    
    public MenuTitle setLeftArrowVisible(boolean enabledis){    
      System.out.println("enabledis::" +enabledis);
        // The arrow icon appears only when enabled and in multi-page mode; otherwise the icon is
        // cleared.
        if(enabledis) {
              if(!Dialog2.singlePage)leftArrow.setIcon(leftArrowIcon);
              else leftArrow.setIcon(null);
      }
      else {
          leftArrow.setIcon(null);          
      }
        return leftArrow;      
      
    }
    
    public MenuTitle setRightArrowVisible(boolean enabledis){    
        
    	// Calls clearPage and then adds the screen's commands again on every call.
    	clearPage();
    	
      // Back to the review list is offered only on Reviews in single-page mode.
      if(section.equals("Reviews") && Dialog2.singlePage)
          addCommand(backToReviewCommand);
      
      addCommand(moreCommand);
      setSoftKey(exitCommand, 0);
      addCommand(feedbackCommand);
      addCommand(freeSmsCommand);
      if(!section.equals("Home")){
      	addCommand(homeCommand);
      }
      
      // When disabled, the arrow is cleared and More is removed, so no next-page command remains.
      if(enabledis) {
          
          if(!Dialog2.singlePage)rightArrow.setIcon(rightArrowIcon);
          else rightArrow.setIcon(null);
                
      }
      else {
          rightArrow.setIcon(null);
          removeCommand(moreCommand);
      }
              
     
      return rightArrow;      
      
    }
    
    /**
     * headline must be non-null, because indexOf is called on it.
     */
    private void setCurrentItem(IconLoader pj2) {
        this.currentItem = pj2;
        int pos = pj2.headline.indexOf(":");
        String head;
        String content;

        // Star Talk headlines carry "head:content" in one field
        if(pos != -1 && this.section.equals("Star Talk")) {
            // For example, "Star:Hello" becomes the head "Star" and the content "Hello". Outside
            // Star Talk the headline and content are used unchanged, even if the headline contains
            // a colon.
            head = pj2.headline.substring(0, pos);
            content = pj2.headline.substring(pos + 1);
        }
        else {
            head = pj2.headline;
            content = pj2.content;
        }
        navigator.headerItem.setText(head);
        navigator.contentPanel.setText(content + "                                                                    ");
        navigator.logoImage.setIcon(pj2.nextIcon());
    }
    
    public IconLoader getCurrentItem() {
    	return this.currentItem;
    }
    
    /**
     * On each show, a Search screen refreshes the shared search bar.
     */
    protected void onShow() {
        super.onShow();
        if(this.section.equals("Search"))
            searchBar.refresh();
    }  
    
    /**
     * current must have been set by showAlerts or showFeedbackForm, otherwise this throws
     * NullPointerException.
     */
    public void showPrevious() {
        current.show();        
    }
    /**
     * Chooses the message and the back target with the same check of whether Platform reports an
     * SmsAlertScreen as current, which is also the check showSmsForm used to pick the recipient
     * field.
     */
    public void commandAction(Command c, Displayable d) {
			try {
			if (c == sendSmsCommand) {
				
				
				String to = toField.getString();
										
				SmsSender sender = new SmsSender(to);
				
		        if(Platform.getInstance().getCurrent() instanceof SmsAlertScreen) {
	                sender.sendSms("ON BOLLYWOODJI");
	            } else
	            	sender.sendSms("Hi, I am using Bollywoodji and love it! To get it for ur mobile, click the link http://get.example/app");
				
			}
			else {
                if(Platform.getInstance().getCurrent() instanceof SmsAlertScreen)
                    alertScreen.show();
                else Bollywoodji.homePage.show();
				
			} 
		}catch (Throwable t) {
			// Reported under a fixed numeric code that identifies this handler.
			Agent.doLogException(t, 3531);
		}
	}
    
    /**
     * The static accessors below give the package's command classes access to the private state of
     * a given screen.
     */
    static Dialog2 controllerOf(SectionScreen screen) {
        return screen.controller;
    }
    
    static SplashScreen navigatorOf(SectionScreen screen) {
        return screen.navigator;
    }
    
    static int currentCountOf(SectionScreen screen) {
        return screen.currentCount;
    }
    
    static void setCurrentCount(SectionScreen screen, int count) {
        screen.currentCount = count;
    }
    
    static void showItem(SectionScreen screen, IconLoader pj) {
        screen.setCurrentItem(pj);
    }
    
    static void setFeed(SectionScreen screen, FeedHandler feed) {
        screen.feed = feed;
    }
    
    /**
     * Loads the photo after the current one and shows it on the photo screen
     * */
    static void showNextPhoto(SectionScreen screen, IconLoader photo) {
        // Requires setFeed to have run and photoIndex+1 to be less than urls.size(). Otherwise elementAt
        // throws.
        screen.photoNavigator.clearPage();
        String photoUrl = AppContext.getBaseUrl() + screen.feed.urls.elementAt(screen.photoIndex + 1);
        int finalWidth = screen.getWidth();
        int finalHeight = screen.getHeight() - screen.headerLogo.getHeight() - screen.titleItem.getHeight() - 10;
        String sizedUrl = photoUrl + "&size=" + finalWidth + "x" + finalHeight;
        // ShowWaitTask is passed to postLater and PhotoLoadTask to runInBackground. The photo
        // screen's commands are then added and the screen is shown.
        Platform.getInstance().postLater(new ShowWaitTask(screen));
        Platform.getInstance().runInBackground(new PhotoLoadTask(screen, photo, sizedUrl));
        Callback nextPhotoCommand = new NextPhotoCommand(screen, "Next Photo", photo);
        Callback sectionHomeCommand = new PhotoHomeCommand(screen, "Section Home");
        screen.photoNavigator.addCommand(nextPhotoCommand);
        screen.photoNavigator.addCommand(sectionHomeCommand);
        screen.photoNavigator.show();
    }
    
    static PhotoViewScreen photoNavigatorOf(SectionScreen screen) {
        return screen.photoNavigator;
    }
    
    static int photoIndexOf(SectionScreen screen) {
        return screen.photoIndex;
    }
    
    static FeedHandler feedOf(SectionScreen screen) {
        return screen.feed;
    }
    
    static void setPhotoIndex(SectionScreen screen, int index) {
        screen.photoIndex = index;
    }
    
    /**
     * Null until a Search screen has been constructed.
     */
    static SearchBar getSearchBar() {
        return searchBar;
    }
    
}
