/*
 * Loads a sprite-sheet description from a binary resource and keeps it as groups of cells, each
 * drawn or updated through SpriteGroup. The data begins with a group count. Each group then has
 * one skipped byte, a name ended by '>', a cell count, and six bytes per cell. The frame helpers
 * treat a group as an animation action whose frames cycle with the tick.
 */
import javax.microedition.lcdui.Graphics;

class SpriteSet
{

    public SpriteSet(String name)
    {
        Loader.data.load(name);
        int i = 0;
        byte groupCount = Loader.data.bytes[i++];
        parts = new SpriteGroup[groupCount];
        frameCounts = new int[groupCount];
        for(int j = 0; j < groupCount; j++)
        {
            i++;
            int k = i;
            String imageName = "";
            int l = 0;
            // the group name runs up to a '>' byte
            while(Loader.data.bytes[i++] != '>') 
            {
                l++;
                imageName = new String(Loader.data.bytes, k, l);
            }
            byte cellCount = Loader.data.bytes[i++];
            SpriteCell cells[] = new SpriteCell[cellCount];
            frameCounts[j] = cellCount;
            // The first four bytes are masked to 0..255, while the last two stay signed bytes in
            // -128..127.
            for(int i1 = 0; i1 < cellCount; i1++)
                cells[i1] = new SpriteCell(Loader.data.bytes[i++] & 0xff, Loader.data.bytes[i++] & 0xff, Loader.data.bytes[i++] & 0xff, Loader.data.bytes[i++] & 0xff, Loader.data.bytes[i++], Loader.data.bytes[i++]);

            parts[j] = new SpriteGroup(imageName, cells);
        }

    }

    public void drawPart(Graphics g, int i, int j, int k, int l)
    {
        parts[i].drawPart(g, j, k, l);
    }

    public void drawFrame(Graphics g, int i, int j, int k, int l)
    {
        parts[i].drawFrame(g, j, k, l);
    }

    public void update()
    {
        for(int i = 0; i < parts.length; i++)
            parts[i].update();

    }

    SpriteGroup parts[];

    // As a model: a group per action and a cell per frame.
    public int frameCounts[];

    public int frameAt(int action, int tick)
    {
        // For example, a 4-frame action at tick 10 shows frame 2.
        return tick % frameCounts[action];
    }

    /**
     * The frame's x offset, negated for directions 0 and 2.
     */
    public int offsetAt(int action, int tick, int direction)
    {
        int dx = parts[action].cells[frameAt(action, tick)].dx;
        return direction == 0 || direction == 2 ? -dx : dx;
    }

    public int zOffsetAt(int action, int tick)
    {
        return parts[action].cells[frameAt(action, tick)].dy;
    }
}
