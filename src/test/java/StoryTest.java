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
        Game.press(Game.FIRE);
        assertTrue("the opening story has a second page", GameScene.instance.overlayOpen);
        Game.press(Game.FIRE);
        assertEquals(900, GameScene.stageId);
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
}
