import javax.microedition.lcdui.Graphics;

/**
 * Something on the map drawn from a model (anim): action picks the group, frame the cell, and
 * posX, posY is its bottom middle.
 */
class Entity
{
    public int posX;
    public int posY;
    public int originX;
    public int originY;
    public int kind;
    public int direction;
    public int flip;
    public int action;
    public int nextAction;
    public int nextDirection;
    public int tick;
    public int frame;
    public boolean reacting;
    public SpriteSet anim;

    /**
     * Joins the world's entities when a world is given.
     */
    public Entity(World world, int type, int id, int x, int y, int depth)
    {
        kind = id;
        posX = originX = x;
        posY = originY = y;
        if(world != null)
            world.entities.addElement(this);
    }

    public void paint(Graphics g)
    {
        SpriteCell c = anim.parts[action].cells[frame];
        anim.drawFrame(g, action, frame, posX - c.w / 2, posY - c.h);
    }

    /**
     * When the action has played all its frames, nextAction follows once, then action 0.
     */
    public void update()
    {
        if(tick >= anim.frameCounts[action])
        {
            action = nextAction;
            direction = nextDirection;
            nextAction = 0;
            tick = 0;
        }
        frame = anim.frameAt(action, tick);
        tick++;
    }

    public void move(int x, int y, int z)
    {
        posX += x;
        posY += y + z;
    }
}
