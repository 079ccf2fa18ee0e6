/*
 * The canvas that owns the game loop. Its constructor records itself as the static instance,
 * builds a GameTimer that drives it at 100 ms, creates the title, play and scene-controller scenes
 * plus the shared GlobalState, shows the title and makes itself current on the display. setMode
 * swaps scenes and toggles GlobalState.enabled. destroy stops the timer and clears every static
 * and scene reference it set.
 */
import javax.microedition.lcdui.Display;

class GameCanvas extends GameBase implements Tickable
{
    public static final byte MODE_TITLE = 1;
    public static final byte MODE_GAME = 2;
    public static final byte MODE_SCENE = 4;

    public NewGangho midlet;
    public static GameCanvas instance;

    public static GameTimer timer;
    public static GlobalState globals;

    private TitleScene titleScene;
    private PlayScene playScene;
    public GameScene sceneController;


    public GameCanvas(NewGangho midlet)
    {
        this.midlet = midlet;
        instance = this;

        timer = new GameTimer(this);

        sceneController = new GameScene();
        titleScene = new TitleScene();
        playScene = new PlayScene();
        globals = new GlobalState();

        timer.start(100L);
        setMode(MODE_TITLE);
        Display.getDisplay(this.midlet).setCurrent(this);
    }

    public void setTickInterval(long interval)
    {
        timer.setInterval(interval);
    }

    public void setMode(int mode)
    {
        // Values other than 1, 2 and 4 change nothing.
        switch(mode)
        {
        case MODE_TITLE:
            setScene(titleScene);
            GlobalState.enabled = true;
            return;

        case MODE_GAME:
            setScene(playScene);
            GlobalState.enabled = true;
            return;

        case MODE_SCENE:
            GlobalState.enabled = false;
            // GameScene.paint draws nothing while loading is set; the SceneLoader thread started
            // by the scene controller clears it when its work is done.
            GameBase.loading = true;
            setScene(sceneController);
            return;
        }
    }


    public void refresh()
    {
        repaint(0, 0, width, height);
        serviceRepaints();
    }

    public void destroy()
    {
        timer.stop();
        timer = null;
        titleScene = null;
        playScene = null;
        sceneController = null;
        globals = null;
        instance = null;
    }
}
