/*
 * Buying, selling and upgrading are first run through the booted game's map and the smith's menu.
 * A separate ItemUpgradeScreen, driven key by key and tick by tick, then checks costs, bonuses,
 * the chance of failure and refusals. Board's static bag and money are reset before each case,
 * because all the tests share one running game.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class SmithTest
{
    private static final int BUY = 0, SELL = 1, UPGRADE = 2;

    @Before
    public void onTheMapBesideTheSmithWithAnEmptyBag()
    {
        // The game is booted only once; later tests reuse its map and put the player back beside
        // the smith.
        if(MapScene.current == null)
            Game.newGameToMap(0);
        GameHolder.player.posX = GameBase.centerX - 60;
        GameHolder.player.posY = GameBase.centerY + 20;
        Board.items = new int[21][9];
        Board.itemCount = 0;
        Board.instance.setValue(33, 50);
    }

    /**
     * Fire beside the smith, then the menu entry.
     */
    private static void open(int entry)
    {
        Game.press(Game.FIRE);
        for(int i = 0; i < entry; i++)
            Game.press(Game.DOWN);
        Game.press(Game.FIRE);
    }

    private static void leave()
    {
        // The first right soft leaves the smith's screen and the second closes its menu.
        Game.press(Game.RIGHT_SOFT);
        Game.press(Game.RIGHT_SOFT);
    }

    @Test
    public void buyingPutsTheItemInTheBagForItsPrice()
    {
        open(BUY);
        Game.press(Game.FIRE);
        assertEquals("要买这件吗?", ConfirmDialog.messageLines[0]);
        Game.press(Game.FIRE);
        // 50 falls to 20, so buying id 0 costs 30.
        assertEquals(20, Board.instance.money());
        assertEquals(1, Board.itemCount);
        assertEquals(0, Board.items[0][0]);
        assertEquals(1, Board.items[0][3]);
        Game.press(Game.FIRE);
        leave();
    }

    @Test
    public void sellingGivesTheRefundAndTheItemLeavesTheBag()
    {
        Board.instance.adjust(14, 1);
        open(SELL);
        assertEquals(14, MapScene.current.itemTable.rows[0][0]);
        Game.press(Game.FIRE);
        assertEquals("要卖这件吗?", ConfirmDialog.messageLines[0]);
        Game.press(Game.FIRE);
        // 50 rises to 65, which is the 15 refund for id 14.
        assertEquals(65, Board.instance.money());
        assertEquals(0, Board.itemCount);
        Game.press(Game.FIRE);
        leave();
    }

    @Test
    public void upgradingRunsToAHundredPercentAndRaisesTheLevel()
    {
        Board.instance.setValue(33, 500);
        Board.instance.adjust(0, 1);
        open(UPGRADE);
        Game.press(Game.FIRE);
        assertTrue("yes and no side by side", ConfirmDialog.horizontalButtons);
        Game.press(Game.FIRE);
        // The wait lets the progress bar run to its end before the level and money are read; the
        // upgrade from 1 to 2 cost 100.
        Loader.delay(2500);
        assertEquals(2, Board.items[0][3]);
        assertEquals(400, Board.instance.money());
        assertEquals("强化成功", ConfirmDialog.messageLines[0]);
        Game.press(Game.FIRE);
        leave();
    }

    private ItemUpgradeScreen screen;
    private Graphics graphics;

    /**
     * A smith's screen of its own, on the running game's map, with one item in the bag.
     */
    private void bagWith(int id, int level, int money)
    {
        Board.items = new int[21][9];
        Board.itemCount = 0;
        Board.instance.adjust(id, 1);
        Board.items[0][3] = level;
        Board.instance.setValue(33, money);
        screen = new ItemUpgradeScreen();
        screen.start();
        graphics = Image.createImage(240, 320).getGraphics();
        // Two DOWNs and a fire reach the upgrade entry, as open(UPGRADE) does on the map.
        screen.handleKey(Game.DOWN);
        screen.handleKey(Game.DOWN);
        screen.handleKey(Game.FIRE);
    }

    /**
     * Yes on the item's detail, and the progress bar run to its end; true when the level rose.
     */
    private boolean upgrade()
    {
        int level = Board.items[0][3];
        // The first fire opens the item's detail and the second says yes; twenty ticks then run
        // the bar.
        screen.handleKey(Game.FIRE);
        screen.handleKey(Game.FIRE);
        for(int i = 0; i < 20; i++)
            screen.tick();
        screen.paint(graphics);
        // A destroyed item leaves the bag empty, so true needs the item still there and one level
        // higher.
        return Board.itemCount == 1 && Board.items[0][3] == level + 1;
    }

    @Test
    public void theCostAndTheBonusFollowTheItemsKindAndThePlayersType()
    {
        // Upgrading from level 2 costs 150 and from level 1 costs 100. The bonus row is the table
        // for the level reached, 3 here, chosen by the item's kind.
        bagWith(14, 2, 1000);
        assertTrue(upgrade());
        assertEquals(1000 - 150, Board.instance.money());
        assertArrayEquals(Resources.instance.secondKindBonus(3), new int[] {Board.items[0][4], Board.items[0][5], Board.items[0][6], Board.items[0][7], Board.items[0][8]});

        // A type-1 player upgrading a first-kind item gets the alt table. The type is set back to
        // 0 afterwards, since the player object is shared.
        GameHolder.player.type = 1;
        bagWith(0, 1, 1000);
        assertTrue(upgrade());
        assertEquals(1000 - 100, Board.instance.money());
        assertArrayEquals(Resources.instance.firstKindBonusAlt(2), new int[] {Board.items[0][4], Board.items[0][5], Board.items[0][6], Board.items[0][7], Board.items[0][8]});
        GameHolder.player.type = 0;
    }

    @Test
    public void belowLevelThreeAnUpgradeAlwaysWinsAndFromThreeOnItCanDestroyTheItem()
    {
        // Going from level 2 to 3 wins every one of twenty tries. From level 3, up to sixty tries
        // run until both a win and a loss have been seen.
        for(int i = 0; i < 20; i++)
        {
            bagWith(19, 2, 1000);
            assertTrue(upgrade());
        }
        int won = 0;
        int lost = 0;
        for(int i = 0; i < 60 && (won == 0 || lost == 0); i++)
        {
            bagWith(19, 3, 1000);
            if(upgrade())
            {
                won++;
            } else
            {
                lost++;
                assertEquals("a failure destroys the item", 0, Board.itemCount);
            }
        }
        assertTrue(won > 0);
        assertTrue(lost > 0);
    }

    @Test
    public void anUpgradeIsRefusedWithoutTheMoneyAndAtTheTopLevel()
    {
        // 99 money is short of the 100 cost, so the upgrade is refused and the money stays
        // unchanged.
        bagWith(0, 1, 99);
        assertFalse(upgrade());
        assertEquals("钱不够", ConfirmDialog.messageLines[0]);
        assertFalse("the next yes/no stacks its buttons", ConfirmDialog.horizontalButtons);
        assertEquals(99, Board.instance.money());

        // At level 7 the first fire on the detail shows the top-level message at once, without
        // asking.
        bagWith(0, 7, 5000);
        screen.handleKey(Game.FIRE);
        assertEquals("已是最高等级", ConfirmDialog.messageLines[0]);
        assertEquals(5000, Board.instance.money());

        // These keys close the message, add id 19, open and cancel that second item's detail, and
        // then come back up to the level-7 item.
        screen.handleKey(Game.FIRE);
        Board.instance.adjust(19, 1);
        screen.handleKey(Game.RIGHT_SOFT);
        screen.handleKey(Game.FIRE);
        screen.handleKey(Game.DOWN);
        screen.handleKey(Game.FIRE);
        screen.handleKey(Game.RIGHT_SOFT);
        screen.handleKey(Game.UP);
        screen.handleKey(Game.FIRE);
        assertEquals("已是最高等级", ConfirmDialog.messageLines[0]);
        // Both fires here only close the message, so the level stays 7 and the money stays 5000.
        upgrade();
        assertEquals("after a cancelled detail, yes only closes the message", 7, Board.items[0][3]);
        assertEquals(5000, Board.instance.money());
    }
}
