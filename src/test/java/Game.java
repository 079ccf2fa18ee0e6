import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Boots the real MIDlet once in MicroEmulator's headless host and drives it through
 * GameCanvas.instance: keys, and waiting for frames.
 */
class Game
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static void boot()
    {
        if(GameCanvas.instance == null)
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device", "device/phone240x320.xml", "NewGangho"});
        GameCanvas.instance.setMode(GameCanvas.MODE_TITLE);
        settle();
    }

    static void press(int key)
    {
        GameCanvas.instance.keyPressed(key);
        settle();
    }

    static void hold(int key)
    {
        GameCanvas.instance.keyRepeated(key);
        settle();
    }

    /**
     * Lets a few frames run, then waits while anything loads or fades.
     */
    static void settle()
    {
        long end = System.currentTimeMillis() + 20000;
        do
        {
            Loader.delay(300);
            if(System.currentTimeMillis() > end)
                throw new AssertionError("the game did not settle");
        } while(GameBase.loading || !GlobalState.enabled || GameScene.instance != null && GameScene.instance.transitioning);
    }

    static Scene scene() throws Exception
    {
        Field f = GameBase.class.getDeclaredField("scene");
        f.setAccessible(true);
        return (Scene) f.get(GameCanvas.instance);
    }

    /**
     * From the title, a new game played through its story to the map with the given character.
     */
    static void newGameToMap(int character)
    {
        boot();
        press(FIRE);
        press(FIRE);
        press(FIRE);
        if(character == 1)
            press(RIGHT);
        press(FIRE);
        press(FIRE);
        press(FIRE);
        // the quest's description
        press(FIRE);
    }
}
