/*
 * Checks BackgroundStyle's rules without the app running. inheritFrom fills only values that are
 * not set explicitly, and it picks up later changes in the parent. The copy constructor keeps the
 * values but marks none as explicit. Setters validate their arguments and count as a change only
 * when the value differs, as isModified shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The rules of styles: inheritance, copies and setters.
 */
public class BackgroundStyleTest {

    @Test
    public void inheritingTakesWhatIsNotSetExplicitlyAndKeepsTheFlags() {
        final BackgroundStyle parent = new BackgroundStyle();
        parent.setFgColor(0x111111);
        parent.setBgColor(0x222222);
        parent.setPadding(5, 6, 7, 8);
        parent.setTransparency(100);
        final BackgroundStyle child = new BackgroundStyle();
        child.setFgColor(0xABCDEF);
        child.setBgColor(0x333333, true);
        child.inheritFrom(parent);
        assertEquals(0xABCDEF, child.getFgColor());
        assertEquals(0x222222, child.getBgColor());
        // setPadding's second argument lands on side 2 and its third on side 1.
        assertEquals(5, child.getPadding(false, 0));
        assertEquals(6, child.getPadding(false, 2));
        assertEquals(7, child.getPadding(false, 1));
        assertEquals(8, child.getPadding(false, 3));
        // Masking with 0xFF reads the transparency as 0 to 255.
        assertEquals(100, child.getTransparency() & 0xFF);
        // The child's setBgColor with true leaves its colour open to inheritance, unlike plain
        // setFgColor. So the child takes each parent bg while keeping its own fg.
        parent.setBgColor(0x444444);
        parent.setFgColor(0x555555);
        child.inheritFrom(parent);
        assertEquals(0x444444, child.getBgColor());
        assertEquals(0xABCDEF, child.getFgColor());
        final BackgroundStyle plain = new BackgroundStyle();
        plain.inheritFrom(parent);
        // Inheriting alone does not mark a fresh style as modified.
        assertFalse(plain.isModified());
    }

    @Test
    public void aCopyHoldsTheValuesOnTheSameSidesButNoneAsSetExplicitly() {
        final BackgroundStyle source = new BackgroundStyle();
        source.setPadding(1, 2, 3, 4);
        source.setMarginAll(5, 6, 7, 8);
        source.setFgColor(0x123456);
        source.setTransparency(50);
        final Border border = Border.createLine(2, 0xFF0000);
        source.setBorder(border);
        final BackgroundStyle copy = new BackgroundStyle(source);
        for (int side = 0; side < 4; side++) {
            assertEquals(source.getPadding(false, side), copy.getPadding(false, side));
            assertEquals(source.getMargin(false, side), copy.getMargin(false, side));
        }
        assertEquals(0x123456, copy.getFgColor());
        assertEquals(50, copy.getTransparency());
        // The border is shared by reference.
        assertTrue(border == copy.getBorder());
        assertFalse(copy.isModified());
        final BackgroundStyle other = new BackgroundStyle();
        other.setFgColor(0x654321);
        // Nothing in the copy is explicit, so inheriting from other takes its fg colour.
        copy.inheritFrom(other);
        assertEquals(0x654321, copy.getFgColor());
        assertEquals(3, copy.getPadding(false, 0));
    }

    @Test
    public void settersRejectBadValuesWholeAndChangeOnlyOnANewValue() {
        final BackgroundStyle style = new BackgroundStyle();
        // Setting fg to 0 and every padding to 3 leaves the style unmodified, since these equal a
        // new style's values.
        style.setFgColor(0x000000);
        style.setPadding(3, 3, 3, 3);
        assertFalse(style.isModified());
        try {
            // One negative side rejects the whole call, and no side changes.
            style.setPadding(1, 1, -1, 1);
            fail("negative padding");
        } catch (IllegalArgumentException expected) {
            assertEquals(3, style.getPadding(false, 0));
        }
        try {
            style.setTransparency(256);
            fail("transparency above 255");
        } catch (IllegalArgumentException expected) {
            assertFalse(style.isModified());
        }
        try {
            style.setMarginAt(4, 1);
            fail("no side 4");
        } catch (IllegalArgumentException expected) {
            assertEquals("wrong orientation 4", expected.getMessage());
        }
        style.setTransparency(200);
        assertEquals(200, style.getTransparency() & 0xFF);
        // The margin set at index 1 reads back at index 3 when getMargin is passed true.
        style.setMarginAt(1, 9);
        assertEquals(9, style.getMargin(true, 3));
        assertTrue(style.isModified());
        // setPaddingAt changes only its own side.
        style.setPaddingAt(2, 7);
        assertEquals(7, style.getPadding(false, 2));
        assertEquals(3, style.getPadding(false, 1));
    }
}
