/**
 * Holds the player's map position and walking direction, and builds stats, models, actors and HUD
 * lines for the player. update pushes the HUD text into the current map scene.
 */
class Engine
{
    public static Engine instance;
    // the map the player is on
    public int position;
    /**
     * The last walking direction, 0-3 as MapScene.walk sets it. It is saved with the game.
     */
    public int direction;

    public void attach(Player player, int data)
    {
        player.data = data;
    }

    public Stats createStats(int type, int topLeft, int bottomLeft, int topRight, int middleRight, int bottomRight)
    {
        Stats stats = new Stats();
        stats.type = type;
        // A new stat block starts at level 1 with full health, 100 of 100.
        stats.level = 1;
        stats.max = 100;
        stats.current = stats.max;
        stats.topLeftStat = topLeft;
        stats.bottomLeftStat = bottomLeft;
        stats.topRightStat = topRight;
        stats.middleRightStat = middleRight;
        stats.bottomRightStat = bottomRight;
        return stats;
    }

    public SpriteSet modelFor(Player player)
    {
        // The player's type indexes the models SaveManager loaded, so SaveManager.load must have
        // run before this and before createActor.
        return SaveManager.models[player.type];
    }

    public Actor createActor(int i)
    {
        Actor actor = new Actor();
        actor.setModel(SaveManager.models[i]);
        return actor;
    }

    public String[] buildPanel(Player player)
    {
        Stats s = player.stats;
        // Three HUD lines. Panel sizes its box from how many lines it gets.
        return new String[] {
            "等级 " + s.level + "  体力 " + s.current + "/" + s.max,
            "攻击 " + s.topLeftStat + " 防御 " + s.bottomLeftStat,
            "力量 " + s.topRightStat + " 敏捷 " + s.middleRightStat + " 内力 " + s.bottomRightStat
        };
    }

    /**
     * Rebuilds the HUD panel from the player's stats.
     */
    public void update()
    {
        MapScene.current.panel.setData(buildPanel(GameHolder.player));
    }
}
