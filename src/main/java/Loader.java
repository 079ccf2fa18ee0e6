/*
 * Static helpers for resources, timing, randomness and keys, plus an instance whose bytes hold the
 * last resource it loaded. load reads a whole resource through a 1 KB buffer, and readText decodes
 * those bytes as UTF-8. loadImage gives null when the image can't be read. mapKey folds arrow and
 * number keys into five actions.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

class Loader
{
    /**
     * A shared instance; each load replaces its bytes.
     */
    public static Loader data = new Loader();
    private static Random random = new Random();

    public byte[] bytes;

    public static void delay(long ms)
    {
        try
        {
            // An interrupt ends the sleep early and is ignored, so loops such as GameTimer's
            // simply carry on.
            Thread.sleep(ms);
        } catch(InterruptedException e)
        {
        }
    }

    /**
     * Reads all bytes of the resource into bytes.
     */
    public void load(String name)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            InputStream in = Loader.class.getResourceAsStream("/" + name);
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, and the loop also stops on a read of 0
            // bytes.
            for(int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            in.close();
        } catch(IOException e)
        {
        }
        // On an IOException the bytes read so far are kept, which may be none, instead of failing.
        bytes = out.toByteArray();
    }

    public static String readText(String name)
    {
        Loader loader = new Loader();
        loader.load(name);
        try
        {
            return new String(loader.bytes, "UTF-8");
        } catch(IOException e)
        {
            // Falls back to the platform's default encoding if UTF-8 is unsupported.
            return new String(loader.bytes);
        }
    }

    public static boolean chance(int percent)
    {
        // nextInt(100) gives 0-99, so percent 30 is true about 30 times in 100. Percent 0 is never
        // true and 100 is always true.
        return random.nextInt(100) < percent;
    }

    public static Image loadImage(String name)
    {
        try
        {
            return Image.createImage("/" + name);
        } catch(IOException e)
        {
            return null;
        }
    }

    /**
     * 1 left, 2 right, 3 up, 4 down, 5 fire, from the arrows or the keys 4, 6, 2, 8 and 5; 0 for
     * any other key.
     */
    public static int mapKey(int keyCode)
    {
        switch(keyCode)
        {
        case -3:
        case 52:
            return 1;

        case -4:
        case 54:
            return 2;

        case -1:
        case 50:
            return 3;

        case -2:
        case 56:
            return 4;

        case -5:
        case 53:
            return 5;
        }
        return 0;
    }
}
