import javax.microedition.lcdui.Graphics;

/**
 * A free-standing sprite in GameHolder.sprites; x, y is its bottom middle.
 */
abstract class Sprite
{
    public int x;
    public int y;

    public Sprite(int type, int id, int w, int h, int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    abstract void paint(Graphics g);

    abstract void update();
}
