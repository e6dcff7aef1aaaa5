package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A screen: its components, an optional title at the top and a bar of two soft keys at the
 * bottom. The left soft key runs the command set with setSoftKey(command, 0); without one it runs
 * the only command, or opens the menu of the commands when there are more. The right soft key
 * runs the command set at index 1, or opens the menu when the left one has a command of its own.
 * The menu is placed by showMenuDialog, which screens override. A chosen command runs its action,
 * then the command listeners get it. UP and DOWN move the focus, or scroll where nothing more can
 * take it.
 */
public class App extends Container {
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    private static final String MENU = "Menu";
    private static final int BAR_COLOR = 0x3A415B;
    private final Vector commands = new Vector();
    private final Callback[] softKeys = new Callback[2];
    private final EventDispatcher commandListeners = new EventDispatcher();
    private final Vector animations = new Vector();
    MenuTitle title = new MenuTitle("");
    private boolean titleVisible = true;
    private boolean cyclicFocus;
    private Component2 focusedComponent;
    private int frameX;
    private int frameY;
    private int frameWidth;
    private int frameHeight;

    public App() {
        super();
        setScrollable(true);
        getStyle().setTransparency(255);
        title.getStyle().setBgColor(BAR_COLOR);
        title.getStyle().setFgColor(0xFFFFFF);
        title.getStyle().setTransparency(255);
        final Platform platform = Platform.getInstance();
        setFrame(0, 0, platform.getDisplayWidth(), platform.getScreenHeight());
    }

    public void show() {
        Platform.getInstance().show(this);
    }

    /**
     * Runs each time the screen is shown: the focus goes to the first focusable component when
     * none has it.
     */
    protected void onShow() {
        final Vector focusable = new Vector();
        collectFocusable(focusable);
        if (!focusable.contains(focusedComponent) && focusable.size() > 0) {
            setFocusedComponent((Component2) focusable.elementAt(0));
        }
    }

    /**
     * Lays the screen out again and repaints it.
     */
    public void display() {
        refresh();
    }

    public final void setTitleVisible(final boolean titleVisible) {
        this.titleVisible = titleVisible;
        refresh();
    }

    /**
     * With cyclic focus, DOWN on the last focusable component goes to the first and UP on the
     * first to the last.
     */
    public final void setCyclicFocus(final boolean cyclicFocus) {
        this.cyclicFocus = cyclicFocus;
    }

    public final void setOpaque(final boolean opaque) {
        getStyle().setTransparency(opaque ? 255 : 0);
    }

    /**
     * A command with the label of one the screen has takes its place.
     */
    public final void addCommand(final Callback command) {
        for (int i = 0; i < commands.size(); i++) {
            final String label = ((Callback) commands.elementAt(i)).getLabel();
            if (label == null ? command.getLabel() == null : label.equals(command.getLabel())) {
                commands.setElementAt(command, i);
                repaint();
                return;
            }
        }
        commands.addElement(command);
        refresh();
    }

    public final void removeCommand(final Callback command) {
        commands.removeElement(command);
        for (int i = 0; i < softKeys.length; i++) {
            if (softKeys[i] == command) {
                softKeys[i] = null;
            }
        }
        refresh();
    }

    /**
     * Removes every command of the menu; the soft key commands stay.
     */
    public final void clearPage() {
        commands.removeAllElements();
        refresh();
    }

    public final void setSoftKey(final Callback command, final int index) {
        softKeys[index] = command;
        refresh();
    }

    public final int getCommandCount() {
        return commands.size();
    }

    public final void addCommandListener(final StatusListener listener) {
        commandListeners.addListener(listener);
    }

    /**
     * Wide when the display is wider than it is high.
     */
    public final boolean isWideLayout() {
        return Platform.getInstance().getDisplayWidth() > Platform.getInstance().getScreenHeight();
    }

    void dispatchCommand(final Callback command) {
        final Event event = new Event(this, command);
        command.actionPerformed(event);
        commandListeners.fireStatusEvent(event);
    }

    /**
     * What a soft key does: a command, MENU, or null for nothing.
     */
    private Object softKey(final int index) {
        if (softKeys[index] != null) {
            return softKeys[index];
        }
        if (index == 0) {
            return commands.size() == 1 ? commands.elementAt(0) : commands.size() > 1 ? MENU : null;
        }
        return softKeys[0] != null && commands.size() > 0 ? MENU : null;
    }

