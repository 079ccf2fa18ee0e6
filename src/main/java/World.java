/*
 * Keeps the map's entities in the order they joined. It updates and paints them in that order, so
 * a later entity is drawn over an earlier one. placePlayer writes the character, heading and place
 * into GameHolder.player, then gives the actor the model that Engine picks for that player.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The map's entities, and the player's actor.
 */
class World
{
    public Vector entities = new Vector();
    private Actor actor;

    public World(Actor actor)
    {
        this.actor = actor;
    }

    public void update()
    {
        // The size is read on every pass, so an entity added during an update is also updated in
        // the same pass.
        for(int i = 0; i < entities.size(); i++)
            ((Entity) entities.elementAt(i)).update();
    }

    public void paint(Graphics g)
    {
        for(int i = 0; i < entities.size(); i++)
            ((Entity) entities.elementAt(i)).paint(g);
    }

    /**
     * The character's model must be loaded (SaveManager.load) first.
     */
    public void placePlayer(int character, int heading, int x, int y)
    {
        GameHolder.player.type = character;
        GameHolder.player.heading = heading;
        GameHolder.player.posX = x;
        GameHolder.player.posY = y;
        actor.setModel(Engine.instance.modelFor(GameHolder.player));
    }
}
