/*
 * Runs the in-game part: a controller scene that holds a map, battle and character scene plus a
 * text overlay, and forwards key, tick and paint calls to whichever is active. start launches a
 * SceneLoader thread that builds the sub-scenes, restores a save or starts the opening, and then
 * calls update, which picks the active scene from stageId. beginTransition runs a short fade drawn
 * as black bands, after which tick starts a second loader that swaps in the requested stage.
 * GameBase.loading blocks painting and held keys while a loader runs.
 */
import javax.microedition.lcdui.Graphics;

class GameScene implements Scene
{
    public MapScene mapScene;
    public BattleScene battleScene;
    public CharacterScene characterScene;
    public OverlayManager overlay;
    public Scene activeScene;
    public boolean transitioning;
    public boolean overlayOpen;
    /**
     * Counts fade ticks up from -1 and also sets the height of the black bands in paint.
     */
    private int fadeFrame;
    private boolean stageOneHandled;
    private boolean messageVisible;
    private boolean messageBackground;
    private String message;
    private int messageY;
    private int messageFrame;
    private int messageWidth;
    /**
     * Stage for the second loader to enter; -1 sends the canvas back to play mode instead.
     */
    private int requestedStage;

    public static GameScene instance;
    /**
     * Stays -1 until setMode first runs, so handleHeldKey ignores keys before then.
     */
    private int mode = -1;
    public static int stageId;
    public static int startStage;
    public static int unusedCounter;
    public static final int MODE_MAP=0;
    public static final int MODE_BATTLE=1;
    public static final int MODE_CHARACTER=2;

    public void start()
    {
        // Sets an 80 ms tick and places the message row, e.g. centerY 160 gives messageY 53 + 25 =
        // 78, then hands the heavy setup to a SceneLoader thread.
        GameCanvas.instance.setTickInterval(80L);
        overlayOpen = false;
        messageY = GameBase.centerY / 3 + 25;
        instance = this;
        if(PlayScene.loadedSave != null)
            startStage = PlayScene.loadedSave.stage;
        Loader.delay(100L);
        new SceneLoader(this, 1);
    }

    public void update()
    {
        // nextStage receives the first stage and the current one, and whatever it returns decides
        // the scene below.
        stageId = battleScene.nextStage(startStage, stageId);
        // Stage 1 is redirected once per session to the battle stage 805 above startStage, e.g.
        // startStage 3 gives 808, and board value 5 is set to 3; dispose resets the guard.
        if(stageId == 1 && !stageOneHandled)
        {
            stageId = startStage + 805;
            Board.instance.setValue(5, 3);
            stageOneHandled = true;
        }
        // Below 700 the map scene runs, 900 runs the character scene, and anything else runs the battle
        // scene with overlay text from "<stageId>.txt", e.g. "808.txt".
        if(stageId < 700)
            setMode(MODE_MAP);
        else if(stageId == 900)
        {
            setMode(MODE_CHARACTER);
        } else
        {
            setMode(MODE_BATTLE);
            String s = Loader.readText(stageId + ".txt");
            openOverlay(battleScene, s);
        }
        // Checked after the scene has started, so stage 0 enters the map and then calls
        // globals.play(1, true).
        if(stageId == 0)
            GameCanvas.globals.play(1, true);
        System.gc();
    }

    public void openOverlay(Scene scene, String s)
    {
        // While overlayOpen is set, keys and ticks go only to the overlay, but paint still draws
        // the active scene beneath it.
        overlayOpen = true;
        overlay.open(scene, s);
    }

    public void closeOverlay()
    {
        overlay.close();
        overlayOpen = false;
    }

    public void setMode(int i)
    {
        mode = i;
        System.out.println("mode==" + i);
        switch(i)
        {
        case MODE_MAP:
            activeScene = mapScene;
            break;

        case MODE_BATTLE:
            activeScene = battleScene;
            break;

        case MODE_CHARACTER:
            activeScene = characterScene;
            break;
        }
        // Any other value keeps the previous activeScene and starts it again.
        activeScene.start();
    }

    public void disposeActiveScene()
    {
        if(activeScene != null)
            activeScene.dispose();
    }

    public void beginTransition(int i)
    {
        // Only records the request; tick performs the switch once the fade has run.
        GameCanvas.globals.stopPlayer();
        transitioning = true;
        fadeFrame = -1;
        requestedStage = i;
    }

    public void handleKey(int i)
    {
        // Keys are dropped for the whole fade.
        if(transitioning)
            return;
        if(overlayOpen)
        {
            overlay.handleKey(i);
            return;
        } else
        {
            activeScene.handleKey(i);
            return;
        }
    }

    public void handleHeldKey(int i)
    {
        if(GameBase.loading)
            return;
        // Only the map takes held keys.
        if(mode == MODE_MAP)
            mapScene.handleHeldKey(i);
    }

