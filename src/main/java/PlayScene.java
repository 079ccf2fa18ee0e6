/*
 * Reads all three slots from the record store in start. The player can move between them with
 * wrap-around and continue a used one, and save writes the running game back. Each record is a
 * fixed run of big-endian ints from DataOutputStream: sixteen single fields, then the 21 bag rows,
 * the five stats, the options, and the battle values and counts, each array at its SaveSlot
 * length. read takes them back in that same order. Store errors are swallowed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved games: three slots in the record store "slots", record i + 1 for slot i; an empty
 * record is an unused slot.
 */
class PlayScene implements Scene
{
    /**
     * Cached copy of each slot, filled by start and by save. slotUsed says which of them hold
     * data.
     */
    public static SaveSlot[] slots = new SaveSlot[3];
    public static boolean[] slotUsed = new boolean[3];
    /**
     * Set only when a used slot is chosen. currentSlot also decides which record save overwrites.
     */
    public static SaveSlot loadedSave;
    public static int currentSlot;

    private int selected;

    public void start()
    {
        selected = 0;
        // Any failure ends the scan, and slots read before it keep their new values.
        try
        {
            RecordStore store = openStore();
            for(int i = 0; i < 3; i++)
            {
                // Records 1-3 back slots 0-2. openStore has already padded the store, so each id
                // exists.
                byte[] record = store.getRecord(i + 1);
                // An empty record comes back as null or with no bytes, and both count as an unused
                // slot.
                slotUsed[i] = record != null && record.length > 0;
                if(slotUsed[i])
                    slots[i] = read(new DataInputStream(new ByteArrayInputStream(record)));
            }
            store.closeRecordStore();
        } catch(Exception e)
        {
        }
    }

    public void dispose()
    {
    }

    public void tick()
    {
    }

    /**
     * Fire continues a used slot; right soft goes back to the title.
     */
    public void handleKey(int key)
    {
        if(key == -7)
        {
            GameCanvas.instance.setMode(GameCanvas.MODE_TITLE);
            return;
        }
        switch(Loader.mapKey(key))
        {
        case 3:
            // Adding 2 mod 3 steps back with wrap-around: from 0 it goes to 2.
            selected = (selected + 2) % 3;
            break;

        case 4:
            // From 2 it wraps to 0.
            selected = (selected + 1) % 3;
            break;

        case 5:
            // Fire on an empty slot does nothing.
            if(slotUsed[selected])
            {
                currentSlot = selected;
                loadedSave = slots[selected];
                GameCanvas.instance.setMode(GameCanvas.MODE_SCENE);
            }
            break;
        }
    }

