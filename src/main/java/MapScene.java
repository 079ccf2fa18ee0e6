/*
 * Builds the engine, resources, board, player and view once in the constructor. start rebuilds the
 * stage config, the drop list and the two NPCs on each visit. Each tick updates the view, copies
 * the player's position to the drawn actor, updates the drops and may spawn one, and keys walk,
 * talk, save or leave. Paint layers the ground, drops, view, actor and HUD, then the description
 * box and the smith's screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The map (stages below 700): the player, the smith and the villager, the quest's drops and the
 * HUD. While the smith's screen is open it takes the keys, ticks and paints on top.
 */
class MapScene implements Scene
{
    /**
     * Per-direction steps of 4 px, indexed by walk's dir: 0 left, 1 right, 2 up, 3 down.
     */
    private static final int[] STEP_X = {-4, 4, 0, 0};
    private static final int[] STEP_Y = {0, 0, -4, 4};

    /**
     * The last map scene constructed, which Engine.update writes its HUD text into.
     * releaseResources clears it.
     */
    public static MapScene current;

    public Resources resources;
    public Board board;
    public Panel panel;
    public ItemTable itemTable;
    public Actor actor;
    public World mapView;
    public Opening opening;

    private GameScene owner;
    private ItemUpgradeScreen smithScreen;
    private StageConfig config;
    private IconSprite smith;
    private boolean smithOpen;
    private boolean showingDesc;
    private int ticks;

    public MapScene(GameScene owner)
    {
        this.owner = owner;
        current = this;
        // The statics set here are what other classes reach: Engine.instance, Resources.instance,
        // Board.instance, and GameHolder's player and icons.
        Engine.instance = new Engine();
        resources = Resources.instance = new Resources();
        board = Board.instance = new Board();
        GameHolder.player = new Player();
        GameHolder.statusIcons = new SpriteGroup("icon.mix");
        panel = new Panel();
        itemTable = new ItemTable();
        actor = new Actor();
        // The view holds the entities that the NPCs join. The actor is what the player is painted
        // as.
        mapView = new World(actor);
        opening = new Opening();
        smithScreen = new ItemUpgradeScreen();
    }

    /**
     * Stage 0 is a loaded game, whose player the loader has already placed.
     */
    public void start()
    {
        if(GameScene.stageId != 0)
        {
            Engine.instance.position = GameScene.stageId;
            SaveManager.load(0, Resources.selectedCharacter);
            mapView.placePlayer(Resources.selectedCharacter, 3, GameBase.centerX, GameBase.centerY + 60);
        }
        // The HUD text is built before anything else, because Panel.paint reads its data on the
        // first paint.
        Engine.instance.update();
        config = new StageConfig(Engine.instance.position);
        // The stage name goes to the owner's message, and the description box stays up until a key
        // is pressed.
        owner.showMessage(config.nameText, true);
        showingDesc = true;
        ticks = 0;
        // A fresh drop list for each visit. tick and paint both read it, so start must run before
        // either of them.
        GameHolder.sprites = new Vector();
        SpriteSet npcModel = new SpriteSet("npc.mix");
        // The smith stands left of centre and the villager right. Both are built with mapView, the
        // list that handleKey scans for NPCs next to the player.
        smith = new IconSprite(mapView, 1, GameBase.centerX - 60, GameBase.centerY + 20, 0);
        smith.anim = npcModel;
        smith.currentIcon = 0;
        IconSprite villager = new IconSprite(mapView, 4, GameBase.centerX + 60, GameBase.centerY + 20, 0);
        villager.anim = npcModel;
    }

    public void dispose()
    {
        // Closing first disposes the smith's screen before the scene's own state is cleared.
        if(smithOpen)
            close();
        // Emptying the entities drops the NPCs, so the next start adds fresh ones instead of
        // duplicates.
        mapView.entities.removeAllElements();
        smith = null;
        config = null;
        GameHolder.sprites = null;
        SaveManager.unload();
    }

    public void releaseResources()
    {
        // Beyond dispose, clears the statics the constructor set for the player and the icons.
        dispose();
        current = null;
        GameHolder.player = null;
        GameHolder.statusIcons = null;
    }

    /**
     * Closes the smith's screen.
     */
    public void close()
    {
        smithScreen.dispose();
        smithOpen = false;
    }

