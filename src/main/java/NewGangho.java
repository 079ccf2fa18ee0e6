import javax.microedition.midlet.MIDlet;

public class NewGangho extends MIDlet
{

    /**
     * Called again after a pause: the canvas is created only the first time.
     */
    protected void startApp()
    {
        if(GameCanvas.instance == null)
            new GameCanvas(this);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        GameCanvas.instance.destroy();
    }
}
