import javax.microedition.lcdui.Graphics;

/**
 * The story stages (700 and up, but 900): only a backdrop while the overlay tells the stage's text.
 */
class BattleScene implements Scene
{
    public static int[] values = new int[5];
    public static int[] counts = new int[5];

    private GameScene owner;
    private int stage;

    public BattleScene(GameScene owner)
    {
        this.owner = owner;
    }

    public int nextStage(int start, int id)
    {
        stage = id;
        return id;
    }

    public void start()
    {
    }

    public void dispose()
    {
    }

    /**
     * Ticks only once the overlay has closed: the character choice (900) follows the opening story
     * (800), and the map (stage 1) any other story.
     */
    public void tick()
    {
        owner.beginTransition(stage == 800 ? 900 : 1);
    }

    public void handleKey(int key)
    {
    }

    public void handleHeldKey(int key)
    {
    }

    public void paint(Graphics g)
    {
        // the backdrop is the black that GameBase clears the screen to
    }
}
