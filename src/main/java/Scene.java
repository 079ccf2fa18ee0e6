/*
 * What every screen implements: start, dispose, a per-tick step, key handling and painting.
 */
import javax.microedition.lcdui.Graphics;

interface Scene
{
    void start();

    void dispose();

    void tick();

    void handleKey(int key);

    /**
     * A held key.
     */
    void handleHeldKey(int key);

    void paint(Graphics g);
}
