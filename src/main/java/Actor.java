import javax.microedition.lcdui.Graphics;

/**
 * A character drawn from its model at posX, posY: the player on the map, the speakers of the
 * character choice.
 */
class Actor
{
    public Entity sprite = new Entity(null, 0, 0, 0, 0, 0);
    public SpriteSet model;
    public int posX;
    public int posY;

    public void setModel(SpriteSet model)
    {
        this.model = model;
        sprite.anim = model;
    }

    public void reset()
    {
        sprite.action = 0;
        sprite.nextAction = 0;
        sprite.tick = 0;
        sprite.frame = 0;
    }

    public void setAction(int action, int direction)
    {
        sprite.action = action;
        sprite.direction = direction;
        sprite.tick = 0;
    }

    public void queueAction(int action, int direction)
    {
        sprite.nextAction = action;
        sprite.nextDirection = direction;
    }

    public void update()
    {
        sprite.update();
    }

    public void paint(Graphics g)
    {
        sprite.posX = posX;
        sprite.posY = posY;
        sprite.paint(g);
    }
}