    public void handleHeldKey(int key)
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0xcee39c);
        g.drawString("读取进度", GameBase.centerX, GameBase.centerY - 70, 17);
        for(int i = 0; i < 3; i++)
        {
            if(i == selected)
                Drawing.drawPanel(g, GameBase.centerX - 55, GameBase.centerY - 34 + i * 27, 110, 24, 8218950, 2823190);
            g.setColor(0xffffff);
            g.drawString("存档" + (i + 1) + (slotUsed[i] ? "  已用" : "  空"), GameBase.centerX, GameBase.centerY - 30 + i * 27, 17);
        }
    }

    /**
     * Writes the running game into the current slot: what loadStage restores, from where it puts
     * it, and the chosen character.
     */
    public static void save()
    {
        SaveSlot s = new SaveSlot();
        Player p = GameHolder.player;
        // The stage field holds startStage, the character index that CharacterScene stored there.
        s.stage = GameScene.startStage;
        s.playerType = p.type;
        s.playerData = p.data;
        s.posX = p.posX;
        s.posY = p.posY;
        s.heading = p.heading;
        // boardLevel holds the bag's item count.
        s.boardLevel = Board.itemCount;
        for(int j = 0; j < 21; j++)
            System.arraycopy(Board.items[j], 0, s.cells[j], 0, 4);
        s.statsType = p.stats.type;
        s.statsValues = new int[] {p.stats.topLeftStat, p.stats.bottomLeftStat, p.stats.topRightStat, p.stats.middleRightStat, p.stats.bottomRightStat};
        s.statsLevel = p.stats.level;
        s.statsCurrent = p.stats.current;
        s.statsExtra = p.stats.extra;
        s.position = Engine.instance.position;
        s.direction = Engine.instance.direction;
        // savedValue is the money count, Board value 33.
        s.savedValue = Board.instance.money();
        System.arraycopy(Renderer.options, 0, s.options, 0, 7);
        System.arraycopy(BattleScene.values, 0, s.battleValues, 0, 5);
        System.arraycopy(BattleScene.counts, 0, s.battleCounts, 0, 5);
        s.counter = Settings.counter;
        s.total = Settings.total;
        // The cache changes before the write, so the slot shows as used even if storing then
        // fails.
        slots[currentSlot] = s;
        slotUsed[currentSlot] = true;
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(new DataOutputStream(bytes), s);
            RecordStore store = openStore();
            // Replaces this slot's whole record. openStore guarantees that ids 1-3 exist.
            store.setRecord(currentSlot + 1, bytes.toByteArray(), 0, bytes.size());
            store.closeRecordStore();
        } catch(Exception e)
        {
        }
    }

    private static RecordStore openStore() throws RecordStoreException
    {
        // Passing true creates the store on first use.
        RecordStore store = RecordStore.openRecordStore("slots", true);
        // Pads with empty records until there are three. On a new store they get ids 1, 2 and 3 in
        // order.
        while(store.getNumRecords() < 3)
            store.addRecord(null, 0, 0);
        return store;
    }

    private static void write(DataOutputStream out, SaveSlot s) throws IOException
    {
        // The field order here must match read exactly. The stream carries no names or lengths, so
        // a change needs both sides, and records written before it would no longer read back.
        out.writeInt(s.stage);
        out.writeInt(s.heading);
        out.writeInt(s.posX);
        out.writeInt(s.posY);
        out.writeInt(s.playerType);
        out.writeInt(s.playerData);
        out.writeInt(s.boardLevel);
        out.writeInt(s.statsType);
        out.writeInt(s.statsLevel);
        out.writeInt(s.statsCurrent);
        out.writeInt(s.statsExtra);
        out.writeInt(s.position);
        out.writeInt(s.direction);
        out.writeInt(s.savedValue);
        out.writeInt(s.counter);
        out.writeInt(s.total);
        for(int j = 0; j < 21; j++)
            writeInts(out, s.cells[j]);
        writeInts(out, s.statsValues);
        writeInts(out, s.options);
        writeInts(out, s.battleValues);
        writeInts(out, s.battleCounts);
    }

    private static SaveSlot read(DataInputStream in) throws IOException
    {
        SaveSlot s = new SaveSlot();
        // Same order as write. Arrays are filled to the lengths SaveSlot gives them, so those
        // lengths must match what was written.
        s.stage = in.readInt();
        s.heading = in.readInt();
        s.posX = in.readInt();
        s.posY = in.readInt();
        s.playerType = in.readInt();
        s.playerData = in.readInt();
        s.boardLevel = in.readInt();
        s.statsType = in.readInt();
        s.statsLevel = in.readInt();
        s.statsCurrent = in.readInt();
        s.statsExtra = in.readInt();
        s.position = in.readInt();
        s.direction = in.readInt();
        s.savedValue = in.readInt();
        s.counter = in.readInt();
        s.total = in.readInt();
        for(int j = 0; j < 21; j++)
            readInts(in, s.cells[j]);
        readInts(in, s.statsValues);
        readInts(in, s.options);
        readInts(in, s.battleValues);
        readInts(in, s.battleCounts);
        return s;
    }

    private static void writeInts(DataOutputStream out, int[] values) throws IOException
    {
        // No length prefix is written, so the reader must supply an array of the same size.
        for(int i = 0; i < values.length; i++)
            out.writeInt(values[i]);
    }

    private static void readInts(DataInputStream in, int[] values) throws IOException
    {
        for(int i = 0; i < values.length; i++)
            values[i] = in.readInt();
    }
}
