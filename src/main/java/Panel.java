/*
 * Draws a full-width box whose height follows the number of lines, then writes the lines in white
 * from 6, 4. setData must run before paint, since paint reads data.length.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The HUD lines in the map's top-left corner.
 */
class Panel
{
    public String[] data;

    public void setData(String[] data)
    {
        this.data = data;
    }

    public void paint(Graphics g)
    {
        // With 3 lines and lineHeight 16 the box is 3 * 16 + 6 = 54 px high.
        Drawing.drawPanel(g, 2, 2, GameBase.width - 4, data.length * TextUtil.lineHeight + 6, 2823190, 7232055);
        g.setColor(0xffffff);
        Drawing.drawLines(g, data, 6, 4, TextUtil.lineHeight, 20);
    }
}
