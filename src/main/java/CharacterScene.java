/*
 * A two-entry character select screen. start builds both names, the wrapped bio text and both
 * actors, and must run before paint or tick. paint draws the selected entry's name panel, its bio,
 * two arrows beside the name and its actor. The bio auto-scrolls when it does not fit the space
 * left below the title. handleKey switches between the two entries or confirms, which stores the
 * choice in shared statics and asks the owning GameScene to start a transition. tick animates the
 * shown actor.
 */
import javax.microedition.lcdui.Graphics;

class CharacterScene implements Scene {

    private GameScene owner;
    private Actor[] speakers;
    private String[] speakerNames;
    private SpriteGroup arrowIcon;
    private int selectedIndex;
    private int titleY;
    private int blinkCounter;
    private String[][] textLines;
    /**
     * Resting scroll position in pixels; paint counts it up while the bio scrolls, and it returns
     * to 10 when the bio wraps around or the selection changes.
     */
    int scrollOffset = 10;


    public CharacterScene(GameScene owner) {
        this.owner = owner;
    }

    public void start() {
        speakers = new Actor[2];
        speakerNames = new String[2];
        speakerNames[0] = "李白";
        speakerNames[1] = "柳信";

        String[] rawLines = new String[2];
        rawLines[0] = "过去<高丽王室武士>\\被祖国抛弃\\变成了中原的杀手\\的悲哀的剑客";
        rawLines[1] = "忘记了过去，\\与养大自己的屠命客\\相依为命的\\中原的后起之秀";
        textLines = new String[2][];

        for (int i = 0; i < 2; i++) {
            textLines[i] = TextUtil.wrapText(rawLines[i], GameBase.screenWidth);
        }

        arrowIcon = new SpriteGroup("arrowKey.mix");
        for (int i = 0; i < 2; i++) {
            // Save slot 0, entry i is loaded just before actor i is built, so each actor is
            // created with its own entry's data loaded.
            SaveManager.load(0, i);
            speakers[i] = Engine.instance.createActor(i);
            speakers[i].posX = GameBase.screenCenterX;
            speakers[i].posY = GameBase.screenCenterY;
        }

        // Only these three screen sizes set titleY; any other size leaves it at its default of 0.
        switch (GameBase.screenSize) {
            case 320: {
                titleY = 18;
                break;
            }
            case 240: {
                titleY = 50;
                break;
            }
            case 176: {
                titleY = 14;
            }
        }

        System.gc();
    }

    public void paint(Graphics g) {

        int dialogWidth = TextUtil.font.stringWidth(speakerNames[selectedIndex]) + 10;
        int dialogHeight = TextUtil.lineHeight + 8;
        Drawing.drawPanel(g, GameBase.screenCenterX - dialogWidth / 2, titleY, dialogWidth, dialogHeight, 3158064, 13558684, 13558684, 5);
        g.setColor(16777215);
        g.drawString(speakerNames[selectedIndex], GameBase.screenCenterX, titleY + 4, 17);

        // The bio band is the screen height minus the title area and 80 px kept for the actor.
        // Example: screenHeight 320, titleY 18 and lineHeight 16 give dialogHeight 24 and a 198 px
        // band.
        int textHeight = GameBase.screenHeight - (titleY + dialogHeight + 80);
        boolean needScroll = textHeight < TextUtil.lineHeight * textLines[selectedIndex].length;

        if (needScroll) {
            scrollOffset++;
            // The wrap comes once the offset exceeds the band height plus the whole text height,
            // so the last line has scrolled fully past the band's top before the text restarts
            // from the bottom.
            if (scrollOffset >= textHeight + TextUtil.lineHeight * textLines[selectedIndex].length) {
                scrollOffset = 10;
            }
            // The clip keeps scrolled lines inside the bottom band; the next line restores the
            // full-screen clip for the arrows and actor.
            g.setClip(0, GameBase.screenHeight - textHeight, GameBase.screenWidth, textHeight);
            // The first line's y moves up one pixel per paint call. It starts 10 + scrollOffset
            // above the screen bottom. The anchor 17 is TOP|HCENTER.
            Drawing.drawLines(g, textLines[selectedIndex], GameBase.screenCenterX, GameBase.screenHeight - 10 - scrollOffset, TextUtil.lineHeight, 17);
            g.setClip(0, 0, GameBase.screenWidth, GameBase.screenHeight);
        } else {
            // When the text fits, the leftover band height is split evenly above and below it.
            int yOffset = (textHeight - TextUtil.lineHeight * textLines[selectedIndex].length) / 2;
            Drawing.drawLines(g, textLines[selectedIndex], GameBase.screenCenterX, GameBase.screenHeight - textHeight + yOffset, TextUtil.lineHeight, 17);
        }

        // On odd blinkCounter values the arrows shift 1 px outward, so they jitter each tick.
        arrowIcon.drawFrame(g, 0, GameBase.screenCenterX - dialogWidth / 2 - 10 - blinkCounter % 2, titleY + (TextUtil.lineHeight + 8) / 2 - 2);
        arrowIcon.drawFrame(g, 1, GameBase.screenCenterX + dialogWidth / 2 + 10 + blinkCounter % 2, titleY + (TextUtil.lineHeight + 8) / 2 - 2);
        g.setColor(0);
        // A black 60 px strip under the actor, from 50 px above the screen centre.
        g.fillRect(0, GameBase.screenCenterY - 50, GameBase.screenWidth, 60);
        speakers[selectedIndex].paint(g);
    }

    public void handleKey(int key) {
        switch (Loader.mapKey(key)) {
            case 1:
            case 2: {
                // XOR flips between 0 and 1, which works because there are exactly two entries.
                selectedIndex ^= 1;
                scrollOffset = 10;
                break;
            }
            case 5: {
                // Both shared statics are set before the transition starts, so the next scene can
                // read the chosen index.
                GameScene.startStage = selectedIndex;
                Resources.selectedCharacter = selectedIndex;
                if(selectedIndex == 0) {
                    this.owner.beginTransition(1000);
                } else {
                    this.owner.beginTransition(2000);
                }
                break;
            }
        }
    }

    /**
     * After dispose, paint and tick would fail on the nulled arrays until start runs again.
     */
    public void dispose() {
        scrollOffset = 10;
        speakers = null;
        arrowIcon = null;
        speakerNames = null;
        textLines = null;
        SaveManager.unload();

    }

    public void tick() {
        speakers[selectedIndex].update();
        // Fires every 20 ticks: the counter is 1 right after a reset and reaches 20 again 19 calls
        // later. Action 8 plays, and action 9 is queued to follow it.
        if (blinkCounter == 20) {
            speakers[selectedIndex].setAction(8, 0);
            speakers[selectedIndex].queueAction(9, 0);
            blinkCounter = 0;
        }
        blinkCounter++;

    }

    public void handleHeldKey(int key) {}
}
