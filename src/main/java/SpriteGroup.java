import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image and the cells cut from it.
 */
class SpriteGroup
{
    public Image image;
    public SpriteCell[] cells;
    private int counter;

    public SpriteGroup(String imageName, SpriteCell[] cells)
    {
        image = Loader.loadImage(imageName);
        this.cells = cells;
    }

    /**
     * The one group of a .mix file.
     */
    public SpriteGroup(String mixName)
    {
        SpriteGroup group = new SpriteSet(mixName).parts[0];
        image = group.image;
        cells = group.cells;
    }

    /**
     * Cell i with its top-left corner at x, y.
     */
    public void drawFrame(Graphics g, int i, int x, int y)
    {
        SpriteCell c = cells[i];
        g.drawRegion(image, c.x, c.y, c.w, c.h, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Cell i, counted on by update, moved by its offsets.
     */
    public void drawPart(Graphics g, int i, int x, int y)
    {
        SpriteCell c = cells[(i + counter) % cells.length];
        g.drawRegion(image, c.x, c.y, c.w, c.h, 0, x + c.dx, y + c.dy, Graphics.TOP | Graphics.LEFT);
    }

    public void update()
    {
        counter++;
    }
}