    public void tick()
    {
        // The message timer runs even during a fade: starting from -1, the message hides once
        // messageFrame passes 12, on the 15th tick after showMessage.
        if(messageVisible)
        {
            if(messageFrame > 12)
                messageVisible = false;
            messageFrame++;
        }
        if(transitioning)
        {
            // By the time fadeFrame passes 8 the screen is black; loading is set before the second
            // loader starts so nothing paints while scenes are swapped.
            if(fadeFrame > 8)
            {
                transitioning = false;
                GameBase.loading = true;
                Loader.delay(100L);
                new SceneLoader(this, 2);
            }
            fadeFrame++;
            return;
        }
        if(overlayOpen)
            overlay.tick();
        else
            activeScene.tick();
    }

    public void showMessage(String s, boolean flag)
    {
        messageVisible = true;
        messageBackground = flag;
        message = s;
        // The width assumes every character is as wide as cjkCharWidth, e.g. 4 characters at 12
        // pixels give a 58-pixel panel centred on centerX.
        messageWidth = 10 + s.length() * TextUtil.cjkCharWidth;
        messageFrame = -1;
    }

    public void paint(Graphics g)
    {
        if(GameBase.loading)
            return;
        // Layers go bottom to top: scene, overlay, message, then fade bands.
        activeScene.paint(g);
        if(overlayOpen)
            overlay.paint(g);
        if(messageVisible)
        {
            if(messageBackground)
                Drawing.drawPanel(g, GameBase.centerX - (messageWidth >> 1), messageY, messageWidth, 29, 0x303030, 0xcee39c, 0xcee39c, 5);
            g.setColor(0xffffff);
            g.drawString(message, GameBase.centerX, messageY + 6, 17);
        }
        if(transitioning)
        {
            // horizontal bands that grow with each fade frame
            int i = 15;
            // Band k starts at row 15k and is 2 * fadeFrame tall, so at fadeFrame 8 each 16-pixel
            // band meets the next and the screen is black; at -1 the height is negative and
            // nothing is drawn.
            int j = GameBase.height / i + 1;
            g.setColor(0);
            for(int k = 0; k < j; k++)
                g.fillRect(0, k * i, GameBase.width, fadeFrame * 2);

        }
    }

    public void dispose()
    {
        instance = null;
        // Resets the stage-1 guard and the Settings counters so the next session starts fresh,
        // then releases the sub-scenes.
        stageOneHandled = false;
        Settings.counter = 0;
        Settings.total = 0;
        mapScene.releaseResources();
        mapScene = null;
        battleScene.dispose();
        battleScene = null;
        characterScene = null;
        overlay = null;
        System.gc();
    }

    public void loadStage(int i)
    {
        // An unused slot leaves every value untouched.
        if(PlayScene.slotUsed[i])
        {
            GameHolder.player.type = PlayScene.slots[i].playerType;
            Board.itemCount = PlayScene.slots[i].boardLevel;
            // Copies 21 rows, taking columns 0..3 from the slot.
            for(int j = 0; j < 21; j++)
            {
                for(int k = 0; k < 4; k++)
                {
                    Board.items[j][k] = PlayScene.slots[i].cells[j][k];
                    // columns 4..8 take five values looked up for the entry in column 3
                    if(k == 3 && Board.items[j][3] > 1)
                    {
                        int ai[] = null;
                        // kind must return 0, 1 or 2; otherwise ai stays null and the copy
                        // below throws.
                        switch(MapScene.current.resources.kind(Board.items[j][0]))
                        {
                        case 0:
                            // For the first kind, the table used depends on the player's type.
                            if(GameHolder.player.type == 0)
                                ai = MapScene.current.resources.firstKindBonus(Board.items[j][3]);
                            else
                                ai = MapScene.current.resources.firstKindBonusAlt(Board.items[j][3]);
                            break;

                        case 1:
                            ai = MapScene.current.resources.secondKindBonus(Board.items[j][3]);
                            break;

                        case 2:
                            ai = MapScene.current.resources.thirdKindBonus(Board.items[j][3]);
                            break;
                        }
                        for(int i1 = 0; i1 < 5; i1++)
                            Board.items[j][4 + i1] = ai[i1];

                    }
                }

            }

            // The player is attached before its stats are built, and the actor's model is taken
            // from the engine only after position and direction are set.
            Engine.instance.attach(GameHolder.player, PlayScene.slots[i].playerData);
            GameHolder.player.stats = Engine.instance.createStats(PlayScene.slots[i].statsType, PlayScene.slots[i].statsValues[0], PlayScene.slots[i].statsValues[1], PlayScene.slots[i].statsValues[2], PlayScene.slots[i].statsValues[3], PlayScene.slots[i].statsValues[4]);
            GameHolder.player.stats.level = PlayScene.slots[i].statsLevel;
            GameHolder.player.stats.current = PlayScene.slots[i].statsCurrent;
            GameHolder.player.stats.extra = PlayScene.slots[i].statsExtra;
            Engine.instance.position = PlayScene.slots[i].position;
            Engine.instance.direction = PlayScene.slots[i].direction;
            MapScene.current.actor.sprite.direction = PlayScene.slots[i].direction;
            MapScene.current.board.setValue(33, PlayScene.slots[i].savedValue);
            MapScene.current.actor.reset();
            MapScene.current.actor.model = Engine.instance.modelFor(GameHolder.player);
            MapScene.current.actor.setModel(MapScene.current.actor.model);
            Engine.instance.update();
            GameHolder.player.posX = PlayScene.slots[i].posX;
            GameHolder.player.posY = PlayScene.slots[i].posY;
            GameHolder.player.heading = PlayScene.slots[i].heading;
            Renderer.options[0] = PlayScene.slots[i].options[0];
            Renderer.options[1] = PlayScene.slots[i].options[1];
            Renderer.options[2] = PlayScene.slots[i].options[2];
            Renderer.options[3] = PlayScene.slots[i].options[3];
            Renderer.options[4] = PlayScene.slots[i].options[4];
            Renderer.options[5] = PlayScene.slots[i].options[5];
            Renderer.options[6] = PlayScene.slots[i].options[6];
            // Each of the 7 restored options is applied so that the renderer state matches the
            // save.
            for(int k1 = 0; k1 < 7; k1++)
                Renderer.instance.apply(k1, Renderer.options[k1]);

            for(int l1 = 0; l1 < 5; l1++)
                BattleScene.values[l1] = PlayScene.slots[i].battleValues[l1];

            for(int l1 = 0; l1 < 5; l1++)
                BattleScene.counts[l1] = PlayScene.slots[i].battleCounts[l1];

            // These counters are the ones dispose resets to 0.
            Settings.counter = PlayScene.slots[i].counter;
            Settings.total = PlayScene.slots[i].total;
        }
    }

