/*
 * Keeps the screen size in statics that every scene reads, and forwards paint and key events to
 * the current scene. Each paint clears to black, ticks the scene once and then paints it, so the
 * game advances one step per repaint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that runs one scene at a time. Nothing ticks, paints or takes keys while
 * GlobalState.enabled is cleared.
 */
abstract class GameBase extends Canvas
{
    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int screenCenterX;
    public static int screenCenterY;
    public static int bottomY;
    public static int screenSize;
    public static boolean loading;

    private Scene scene;

    GameBase()
    {
        setFullScreenMode(true);
        // Runs once here so the statics are set before any scene reads them. The platform calls
        // sizeChanged again on later changes.
        sizeChanged(getWidth(), getHeight());
    }

    protected void sizeChanged(int w, int h)
    {
        width = screenWidth = w;
        height = screenHeight = screenSize = h;
        centerX = screenCenterX = w / 2;
        // centerY, screenCenterY and bottomY all get half the height: for h 320 each is 160.
        // screenSize takes the height, which scenes switch on.
        centerY = screenCenterY = bottomY = h / 2;
    }

    public void setScene(Scene newScene)
    {
        // The old scene is disposed before the new one starts, so the two never hold resources at
        // the same time.
        if(scene != null)
            scene.dispose();
        scene = newScene;
        scene.start();
    }

    protected void paint(Graphics g)
    {
        if(GlobalState.enabled)
        {
            g.setColor(0);
            g.fillRect(0, 0, width, height);
            scene.tick();
            scene.paint(g);
        }
    }

    protected void keyPressed(int key)
    {
        if(GlobalState.enabled)
            scene.handleKey(key);
    }

    protected void keyRepeated(int key)
    {
        if(GlobalState.enabled)
            scene.handleHeldKey(key);
    }
}
