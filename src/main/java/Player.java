/**
 * Holds the player's type, map position, heading, stats and dead flag.
 */
class Player
{
    public int type;
    public int data;
    public Stats stats;
    public int posX;
    public int posY;
    public int heading;
    public boolean dead;
}