    /**
     * Runs scene setup on its own max-priority thread. The constructor disables GlobalState and
     * sets loading before the thread starts, and run re-enables both at the end for every action
     * value.
     */
    public static class SceneLoader extends Thread
    {

        public void run()
        {
            // Builds each sub-scene with 50 ms pauses, then either restores a save or starts a new
            // game, before update chooses the scene.
            if(action == 1)
            {
                outer.mapScene = new MapScene(GameScene.instance);
                Loader.delay(50L);
                outer.battleScene = new BattleScene(GameScene.instance);
                Loader.delay(50L);
                outer.characterScene = new CharacterScene(GameScene.instance);
                Loader.delay(50L);
                outer.overlay = new OverlayManager();
                Loader.delay(50L);
                if(PlayScene.loadedSave != null)
                {
                    // A save resumes from stage 0 at its stored stage, map position and heading,
                    // and then loadStage copies the current slot.
                    GameScene.stageId = 0;
                    GameScene.startStage = PlayScene.loadedSave.stage;
                    SaveManager.load(0, GameScene.startStage);
                    Loader.delay(50L);
                    outer.mapScene.mapView.placePlayer(GameScene.startStage, PlayScene.loadedSave.heading, PlayScene.loadedSave.posX, PlayScene.loadedSave.posY);
                    Loader.delay(50L);
                    outer.loadStage(PlayScene.currentSlot);
                    Loader.delay(50L);
                } else
                {
                    // A new game starts at stage 800 with the opening, renderer option 0 set to 1
                    // and board value 33 set to 50; on a save, loadStage fills that board value
                    // from savedValue instead.
                    GameScene.stageId = 800;
                    outer.mapScene.opening.start();
                    Loader.delay(50L);
                    Renderer.instance.apply(0, 1);
                    Loader.delay(50L);
                    Board.instance.setValue(33, 50);
                }
                Loader.delay(50L);
                outer.update();
            } else
            if(action == 2)
            {
                GameScene.stageId = outer.requestedStage;
                if(GameScene.stageId != -1)
                {
                    Loader.delay(50L);
                    outer.disposeActiveScene();
                    Loader.delay(50L);
                    outer.update();
                    // A dead player comes back with half its max, e.g. a max of 120 gives 60, and
                    // with extra cleared.
                    if(GameHolder.player != null && GameHolder.player.dead)
                    {
                        GameHolder.player.stats.current = GameHolder.player.stats.max >> 1;
                        GameHolder.player.stats.extra = 0;
                        GameHolder.player.dead = false;
                    }
                    outer.fadeFrame = -1;
                } else
                {
                    Loader.delay(50L);
                    // Stage -1 leaves the scene controller for play mode (2).
                    GameCanvas.instance.setMode(2);
                }
            }
            GlobalState.enabled = true;
            GameBase.loading = false;
        }

        private final GameScene outer;
        public int action;

        public SceneLoader(GameScene scene, int i)
        {
            outer = scene;
            action = i;
            GlobalState.enabled = false;
            GameBase.loading = true;
            Thread thread = new Thread(this);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
    }

}
