package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A list with one selected item: UP and DOWN move the selection (round from one end to the other
 * with wrap around), FIRE tells the listeners. Its items are its own, or those of the page that a
 * Dialog2 controller has loaded. A TabProvider renders each row, and its footer under the rows;
 * without one a row is the item's text, numbered unless "DefaultListCellRenderer.showNumbers" is
 * "false" (the command menu reads its "Menu." properties). Rows that do not fit scroll.
 */
public class TabEvent extends Component2 {
    private final Vector items = new Vector();
    private final Dialog2 model;
    private final EventDispatcher listeners = new EventDispatcher();
    private final MenuTitle cell = new MenuTitle();
    private TabProvider renderer;
    private boolean wrapAround;
    private int length = Integer.MAX_VALUE;
    private int selected;
    private int first;
    String prefix = "";

    public TabEvent() {
        this(null);
    }

    public TabEvent(final Dialog2 model) {
        super();
        this.model = model;
        if (model != null) {
            model.component = this;
        }
        setFocusable(true);
        getStyle().setBgColor(0xFFFFFF);
        getStyle().setTransparency(255);
    }

    public final void addItem(final Object item) {
        items.addElement(item);
        refresh();
    }

    public final void setWrapAround(final boolean wrapAround) {
        this.wrapAround = wrapAround;
    }

    public final void setRenderer(final TabProvider renderer) {
        this.renderer = renderer;
        refresh();
    }

    /**
     * Shows at most this many items.
     */
    public final void setLength(final int length) {
        this.length = length;
        refresh();
    }

    public final void addCommandListener(final StatusListener listener) {
        listeners.addListener(listener);
    }

    private Vector items() {
        return model != null ? model.entries() : items;
    }

    private int size() {
        return Math.min(items().size(), length);
    }

    public final Object getSelectedItem() {
        final Vector all = items();
        return selected < Math.min(all.size(), length) ? all.elementAt(selected) : null;
    }

    public final int getIndex() {
        return selected;
    }

    /**
     * Starts again from the first item, as when the model has loaded another page.
     */
    final void reset() {
        selected = 0;
        first = 0;
        refresh();
    }

    boolean handleKey(final int action) {
        final int size = size();
        if (action == Canvas.FIRE) {
            if (size > 0) {
                listeners.fireStatusEvent(new Event(this, null));
            }
            return size > 0;
        }
        if (action != Canvas.UP && action != Canvas.DOWN) {
            return false;
        }
        int next = selected + (action == Canvas.UP ? -1 : 1);
        if (next < 0 || next >= size) {
            if (!wrapAround || size == 0) {
                return false;
            }
            next = next < 0 ? size - 1 : 0;
        }
        selected = next;
        repaint();
        return true;
    }

    private Component2 row(final int index, final boolean current) {
        final Object item = items().elementAt(index);
        if (renderer != null) {
            return renderer.buildTabView(this, item, index, current);
        }
        final boolean numbers = Environment.getInstance().isSet(prefix + "DefaultListCellRenderer.showNumbers", true);
        cell.setText((numbers ? (index + 1) + ". " : "") + item);
        return styleRow(cell, current);
    }

    /**
     * Gives a row the list's font, and the selection colours when it is the current one.
     */
    final Component2 styleRow(final Component2 row, final boolean current) {
        final Environment environment = Environment.getInstance();
        row.getStyle().setFont(getStyle().getFont());
        row.getStyle().setTransparency(current ? 255 : 0);
        row.getStyle().setBgColor(environment.getColor(prefix + "bgSelectionColor", 0x3A415B));
        row.getStyle().setFgColor(current ? environment.getColor(prefix + "fgSelectionColor", 0xFFFFFF) : getStyle().getFgColor());
        return row;
    }

    private Component2 footer() {
        return renderer != null ? renderer.getFooterView() : null;
    }

    protected Dimension computePreferredSize() {
        int width = 0;
        int height = 0;
        for (int i = 0; i < size(); i++) {
            final Component2 row = row(i, false);
            width = Math.max(width, Container.outerWidth(row));
            height += row.getLayoutHeight();
        }
        final Component2 footer = footer();
        if (footer != null) {
            width = Math.max(width, Container.outerWidth(footer));
            height += footer.getLayoutHeight();
        }
        return new Dimension(width + insetLeft() + insetRight(), height + insetTop() + insetBottom());
    }

    public void paint(final TranslatedGraphics g) {
        super.paint(g);
        final int size = size();
        final int left = getX() + insetLeft();
        final int width = getWidth() - insetLeft() - insetRight();
        final Component2 footer = footer();
        final int bottom = getY() + getHeight() - insetBottom() - (footer != null ? footer.getLayoutHeight() : 0);
        selected = Math.max(0, Math.min(selected, size - 1));
        // the first row shown moves so that the selected one is in view
        if (selected < first) {
            first = selected;
        }
        while (first < selected && rowsHeight(first, selected) > bottom - getY() - insetTop()) {
            first++;
        }
        int y = getY() + insetTop();
        for (int i = first; i < size; i++) {
            final Component2 row = row(i, i == selected && hasFocus());
            final int height = row.getLayoutHeight();
            if (y + height > bottom && i > first) {
                break;
            }
            Container.place(row, left, y, width, height);
            row.paint(g);
            y += height;
        }
        if (footer != null) {
            Container.place(footer, left, bottom, width, footer.getLayoutHeight());
            footer.paint(g);
        }
    }

    private int rowsHeight(final int from, final int to) {
        int height = 0;
        for (int i = from; i <= to; i++) {
            height += row(i, false).getLayoutHeight();
        }
        return height;
    }
}
