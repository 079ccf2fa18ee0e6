/**
 * A region of a sprite image and two signed offsets.
 */
class SpriteCell
{
    public int x;
    public int y;
    public int w;
    public int h;
    public int dx;
    public int dy;

    public SpriteCell(int x, int y, int w, int h, int dx, int dy)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.dx = dx;
        this.dy = dy;
    }
}
