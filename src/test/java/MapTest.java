import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class MapTest
{
    /**
     * The tests boot the real game, walk the player and open the smith's buy list. They also drive
     * an IconSprite and a drop by hand, and read a stage record and sprite models straight from
     * their files.
     */
    @Test
    public void arrowsMoveThePlayerAndFireBesideTheSmithOpensItsScreen()
    {
        Game.newGameToMap(0);
        Player player = GameHolder.player;
        int x = player.posX;
        int y = player.posY;
        // A press moves the player 4 pixels and a repeat moves it 4 more, so x falls to x - 4 and
        // then to x - 8.
        Game.press(Game.LEFT);
        assertEquals(x - 4, player.posX);
        Game.hold(Game.LEFT);
        assertEquals(x - 8, player.posX);
        Game.press(Game.UP);
        assertEquals(y - 4, player.posY);
        assertEquals(2, Engine.instance.direction);
        // Thirteen more steps left and four more up bring the total to x - 60 and y - 20. The
        // repeats are sent without waiting, and the fire presses after them settle.
        for(int i = 0; i < 13; i++)
            GameCanvas.instance.keyRepeated(Game.LEFT);
        for(int i = 0; i < 4; i++)
            GameCanvas.instance.keyRepeated(Game.UP);
        // The first fire opens the smith's menu, and the second picks its first entry, the buy
        // list.
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        // The buy list's first row holds id 0 and its last row, row 20, holds id 39.
        assertEquals("the smith's buy list", 0, MapScene.current.itemTable.rows[0][0]);
        assertEquals(39, MapScene.current.itemTable.rows[20][0]);
    }

    @Test
    public void anIconSpriteReactsNowAndThenAndPlaysTheFramesOffsets()
    {
        Game.boot();
        World world = new World(new Actor());
        IconSprite smith = new IconSprite(world, 1, 100, 100, 0);
        smith.anim = new SpriteSet("npc.mix");
        assertSame(smith, world.entities.elementAt(0));
        // onKey starts a reaction only now and then, so it is called up to 1000 times until
        // reacting is set.
        for(int i = 0; i < 1000 && !smith.reacting; i++)
            smith.onKey(null);
        assertTrue(smith.reacting);
        assertEquals(1, smith.action);
        // The first update moves the sprite by the frame's offsets, so x becomes 99 and y becomes
        // 98. Three more updates bring it back to 100, 100, and the fifth ends action 1 and clears
        // reacting.
        smith.update();
        assertEquals("direction 0 negates the x offset", 99, smith.posX);
        assertEquals(98, smith.posY);
        for(int i = 0; i < 3; i++)
            smith.update();
        assertEquals(100, smith.posX);
        assertEquals(100, smith.posY);
        assertTrue(smith.reacting);
        smith.update();
        assertEquals(0, smith.action);
        assertFalse(smith.reacting);

        IconSprite villager = new IconSprite(world, 4, 100, 100, 0);
        villager.anim = smith.anim;
        // A type-4 sprite turns only at random, so the loop runs until its direction leaves 0;
        // turning to direction 1 also sets flip to 1.
        for(int i = 0; i < 5000 && villager.direction == 0; i++)
        {
            villager.onKey(null);
            villager.update();
        }
        assertEquals(1, villager.direction);
        assertEquals(1, villager.flip);
    }

    @Test
    public void aDropBlinksAfterTenSecondsAndThenGoes()
    {
        Game.boot();
        Resources.instance = new Resources();
        GameHolder.sprites = new Vector();
        EffectSprite drop = new EffectSprite(5, 0, 10, 10);
        GameHolder.sprites.addElement(drop);
        drop.update();
        assertFalse(drop.expired);
        // Moving spawnTime back by 10001 ms makes the drop more than ten seconds old. Fifteen
        // updates then bring it to expired, and only the update after that takes it out of
        // GameHolder.sprites.
        drop.spawnTime -= 10001;
        for(int i = 0; i < 15; i++)
            drop.update();
        assertTrue(drop.expired);
        assertTrue(GameHolder.sprites.contains(drop));
        drop.update();
        assertFalse(GameHolder.sprites.contains(drop));
    }

    @Test
    public void aStageConfigTakesItsOwnRecordOnly()
    {
        StageConfig first = new StageConfig(1);
        assertEquals(180, first.spawnX);
        assertEquals(300, first.spawnY);
        assertEquals(3, first.spawnCount);
        assertEquals(60, first.interval);
        assertEquals(50, first.dropChance);
        assertEquals("小村", first.nameText);
        // Stage 2 has no record, so its fields keep their defaults, 0 and null.
        StageConfig unknown = new StageConfig(2);
        assertEquals(0, unknown.spawnX);
        assertNull(unknown.nameText);
    }

    @Test
    public void aSpriteSetReadsAGroupPerActionAndACellPerFrame()
    {
        Game.boot();
        SpriteSet model = new SpriteSet("npc.mix");
        // npc.mix has two groups, with 2 and 4 frames, and actor0.mix has ten actions.
        assertEquals(2, model.parts.length);
        assertArrayEquals(new int[] {2, 4}, model.frameCounts);
        assertEquals(32, model.parts[1].cells[2].h);
        assertEquals(-1, model.offsetAt(1, 2, 1));
        assertEquals(1, model.offsetAt(1, 2, 2));
        assertEquals(2, model.zOffsetAt(1, 2));
        assertEquals(10, new SpriteSet("actor0.mix").frameCounts.length);
    }
}
