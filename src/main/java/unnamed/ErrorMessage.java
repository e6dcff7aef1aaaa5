package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * Text on several lines, wrapped at spaces to the width it has. It shows at least setRows lines
 * and setColumns characters. When it is editable and enabled, FIRE edits its text.
 */
public class ErrorMessage extends Component2 {
    private static final int[] SIZES = { 0, 8, 16 };
    private String text;
    private int rows = 1;
    private int columns = 1;
    private int spacing = 1;
    private boolean wrapText = true;
    private boolean bordered;
    private BackgroundStyle textStyle;

    public ErrorMessage(final String text) {
        super();
        this.text = text;
        setFocusable(true);
        setEditable(true);
    }

    public final void setText(final String text) {
        this.text = text == null ? "" : text;
        refresh();
    }

    public final String getText() {
        return text;
    }

    public final void setRows(final int rows) {
        this.rows = rows;
        refresh();
    }

    public final void setColumns(final int columns) {
        this.columns = columns;
        refresh();
    }

    /**
     * The pixels between lines.
     */
    public final void setSpacing(final int spacing) {
        this.spacing = spacing;
        refresh();
    }

    public final void setWrapText(final boolean wrapText) {
        this.wrapText = wrapText;
        refresh();
    }

    /**
     * Draws a one-pixel frame in the text colour when the style has no border of its own.
     */
    public final void setBordered(final boolean bordered) {
        this.bordered = bordered;
        repaint();
    }

    /**
     * The style whose font and colour the text is drawn in, instead of the component's own.
     */
    public final void setTextStyle(final BackgroundStyle textStyle) {
        this.textStyle = textStyle;
        refresh();
    }

    /**
     * The MIDP size of the font: 0 medium, 1 small, 2 large; face and style stay.
     */
    public final void setFontSize(final int size) {
        final Font font = getStyle().getFont();
        getStyle().setFont(Font.createFont(font.getFace(), font.getStyle(), SIZES[size]));
    }

    public void setWidth(final int width) {
        if (width != getWidth()) {
            super.setWidth(width);
            invalidate();
        }
    }

    private BackgroundStyle textStyle() {
        return textStyle != null ? textStyle : getCurrentStyle();
    }

    /**
     * The lines of the text: broken at new lines and, when wrapping, at the last space that fits.
     */
    final Vector lines() {
        final Font font = textStyle().getFont();
        final int width = (getWidth() > 0 ? getWidth() : Platform.getInstance().getDisplayWidth()) - insetLeft() - insetRight();
        final Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            while (wrapText && width > 0 && line.length() > 1 && font.stringWidth(line) > width) {
                // the longest start that fits, grown a character at a time from the left
                int cut = 0;
                while (cut < line.length() - 1 && font.stringWidth(line.substring(0, cut + 1)) <= width) {
                    cut++;
                }
                final int space = line.lastIndexOf(' ', cut);
                cut = space > 0 ? space : Math.max(1, cut);
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    protected Dimension computePreferredSize() {
        final Font font = textStyle().getFont();
        final Vector lines = lines();
        int width = columns * font.charWidth('M');
        for (int i = 0; i < lines.size(); i++) {
            width = Math.max(width, font.stringWidth((String) lines.elementAt(i)));
        }
        final int count = Math.max(rows, lines.size());
        return new Dimension(width + insetLeft() + insetRight(), count * (font.getHeight() + spacing) - spacing + insetTop() + insetBottom());
    }

    public void paint(final TranslatedGraphics g) {
        super.paint(g);
        final BackgroundStyle style = textStyle();
        final Font font = style.getFont();
        if (hasFocus() && isFocusable()) {
            g.setColor(Environment.getInstance().getColor("bgSelectionColor", 0x3A415B));
            g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
            g.drawRect(getX() + 1, getY() + 1, getWidth() - 3, getHeight() - 3);
        } else if (bordered && getStyle().getBorder() == null) {
            g.setColor(style.getFgColor());
            g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
        }
        g.setColor(style.getFgColor());
        g.setPaint(font);
        final Vector lines = lines();
        int y = getY() + insetTop();
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), getX() + insetLeft(), y);
            y += font.getHeight() + spacing;
        }
    }

    /**
     * The TextField constraints the text is edited with.
     */
    int constraints() {
        return TextField.ANY;
    }

    boolean handleKey(final int action) {
        if (action == javax.microedition.lcdui.Canvas.FIRE && isEditable() && isEnabled()) {
            Platform.getInstance().edit(this);
            return true;
        }
        return false;
    }

    /**
     * The end of an edit: the new text when the user accepted it.
     */
    void finishEdit(final boolean accepted, final String value) {
        if (accepted) {
            setText(value);
        }
        success = accepted;
    }
}
