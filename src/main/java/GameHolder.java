/*
 * Static slots shared across scenes: the player, the drops and the status icons.
 */
import java.util.Vector;

class GameHolder
{
    static Player player;
    static Vector sprites;
    static SpriteGroup statusIcons;
}
