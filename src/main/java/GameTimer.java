/**
 * Calls the target's refresh every interval on a thread of its own until stop.
 */
class GameTimer implements Runnable
{
    private Tickable target;
    private volatile long interval;
    private volatile boolean running;

    public GameTimer(Tickable target)
    {
        this.target = target;
    }

    public void start(long interval)
    {
        this.interval = interval;
        running = true;
        new Thread(this).start();
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public void stop()
    {
        running = false;
    }

    public void run()
    {
        while(running)
        {
            target.refresh();
            Loader.delay(interval);
        }
    }
}
