/*
 * Static drawing helpers over a Graphics: flat and rounded panels, a two-tone bar, a
 * double-outlined frame, numbers made of sprite digits, and stacked text lines. The shape helpers
 * set their own colours and leave the Graphics on the last one used. drawLines draws in whatever
 * colour the caller set.
 */
import javax.microedition.lcdui.Graphics;

class Drawing
{

    /**
     * The fill comes first so the outline stays visible. drawRect covers w+1 by h+1 pixels, so w-1
     * and h-1 keep the box exactly w by h.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h, int border, int fill)
    {
        g.setColor(fill);
        g.fillRect(x, y, w, h);
        g.setColor(border);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * A rounded box with a second outline 1 px inside the border.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h, int border, int inner, int fill, int arc)
    {
        g.setColor(fill);
        g.fillRoundRect(x, y, w, h, arc, arc);
        g.setColor(inner);
        g.drawRoundRect(x + 1, y + 1, w - 3, h - 3, arc, arc);
        g.setColor(border);
        g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
    }

    /**
     * The light colour fills the upper half, the dark one the rest.
     */
    public static void drawBar(Graphics g, int x, int y, int w, int h, int dark, int light)
    {
        g.setColor(dark);
        g.fillRect(x, y, w, h);
        g.setColor(light);
        // h / 2 rounds down: for h 7 the light part is 3 px and the dark part 4.
        g.fillRect(x, y, w, h / 2);
    }

    public static void drawFrame(Graphics g, int x, int y, int w, int h, int outer, int inner, int fill)
    {
        g.setColor(fill);
        g.fillRect(x, y, w, h);
        g.setColor(inner);
        // Inset 1 px on each side: with x 0 and w 120 the inner rectangle spans 1 to 118 and the
        // outer one 0 to 119.
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        g.setColor(outer);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * Frame i of font is digit i; the digits run left to right, step px apart.
     */
    public static void drawNumber(Graphics g, SpriteGroup font, int value, int x, int y, int step)
    {
        // Each character minus '0' gives the frame index, so value 305 draws frames 3, 0 and 5 at
        // x, x+step and x+2*step.
        String digits = String.valueOf(value);
        for(int i = 0; i < digits.length(); i++)
            font.drawFrame(g, digits.charAt(i) - '0', x + i * step, y);
    }

    public static void drawNumberCentered(Graphics g, SpriteGroup font, int value, int x, int y, int step)
    {
        // Shifts left by half the digit run: value 305 with step 8 is 24 px wide, so it starts 12
        // px left of x.
        drawNumber(g, font, value, x - String.valueOf(value).length() * step / 2, y, step);
    }

    public static void drawLines(Graphics g, String[] lines, int x, int y, int lineHeight, int anchor)
    {
        // Line i is drawn i lineHeights below y, and every line uses the same anchor.
        for(int i = 0; i < lines.length; i++)
            g.drawString(lines[i], x, y + i * lineHeight, anchor);
    }
}
