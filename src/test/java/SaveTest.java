import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.media.Player;

import org.junit.Test;

public class SaveTest
{
    private static int[] bonuses(int row)
    {
        int[] b = new int[5];
        // Copies columns 4-8 of a bag row, the level bonuses.
        System.arraycopy(Board.items[row], 4, b, 0, 5);
        return b;
    }

    /**
     * One test saves a game from the map, wipes the state the save holds, and continues from the
     * slot list. The other drives GlobalState's music with a proxy Player.
     */
    @Test
    public void aSavedGameContinuesAsItWasSaved() throws Exception
    {
        Game.newGameToMap(1);
        // Only the levels are set here, yet after loading the bonuses match the tables for each
        // level. Id 0 uses the alt table because the character is type 1, and id 19 uses the third
        // kind table.
        Board.instance.adjust(0, 1);
        Board.items[0][3] = 3;
        Board.instance.adjust(19, 1);
        Board.items[1][3] = 2;
        Board.instance.setValue(33, 77);
        GameHolder.player.stats.topLeftStat = 42;
        GameHolder.player.stats.current = 61;
        BattleScene.values[2] = 5;
        BattleScene.counts[4] = 6;
        Settings.counter = 4;
        Settings.total = 9;
        Renderer.options[3] = 2;
        // One step left makes the saved x differ from the starting x.
        Game.press(Game.LEFT);
        int x = GameHolder.player.posX;
        Game.press(Game.LEFT_SOFT);
        int slot = PlayScene.currentSlot;
        assertTrue(PlayScene.slotUsed[slot]);

        Game.press(Game.RIGHT_SOFT);
        assertTrue(Game.scene() instanceof PlayScene);
        // Everything the save should bring back is wiped first. The track is set to 0, so track 1
        // after loading shows that the load starts the music again.
        Board.items = new int[21][9];
        Board.itemCount = 0;
        BattleScene.values = new int[5];
        BattleScene.counts = new int[5];
        Renderer.options = new int[7];
        GlobalState.currentTrack = 0;
        // The empty slot is taken as the one after the saved slot, counted over three. The presses
        // rely on one UP from it reaching the saved slot.
        int unused = (slot + 1) % 3;
        assertFalse(PlayScene.slotUsed[unused]);
        for(int i = 0; i < unused; i++)
            Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertTrue("an empty slot does nothing", Game.scene() instanceof PlayScene);
        Game.press(Game.UP);
        Game.press(Game.FIRE);

        assertSame(GameScene.instance.mapScene, GameScene.instance.activeScene);
        assertEquals(1, GameHolder.player.type);
        assertSame(SaveManager.models[1], MapScene.current.actor.model);
        assertEquals(2, Board.itemCount);
        assertEquals(3, Board.items[0][3]);
        assertArrayEquals(Resources.instance.firstKindBonusAlt(3), bonuses(0));
        assertArrayEquals(Resources.instance.thirdKindBonus(2), bonuses(1));
        assertEquals(77, Board.instance.money());
        assertEquals(42, GameHolder.player.stats.topLeftStat);
        assertEquals(61, GameHolder.player.stats.current);
        assertEquals(x, GameHolder.player.posX);
        assertEquals(0, Engine.instance.direction);
        assertEquals(1, Engine.instance.position);
        assertEquals(2, Renderer.options[3]);
        assertEquals(5, BattleScene.values[2]);
        assertEquals(6, BattleScene.counts[4]);
        assertEquals(4, Settings.counter);
        assertEquals(9, Settings.total);
        assertEquals(1, GlobalState.currentTrack);
        assertTrue(GlobalState.looping);
    }

    @Test
    public void musicIgnoresAnUnknownTrackAndAMutedVolume()
    {
        Game.boot();
        final boolean[] stopped = {false};
        GlobalState state = new GlobalState();
        // The proxy reports STARTED for getState and records any stop call; every other method
        // returns null.
        state.players[1] = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Player.class}, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                stopped[0] |= method.getName().equals("stop");
                return method.getName().equals("getState") ? Integer.valueOf(Player.STARTED) : null;
            }
        });
        state.playingIndex = 1;
        // An unknown track leaves the playing one alone. The later asserts show that 999 and
        // non-looping were still recorded, while the muted play of track 2 changed neither.
        state.play(999, false);
        assertFalse("the playing track goes on", stopped[0]);
        state.setVolume(0);
        state.play(2, true);
        assertEquals(999, GlobalState.currentTrack);
        assertFalse(GlobalState.looping);
        // The volume goes back to 3 so that later tests in the same booted game are not left
        // muted.
        state.setVolume(3);
    }
}