    public void tick()
    {
        // While the smith's screen is open the map is frozen, and only the screen ticks.
        if(smithOpen)
        {
            smithScreen.tick();
            return;
        }
        mapView.update();
        actor.posX = GameHolder.player.posX;
        actor.posY = GameHolder.player.posY;
        actor.update();
        // backwards, as an expired drop removes itself
        for(int i = GameHolder.sprites.size() - 1; i >= 0; i--)
            ((Sprite) GameHolder.sprites.elementAt(i)).update();
        ticks++;
        // Tries on every interval-th tick, if fewer than spawnCount drops exist, with dropChance
        // percent. With interval 50 and chance 20 it tries at ticks 50, 100 and so on and succeeds
        // about one try in five.
        if(ticks % config.interval == 0 && GameHolder.sprites.size() < config.spawnCount && Loader.chance(config.dropChance))
            GameHolder.sprites.addElement(new EffectSprite(5, 0, config.spawnX, config.spawnY));
    }

    /**
     * Any key closes the quest description. Then fire talks to the NPCs beside the player, left
     * soft saves and right soft goes back to the saved games.
     */
    public void handleKey(int key)
    {
        if(smithOpen)
        {
            smithScreen.handleKey(key);
            return;
        }
        if(showingDesc)
        {
            showingDesc = false;
            return;
        }
        // The soft keys are checked on the raw code, because mapKey maps neither of them.
        if(key == -6)
        {
            PlayScene.save();
            owner.showMessage("已保存", true);
        } else if(key == -7)
        {
            owner.beginTransition(-1);
        } else if(Loader.mapKey(key) == 5)
        {
            Player player = GameHolder.player;
            for(int i = 0; i < mapView.entities.size(); i++)
            {
                IconSprite npc = (IconSprite) mapView.entities.elementAt(i);
                // An inclusive bounds test. Every NPC whose box holds the player reacts, not just
                // the first one.
                if(player.posX >= npc.bounds.left && player.posX <= npc.bounds.right && player.posY >= npc.bounds.top && player.posY <= npc.bounds.bottom)
                {
                    npc.onKey(actor);
                    if(npc == smith)
                    {
                        // Only the smith opens a screen. From here on keys go to that screen until
                        // close.
                        smithScreen.start();
                        smithOpen = true;
                    }
                }
            }
        } else
        {
            // Other keys go to walk, which ignores any value outside 1-4.
            walk(Loader.mapKey(key));
        }
    }

    public void handleHeldKey(int key)
    {
        // Held keys only walk, and they are ignored while either box is up.
        if(!smithOpen && !showingDesc)
            walk(Loader.mapKey(key));
    }

    /**
     * k is a Loader.mapKey value; 1-4 step the player left, right, up or down, inside the screen
     * and below the HUD.
     */
    private void walk(int k)
    {
        if(k < 1 || k > 4)
            return;
        int dir = k - 1;
        Player player = GameHolder.player;
        // Clamped to 10..width-10 across and 90..height-4 down. With width 240 and posX 12, a left
        // step gives 8, which is clamped to 10.
        player.posX = Math.max(10, Math.min(GameBase.width - 10, player.posX + STEP_X[dir]));
        player.posY = Math.max(90, Math.min(GameBase.height - 4, player.posY + STEP_Y[dir]));
        // heading is saved with the game, and so is Engine.direction.
        player.heading = dir;
        Engine.instance.direction = dir;
        // setAction resets the tick, so action 1 restarts from its first frame on every step.
        actor.setAction(1, dir);
    }

    public void paint(Graphics g)
    {
        // The ground is a flat fill each frame, drawn over the black that GameBase cleared the
        // screen to.
        g.setColor(0x3c6e28);
        g.fillRect(0, 0, GameBase.width, GameBase.height);
        for(int i = 0; i < GameHolder.sprites.size(); i++)
            ((Sprite) GameHolder.sprites.elementAt(i)).paint(g);
        mapView.paint(g);
        actor.paint(g);
        panel.paint(g);
        if(showingDesc)
        {
            // The description box is 110 px square, around the centre.
            Drawing.drawPanel(g, GameBase.centerX - 55, GameBase.centerY - 56, 110, 110, 0x303030, 0);
            TextUtil.drawText(g, config.descText);
        }
        if(smithOpen)
            smithScreen.paint(g);
    }
}
