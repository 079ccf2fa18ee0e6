/*
 * Tests drive the game through static entry points, pressing keys and settling transitions, then
 * check the active scene, stage ids, player state and text helpers. The state they read is static,
 * so each test begins with Game.boot or Game.newGameToMap rather than relying on an earlier test.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StoryTest
{
    @Test
    public void fireOnNewGameStartsTheGameScene() throws Exception
    {
        Game.boot();
        assertTrue(Game.scene() instanceof TitleScene);
        Game.press(Game.FIRE);
        assertTrue(Game.scene() instanceof GameScene);
        assertEquals(800, GameScene.stageId);
    }

    @Test
    public void aNewGameWithTheSecondCharacterEndsOnTheMap() throws Exception
    {
        Game.boot();
        Game.press(Game.FIRE);
        assertEquals(50, Board.instance.money());
        assertEquals(1, Renderer.options[0]);
        assertTrue(GameScene.instance.overlayOpen);
        // Down then fire picks the second option, whose effect shows as player type 1 at the end.
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertTrue("only fire turns the page, and the story has two", GameScene.instance.overlayOpen);
        Game.press(Game.FIRE);
        assertEquals(900, GameScene.stageId);
        // Each fire from here advances a fixed chain of stage ids, ending on the map at stage 1.
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        assertEquals(2000, GameScene.stageId);
        Game.press(Game.FIRE);
        assertEquals(806, GameScene.stageId);
        Game.press(Game.FIRE);
        assertEquals(1, GameScene.stageId);
        assertEquals(1, GameScene.startStage);
        assertSame(GameScene.instance.mapScene, GameScene.instance.activeScene);
        assertEquals(1, GameHolder.player.type);
    }

    @Test
    public void stageOneIsRedirectedOnlyOnce()
    {
        Game.newGameToMap(0);
        // Settle completes the pending transition; stage 1 must still end on the map, not be sent
        // onward again.
        GameScene.instance.beginTransition(1);
        Game.settle();
        assertEquals(1, GameScene.stageId);
        assertSame(GameScene.instance.mapScene, GameScene.instance.activeScene);
    }

    @Test
    public void aDeadPlayerComesBackWithHalfOfMax()
    {
        Game.newGameToMap(0);
        GameHolder.player.stats.current = 0;
        GameHolder.player.stats.extra = 3;
        GameHolder.player.dead = true;
        GameScene.instance.beginTransition(1);
        Game.settle();
        // The test name takes 50 as half of max, so extra is cleared and the dead flag reset.
        assertEquals(50, GameHolder.player.stats.current);
        assertEquals(0, GameHolder.player.stats.extra);
        assertFalse(GameHolder.player.dead);
    }

    @Test
    public void wrappedAndSplitTextLoseNoCharacter()
    {
        Game.boot();
        // The single backslash acts as a line break, giving two lines at width 200.
        assertArrayEquals(new String[] {"一二", "三"}, TextUtil.wrapText("一二\\三", 200));
        // With true, delimiters are returned as tokens, so the newline comes back between the two
        // characters.
        TextTokenizer tokens = new TextTokenizer("一\n二", " \t\n\r\f", true);
        assertEquals("一", tokens.nextToken());
        assertEquals("\n", tokens.nextToken());
        assertEquals("二", tokens.nextToken());
    }
}