    public void keyPressed(final int keyCode) {
        if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
            final Object key = softKey(keyCode == SOFT_LEFT ? 0 : 1);
            if (key == MENU) {
                showMenu();
            } else if (key != null) {
                dispatchCommand((Callback) key);
            }
            return;
        }
        final int action = Platform.getInstance().getKeyAction(keyCode);
        if (focusedComponent != null && focusedComponent.handleKey(action)) {
            return;
        }
        if (action == Canvas.UP || action == Canvas.DOWN) {
            moveFocus(action == Canvas.UP ? -1 : 1);
        }
    }

    protected void keyRepeated(final int keyCode, final int gameAction) {
        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            keyPressed(keyCode);
        }
    }

    private void moveFocus(final int direction) {
        final Vector focusable = new Vector();
        collectFocusable(focusable);
        Component2 next = null;
        if (focusedComponent instanceof EditField) {
            final EditField field = (EditField) focusedComponent;
            next = direction > 0 ? field.getNextFocus() : field.getPreviousFocus();
        }
        if (next == null || !focusable.contains(next)) {
            final int index = focusable.indexOf(focusedComponent) + direction;
            next = null;
            if (index >= 0 && index < focusable.size()) {
                next = (Component2) focusable.elementAt(index);
            } else if (cyclicFocus && focusable.size() > 0) {
                next = (Component2) focusable.elementAt(direction > 0 ? 0 : focusable.size() - 1);
            }
        }
        if (next != null && next != focusedComponent) {
            setFocusedComponent(next);
        } else {
            scrollBy(direction);
        }
    }

    final void setFocusedComponent(final Component2 component) {
        if (focusedComponent != null) {
            focusedComponent.setFocus(false);
        }
        focusedComponent = component;
        component.setFocus(true);
        scrollTo(component);
    }

    /**
     * Opens the menu of the commands and runs the one chosen.
     */
    final void showMenu() {
        final Dialog menu = AppContext.getInstance().createMenu();
        final TabEvent list = new TabEvent();
        list.prefix = "Menu.";
        for (int i = 0; i < commands.size(); i++) {
            list.addItem(commands.elementAt(i));
        }
        list.setWrapAround(true);
        list.addCommandListener(menu);
        menu.addComponent(list);
        final Callback chosen = showMenuDialog(menu);
        if (chosen != null && commands.contains(chosen)) {
            dispatchCommand(chosen);
        }
    }

    /**
     * Shows the menu dialog, modal, and returns the command chosen in it. By default it sits at
     * the bottom of the screen, as high as it needs.
     */
    protected Callback showMenuDialog(final Dialog menu) {
        final int height = menu.getPreferredSize().getHeight() + barHeight(true);
        return menu.showAt(Math.max(0, getHeight() - height), 0, 0, 0, false);
    }

    /**
     * Registers an animation, ticked while this screen shows.
     */
    public final void register(final Animatable animation) {
        if (!animations.contains(animation)) {
            animations.addElement(animation);
        }
    }

    final boolean animate() {
        boolean changed = false;
        for (int i = 0; i < animations.size(); i++) {
            changed |= ((Animatable) animations.elementAt(i)).advanceFrame();
        }
        return changed;
    }

    final void setFrame(final int x, final int y, final int width, final int height) {
        frameX = x;
        frameY = y;
        frameWidth = width;
        frameHeight = height;
        setBounds(x, y, width, height - barHeight(softKey(0) != null || softKey(1) != null));
    }

    private boolean titleShown() {
        return titleVisible && title.getText().length() > 0;
    }

    private static int barHeight(final boolean shown) {
        return shown ? Font.getDefault().getHeight() + 4 : 0;
    }

    /**
     * Lays out the title, the content between it and the soft key bar, and the content's
     * components (twice, so wrapped text gets the height for its final width).
     */
    final void layoutScreen() {
        final int titleHeight = titleShown() ? title.getPreferredSize().getHeight() : 0;
        title.setBounds(frameX, frameY, frameWidth, titleHeight);
        setBounds(frameX, frameY + titleHeight, frameWidth, frameHeight - titleHeight - barHeight(softKey(0) != null || softKey(1) != null));
        doLayout();
        doLayout();
    }

    final void paintScreen(final TranslatedGraphics g) {
        paintStyle(g, getStyle(), frameX, frameY, frameWidth, frameHeight);
        paint(g);
        if (titleShown()) {
            title.paint(g);
        }
        final String left = label(softKey(0));
        final String right = label(softKey(1));
        if (left == null && right == null) {
            return;
        }
        final Font font = Font.getDefault();
        final int height = barHeight(true);
        final int y = frameY + frameHeight - height;
        g.setColor(BAR_COLOR);
        g.fillRect(frameX, y, frameWidth, height);
        g.setColor(0xFFFFFF);
        g.setPaint(font);
        if (left != null) {
            g.drawString(left, frameX + 3, y + 2);
        }
        if (right != null) {
            g.drawString(right, frameX + frameWidth - 3 - font.stringWidth(right), y + 2);
        }
    }

    private static String label(final Object key) {
        return key == null ? null : key == MENU ? MENU : ((Callback) key).getLabel();
    }

    /**
     * Paints the components; the background is painted with the whole screen.
     */
    public void paint(final TranslatedGraphics g) {
        paintChildren(g);
    }
}
