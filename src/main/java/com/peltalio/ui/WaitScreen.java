/*
 * Single shared modal wait dialog with an animated spinner. showWait and showWaitFor open it inset
 * by a padding derived from the screen height. dismissWait closes it and, unless
 * SectionScreen.loading is true, shows and repaints the screen given to setReturnScreen. That
 * return screen must be set first, or dismissWait throws NullPointerException.
 */
package com.peltalio.ui;

import java.io.IOException;

import unnamed.Font;
import unnamed.MenuTitle;
import unnamed.App;
import unnamed.Bitmap;
import unnamed.Border;
import unnamed.Dialog;
import unnamed.Platform;

public final class WaitScreen extends Dialog {
    
    private App returnScreen;
    Runnable onDone;
    
    private static WaitScreen instance;
    public static boolean shown=false;
    
    private WaitScreen() {
        super();        
        getDialogStyle().setBgColor(0x717DAA);
        getDialogStyle().setBorder(Border.create(6,6,0xE3EF5A));  
        
        setTitleFont(Font.create(1, false, 400));
        
        // The text stays as content only if the spinner image fails to load; otherwise the
        // animation replaces it.
        setContent(new MenuTitle("Please Wait    "));
        try {

            Bitmap back = Bitmap.load("/com/peltalio/images/wait-circle.png");
            AnimatedSprite bar = new AnimatedSprite(back);
            setContent(bar);
            bar.startAnimation();            
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        
        // Vertical margin: a third of the space left by the command and title bars
        padding=Platform.getInstance().getScreenHeight()-(getCommandBar().getLayoutHeight()+getTitleBar().getLayoutHeight());
        padding=padding/3;
        
        
        addCommand(new ContinueAction(this, "Back"));
    }
    
    public static WaitScreen getInstance() {
        if(instance == null)
            instance = new WaitScreen();
        
        return instance;
    }
    
    public void dismissWait() {
        setExitTransition(null);
        this.dismiss();
        if(!SectionScreen.loading)
        {
            returnScreen.show();
            returnScreen.repaint();
        }
    }
    
    public void setReturnScreen(App screen) {
        this.returnScreen = screen;
    }
    
    public void showWait() {
        setEntryTransition(null);
        super.showAt(padding, padding, 20, 20, true, false);        
    }
    
    private int padding;
    /**
     * Works like showWait, but first stores onDone in the package-visible field.
     */
    public void showWaitFor(Runnable onDone) {
        this.onDone = onDone;
        setEntryTransition(null);
        super.showAt(padding, padding, 20, 20, true, false);        
    }
}
