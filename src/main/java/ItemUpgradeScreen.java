/*
 * Runs a screen where items can be bought, sold or upgraded, reached through a four-entry main
 * menu. Key presses arrive at handleKey. While menuState is -1 they drive the main menu. Otherwise
 * handleListKey forwards them to itemTable, and once modal is set handleProgressKey moves the
 * shared ConfirmDialog through the phase values. Buying, selling and upgrading change Board.items
 * and the wallet board, and upgrades can also change GameHolder.player stats. An upgrade runs over
 * time: tick advances progress, and the paint pass completes it in drawProgress once progress
 * reaches progressGoal. start must run before any other call.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the menu, list and dialog state for the scene. All dialog drawing goes through the static
 * ConfirmDialog, so its selectedButton and horizontalButtons values are shared, and each exit path
 * resets them.
 */
class ItemUpgradeScreen implements Scene {

    /**
     * -1 shows the main menu. Values 0, 1 and 2 are the list modes chosen by menuIndex 0, 1 and 2,
     * and they also index optionLabels for the list title.
     */
    private int menuState = -1;

    /**
     * Marks both the main-menu state and an empty row id in column 0 of itemTable.rows; confirming
     * on a row whose id equals it does nothing.
     */
    private final int noSelection = -1;
    /**
     * Dialog phases stored in phase: idle shows a plain message, select shows the upgrade preview
     * with yes/no buttons, confirm asks yes/no for a purchase or sale, and result shows the
     * outcome; setPhase and handleProgressKey also handle a further value 4.
     */
    private final int phaseIdle = 0;
    private final int phaseSelect = 1;
    private final int phaseConfirm = 2;
    private final int phaseResult = 3;
    private int phase;

    /**
     * Button indices compared with ConfirmDialog.selectedButton; XOR with 1 flips between buttonOk
     * (0) and buttonCancel (1).
     */
    private final int buttonOk = 0;
    private final int buttonCancel = 1;
    private final int buttonNext = 2;
    private final int buttonPrev = 3;
    private final int buttonExtra = 4;

    /**
     * Modes passed to update to choose which list fills itemTable.rows.
     */
    private final int listOwned = 0;
    private final int listStock = 1;

    private String title;

    /**
     * optionLabels holds the first four lines of fg.txt and messages holds the next nine. Messages
     * are picked by fixed index, for example 3 when money is short and 4 when the level equals
     * maxLevel.
     */
    private String[] optionLabels;
    private String[] messages;

    /**
     * Upgrading is refused when an item's level equals this value, and the bottom bar hides the
     * upgrade cost at or above it.
     */
    private int maxLevel = 7;
    /**
     * One row per item kind 0 to 2. getCost reads column level - 2, so the ten columns cover
     * target levels 2 to 11. Example: kind 1 going from level 3 to 4 reads column 2, which is 300.
     */
    private int[][] costTable = new int[][]{{100, 300, 400, 500, 700, 900, 1000, 1200, 1500, 2000}, {80, 150, 300, 500, 700, 900, 1200, 1500, 1800, 2000}, {100, 300, 400, 500, 700, 900, 1000, 1200, 1500, 2000}};

    /**
     * handleListKey sets these before the select phase and drawDetail draws them. nextLevel is the
     * current level plus one, and each preview is the item's base stat plus the bonus for
     * nextLevel.
     */
    private int nextLevel;
    private int previewTopLeft;
    private int previewBottomLeft;
    private int previewTopRight;
    private int previewBottomRight;
    private int previewMiddleRight;

    /**
     * True while ConfirmDialog is shown. While it is set, keys go to handleProgressKey instead of
     * the list, and paint draws the dialog on top.
     */
    public boolean modal;

    /**
     * Shared objects taken from MapScene.current and Engine.instance in start. wallet supplies
     * money() and receives the adjust and removeItem calls.
     */
    private ItemTable itemTable;
    private Board wallet;
    private Resources resources;
    private Panel panel;
    private Engine sceneManager;

    /**
     * Highlighted main-menu row, wrapping within 0 to menuCount - 1. It also selects
     * messages[menuIndex] for the confirm phase, so it still matches menuState when that phase
     * opens.
     */
    private int menuIndex;
    private int menuCount = 4;

    /**
     * detailLines is the wrapped text drawn in the select phase; pendingMessage is the text
     * setPhase shows when entering the idle phase.
     */
    private String[] detailLines;
    private String pendingMessage;

    /**
     * Sprite sheets loaded in start and released in dispose; digitFont draws every number on the
     * screen.
     */
    private SpriteGroup statIcons;
    private SpriteGroup subStatIcons;
    private SpriteGroup statItems;
    private SpriteGroup tabIcons;
    private SpriteGroup digitFont;

    private Image moneyIcon;

    /**
     * Holds the button chosen in the confirm phase while it is acted on; it is reset to -1
     * afterwards.
     */
    private int savedChoice;
    /**
     * upgrading is true from confirming an affordable upgrade until drawProgress completes it.
     * progress rises by 5 per tick toward progressGoal, which start sets to 100, so an upgrade
     * takes 20 ticks.
     */
    private boolean upgrading;
    private int progress;
    private int progressGoal;

    ItemUpgradeScreen() {
    }

    /**
     * Binds the shared scene objects, loads texts and sprites, and resets upgrade state. fg.txt
     * needs at least 13 lines, because the copy loops read indices 0 to 12 of the split array.
     */
    public void start() {
        this.panel = MapScene.current.panel;
        this.resources = MapScene.current.resources;
        this.wallet = MapScene.current.board;
        this.sceneManager = Engine.instance;
        this.itemTable = MapScene.current.itemTable;
        this.itemTable.setResources(resources);

        this.title = "\u94c1\u5320\u94fa";
        String[] lines = TextUtil.splitText("fg.txt", "\n");
        this.optionLabels = new String[4];
        this.messages = new String[9];

        for (int i = 0; i < 4; i++) {
            this.optionLabels[i] = lines[i];
        }

        for (int i = 0; i < 9; i++) {
            this.messages[i] = lines[4 + i];
        }

        upgrading = false;
        progressGoal = 100;
        menuIndex = 0;
        moneyIcon = Loader.loadImage("money.png");

        // Builds a 3x5 digit font from one strip: cell i starts at x = i * 3, so digit 7 is cut
        // from x 21.
        SpriteCell[] cells = new SpriteCell[10];
        for (int i = 0; i < 10; i++) {
            cells[i] = new SpriteCell(i * 3, 0, 3, 5, 3, 0);
        }

        digitFont = new SpriteGroup("num3x5.png", cells);
        statIcons = new SpriteGroup("stat.mix");
        subStatIcons = new SpriteGroup("subStat.mix");
        tabIcons = new SpriteGroup("commonTabs.mix");
        statItems = new SpriteGroup("statItems.mix");
    }

    /**
     * Drops the sprites, image and texts and resets itemTable. start must run again before paint
     * or any key is handled, because those read the cleared fields.
     */
    public void dispose() {
        digitFont = null;
        statIcons = null;
        subStatIcons = null;
        tabIcons = null;
        statItems = null;
        moneyIcon = null;

        title = null;
        optionLabels = null;
        messages = null;
        itemTable.reset();
    }

    /**
     * Refills itemTable.rows after itemTable.refresh(). listOwned copies each Board item of kind
     * 0, 1 or 2 into consecutive rows, and listStock writes fixed item ids. In both lists column 0
     * holds the item id.
     */
    public void update(int mode) {
        itemTable.refresh();

        if (mode == listOwned) {
            int rowIndex = 0;

            for (int i = 0; i < Board.itemCount; i++) {
                // Only kinds 0 to 2 are listed; other items are skipped without taking a row.
                if (resources.kind(Board.items[i][0]) == 2 || resources.kind(Board.items[i][0]) == 1 || resources.kind(Board.items[i][0]) == 0) {
                    // Columns 0 and 2 to 8 are copied. Column 3 is the level, columns 4 to 8 are
                    // the stat bonuses, and column 2 is the flag that decides whether stat changes
                    // reach the player and which removeItem variant runs.
                    itemTable.rows[rowIndex][0] = Board.items[i][0];
                    itemTable.rows[rowIndex][2] = Board.items[i][2];
                    itemTable.rows[rowIndex][3] = Board.items[i][3];
                    itemTable.rows[rowIndex][4] = Board.items[i][4];
                    itemTable.rows[rowIndex][5] = Board.items[i][5];
                    itemTable.rows[rowIndex][6] = Board.items[i][6];
                    itemTable.rows[rowIndex][7] = Board.items[i][7];
                    itemTable.rows[rowIndex][8] = Board.items[i][8];
                    // Column 9 keeps the index into Board.items. rollUpgrade needs it because rows
                    // are packed, so row order and Board order differ once an item is skipped.
                    itemTable.rows[rowIndex][9] = i;
                    rowIndex++;
                }
            }
        } else if (mode == listStock)
        {
            // tab is always 0 here, so the block always runs. It writes 21 rows with ids 0-4,
            // 34-35, 14-18, 36-37, 19-23 and 38-39, in that order, and sets only column 0.
            int row = 0;
            int tab = 0;

            if (tab == 0)
            {
                int id;
                for (id = tab; id < 5; id++)
                {
                    itemTable.rows[row][0] = id;
                    row++;
                }
                for (id = 34; id <= 35; id++)
                {
                    itemTable.rows[row][0] = id;
                    row++;
                }

                for (id = 14; id <= 18; id++)
                {
                    itemTable.rows[row][0] = id;
                    row++;
                }
                for (id = 36; id <= 37; id++)
                {
                    itemTable.rows[row][0] = id;
                    row++;
                }

                for (id = 19; id <= 23; id++)
                {
                    itemTable.rows[row][0] = id;
                    row++;
                }
                for (id = 38; id <= 39; id++)
                {
                    itemTable.rows[row][0] = id;
                    row++;
                }
            }
        }
    }

    /**
     * Rolls a number from 0 to 99 and succeeds when it is below chance, so 100 always succeeds and
     * 50 succeeds on 0 to 49. On success it raises the level of the selected row and of
     * Board.items[index] by one and replaces their five bonuses with the values for the new level.
     * When column 2 is set, the change also reaches the player. Returns whether the level rose;
     * sceneManager.update() runs in both cases.
     */
    public boolean rollUpgrade(int index, int chance) {
        Random random = new Random();
        // nextInt() % 100 lies in -99 to 99; the sign flip below folds it into 0 to 99, so -42
        // becomes 42.
        int roll = random.nextInt() % 100;

        if (roll < 0) {
            roll *= -1;
        }

        if (roll < chance) {
            Board.items[index][3]++;
            itemTable.rows[itemTable.selected][3]++;
            int[] stats = null;

            // The bonus table depends on item kind, and for kind 0 also on the player's type. Here
            // the kind is read through itemTable.setting, whereas the rest of the class uses
            // resources.kind.
            switch (itemTable.setting.kind(itemTable.rows[itemTable.selected][0])) {
                case 0:
                    if (GameHolder.player.type == 0) {
                        stats = resources.firstKindBonus(itemTable.rows[itemTable.selected][3]);
                    } else if (GameHolder.player.type == 1) {
                        stats = resources.firstKindBonusAlt(itemTable.rows[itemTable.selected][3]);
                    }
                    break;
                case 1:
                    stats = resources.secondKindBonus(itemTable.rows[itemTable.selected][3]);
                    break;
                case 2:
                    stats = resources.thirdKindBonus(itemTable.rows[itemTable.selected][3]);
                    break;
            }

            // stats[0] to stats[2] go to row columns 4 to 6, the right-hand stats, and stats[3]
            // and stats[4] go to columns 7 and 8, the left-hand stats.
            int newTopRight = stats[0];
            int newMiddleRight = stats[1];
            int newBottomRight = stats[2];
            int newTopLeft = stats[3];
            int newBottomLeft = stats[4];

            itemTable.rows[itemTable.selected][4] = newTopRight;
            itemTable.rows[itemTable.selected][5] = newMiddleRight;
            itemTable.rows[itemTable.selected][6] = newBottomRight;
            itemTable.rows[itemTable.selected][7] = newTopLeft;
            itemTable.rows[itemTable.selected][8] = newBottomLeft;

            // For rows with column 2 set, each player stat moves by the new bonus minus the old
            // one. The old value comes from Board.items, so this must run before Board.items is
            // overwritten below. Example: a bonus of 12 replaced by 18 adds 6.
            if (itemTable.rows[itemTable.selected][2] != 0) {
                GameHolder.player.stats.topLeftStat += newTopLeft - Board.items[index][7];
                GameHolder.player.stats.bottomLeftStat += newBottomLeft - Board.items[index][8];
                GameHolder.player.stats.topRightStat += newTopRight - Board.items[index][4];
                GameHolder.player.stats.middleRightStat += newMiddleRight - Board.items[index][5];
                GameHolder.player.stats.bottomRightStat += newBottomRight - Board.items[index][6];
                // Rebuilds the panel data from the updated player so the displayed stats match.
                panel.data = sceneManager.buildPanel(GameHolder.player);
                panel.setData(panel.data);
            }

            // Board.items is written last, after the deltas above have used its old values.
            Board.items[index][4] = newTopRight;
            Board.items[index][5] = newMiddleRight;
            Board.items[index][6] = newBottomRight;
            Board.items[index][7] = newTopLeft;
            Board.items[index][8] = newBottomLeft;
            sceneManager.update();
            return true;
        } else {
            sceneManager.update();
            return false;
        }
    }

    /**
     * Handles keys while the dialog is modal, branching on phase. Every key is ignored while
     * upgrading, so the progress run cannot be interrupted.
     */
    public void handleProgressKey(int key) {
        if (!upgrading) {
            switch (phase) {
                case phaseIdle:
                case phaseResult:
                    switch (key) {
                        // Any of these keys dismisses an idle or result message; 48 and 53 are the
                        // MIDP codes for the 0 and 5 keys.
                        case -7:
                        case -6:
                        case -5:
                        case 48:
                        case 53:
                            modal = false;
                            break;
                    }
                    break;

                // Upgrade preview: back keys close it, confirming with OK selected starts the
                // upgrade if it is affordable, and keys -4, -3, 52 and 54 flip the button (52 and
                // 54 are the 4 and 6 keys).
                case phaseSelect:
                    switch (key) {
                        case -7:
                        case 48:
                            modal = false;
                            // setPhase turned horizontal buttons on for this phase, so each way
                            // out turns them off and reselects OK for the next dialog.
                            ConfirmDialog.horizontalButtons = false;
                            ConfirmDialog.selectedButton = buttonOk;
                            break;

                        case -6:
                        case -5:
                        case 53:
                            if (ConfirmDialog.selectedButton == buttonOk) {
                                int cost = 0;

                                // The guard keeps the lookup inside the cost table, whose last
                                // target level is 11; at level 11 the cost stays 0.
                                if (itemTable.rows[itemTable.selected][3] < 11) {
                                    cost = this.getCost(resources.kind(itemTable.rows[itemTable.selected][0]), itemTable.rows[itemTable.selected][3] + 1);
                                }

                                // With too little money, messages[3] is shown instead. Otherwise
                                // progress restarts at 0, and tick and drawProgress take over.
                                // Money is charged when the upgrade completes, not here.
                                if (wallet.money() < cost) {
                                    ConfirmDialog.horizontalButtons = false;
                                    showMessage(3, 80, 50, GameBase.centerX, GameBase.bottomY - 73 + 56);
                                } else {
                                    progress = 0;
                                    upgrading = true;
                                }
                            } else {
                                ConfirmDialog.horizontalButtons = false;
                                modal = false;
                                ConfirmDialog.selectedButton = buttonOk;
                            }
                            break;

                        case -4:
                        case -3:
                        case 52:
                        case 54:
                            // XOR with 1 toggles between buttonOk (0) and buttonCancel (1).
                            ConfirmDialog.selectedButton ^= 1;
                            break;
                    }
                    break;

                // Purchase or sale confirmation. On OK, menuState 0 adds one of the item to the
                // board and charges its price. menuState 1 pays the refund, removes the item with
                // column 2 as the flag, and rebuilds the owned list. Both cases then open the
                // result phase with a message set beforehand.
                case phaseConfirm:
                    switch (key) {
                        case -6:
                        case -5:
                        case 53:
                            savedChoice = ConfirmDialog.selectedButton;
                            if (savedChoice == buttonOk) {
                            switch (menuState) {
                                case 0:
                                    wallet.adjust(itemTable.rows[itemTable.selected][0], 1);
                                    // The price is applied as a negative adjustment to board entry
                                    // 33, after the item was added by the call above.
                                    wallet.adjust(33, -resources.price(itemTable.rows[itemTable.selected][0]));
                                    ConfirmDialog.setMessage(itemTable.boughtMessage);
                                    break;
                                case 1:
                                    wallet.adjust(33, resources.refund(itemTable.rows[itemTable.selected][0]));
                                    if (itemTable.rows[itemTable.selected][2] != 0) {
                                        wallet.removeItem(itemTable.rows[itemTable.selected][0], true);
                                    } else {
                                        wallet.removeItem(itemTable.rows[itemTable.selected][0], false);
                                    }

                                    // Refills the rows from Board.items after the removal, so
                                    // column 9 indices stay in step with the board.
                                    update(listOwned);
                                    ConfirmDialog.setMessage(itemTable.soldMessage);
                                }

                                // savedChoice is cleared and OK reselected so the result dialog
                                // and the next prompt start from a known state.
                                savedChoice = -1;
                                ConfirmDialog.selectedButton = buttonOk;
                                modal = true;
                                setPhase(phaseResult);
                            } else {
                                savedChoice = -1;
                                ConfirmDialog.selectedButton = buttonOk;
                                modal = false;
                            }
                            break;

                        // In this phase only 48 acts as a back key and cancels the prompt.
                        case 48:
                            savedChoice = -1;
                            modal = false;
                            ConfirmDialog.selectedButton = buttonOk;
                            break;

                        case -2:
                        case -1:
                        case 50:
                        case 56:
                            ConfirmDialog.selectedButton ^= 1;
                            break;
                    }
                    break;

                // Phase 4: back keys or Cancel close the dialog, OK constructs a ConfirmScreen,
                // and both key pairs -2/56 and -1/50 flip the button (56 and 50 are the 8 and 2
                // keys).
                case 4:
                    switch (key) {
                        case -7:
                        case 48:
                            modal = false;
                            break;

                        case -6:
                        case -5:
                        case 53:
                            if (ConfirmDialog.selectedButton == buttonCancel) {
                                modal = false;
                            } else {
                                new ConfirmScreen();
                            }
                            break;

                        case -2:
                        case 56:
                            ConfirmDialog.selectedButton ^= 1;
                            break;

                        case -1:
                        case 50:
                            ConfirmDialog.selectedButton ^= 1;
                            break;
                    }
            }
        }
    }

    /**
     * Entry point for key presses: with menuState at -1 it drives the main menu, otherwise
     * handleListKey takes the key.
     */
    public void handleKey(int key) {
        switch (menuState) {
            case -1:
                switch (key) {
                    // Back keys close the scene from the main menu.
                    case -7:
                    case 48:
                        menuState = -1;
                        MapScene.current.close();
                        break;
                    case -6:
                    case -5:
                    case 53:
                        // Entries 0 to 2 fill the list and switch to the matching menuState; entry
                        // 3 closes the scene. Entry 0 uses the stock list, while entries 1 and 2
                        // both use the owned list.
                        switch (menuIndex) {
                            case 0:
                                update(listStock);
                                menuState = 0;
                                break;
                            case 1:
                                update(listOwned);
                                menuState = 1;
                                break;
                            case 2:
                                update(listOwned);
                                menuState = 2;
                                break;
                            case 3:
                                menuState = noSelection;
                                MapScene.current.close();
                                break;
                        }
                        // Selection restarts at the first row whichever entry was chosen.
                        itemTable.selected = 0;
                        break;
                    case -2:
                    case 56:
                        // Moves down with wrap-around: from row 3 the index reaches menuCount, 4,
                        // and wraps to 0.
                        menuIndex++;
                        if (menuIndex >= menuCount) {
                            menuIndex = 0;
                        }
                        break;
                    case -1:
                    case 50:
                        // Moves up with wrap-around: from row 0 the index becomes -1 and wraps to
                        // menuCount - 1, which is 3.
                        menuIndex--;
                        if (menuIndex < 0) {
                            menuIndex = menuCount - 1;
                        }
                        break;
                }
                break;
            default:
                handleListKey(key);
        }
    }

    /**
     * Handles keys in a list mode. Without a modal dialog, itemTable sees the key first and then a
     * confirm key opens the dialog for the current mode. With a dialog shown, the key goes to
     * handleProgressKey.
     */
    private void handleListKey(int key) {
        if (!modal) {
            // itemTable handles the key before the checks below, so itemTable.selected already
            // reflects it.
            itemTable.handleKey(key);
            switch (key) {
                case -7:
                case 48:
                    // Back keys return to the main menu with the selection reset.
                    itemTable.selected = 0;
                    menuState = -1;
                    break;

                case -6:
                case -5:
                case 53:
                    switch (menuState) {
                        case 0:
                            if (itemTable.rows[itemTable.selected][0] != noSelection) {
                                // A purchase needs fewer than 21 board items and at least the
                                // price in money; a full board shows messages[7] and too little
                                // money shows messages[3].
                                if (Board.itemCount < 21) {
                                    if (wallet.money() >= resources.price(itemTable.rows[itemTable.selected][0])) {
                                        setPhase(phaseConfirm);
                                        modal = true;
                                    } else {
                                        pendingMessage = messages[3];
                                        setPhase(phaseIdle);
                                        modal = true;
                                    }
                                } else {
                                    showMessage(7, 80, 40, GameBase.centerX, GameBase.bottomY - 73 + 58);
                                }
                            }
                            break;
                        case 1:
                            if (itemTable.rows[itemTable.selected][0] != noSelection) {
                                setPhase(phaseConfirm);
                                modal = true;
                            }
                            break;
                        case 2:
                            if (itemTable.rows[itemTable.selected][0] != noSelection) {
                                // An item whose level equals maxLevel gets messages[4] instead of
                                // the preview.
                                if (maxLevel == itemTable.rows[itemTable.selected][3]) {

                                    ConfirmDialog.setMessage(messages[4]);
                                    ConfirmDialog.setLayout(0, 0, 0, ConfirmDialog.MODE_MESSAGE, GameBase.centerX, GameBase.bottomY - 73 + 56, 100, 50);
                                    phase = phaseIdle;
                                    modal = true;
                                } else {
                                    ConfirmDialog.selectedButton = buttonOk;
                                    // Prepares everything drawDetail reads before the select phase
                                    // opens: the wrapped text, nextLevel and the five preview
                                    // values.
                                    detailLines = TextUtil.wrapText(messages[2], 120);
                                    int[] stats = null;

                                    nextLevel = itemTable.rows[itemTable.selected][3] + 1;

                                    // Picks the bonus table for nextLevel as rollUpgrade does,
                                    // except that any player type other than 0 gets the alternate
                                    // kind-0 table here.
                                    switch (resources.kind(itemTable.rows[itemTable.selected][0])) {
                                        case 0:
                                            if (GameHolder.player.type == 0) {
                                                stats = resources.firstKindBonus(nextLevel);
                                            } else {
                                                stats = resources.firstKindBonusAlt(nextLevel);
                                            }
                                            break;
                                        case 1:
                                            stats = resources.secondKindBonus(nextLevel);
                                            break;
                                        case 2:
                                            stats = resources.thirdKindBonus(nextLevel);
                                            break;
                                    }

                                    int topRightBase = resources.topRightStat(itemTable.rows[itemTable.selected][0]);
                                    int middleRightBase = resources.middleRightStat(itemTable.rows[itemTable.selected][0]);
                                    int bottomRightBase = resources.bottomRightStat(itemTable.rows[itemTable.selected][0]);
                                    int topLeftBase = resources.topLeftStat(itemTable.rows[itemTable.selected][0]);
                                    int bottomLeftBase = resources.bottomLeftStat(itemTable.rows[itemTable.selected][0]);

                                    // Each preview is the base stat plus the next level's bonus;
                                    // for example, a base of 10 with a bonus of 6 previews 16.
                                    previewTopRight = topRightBase + stats[0];
                                    previewMiddleRight = middleRightBase + stats[1];
                                    previewBottomRight = bottomRightBase + stats[2];
                                    previewTopLeft = topLeftBase + stats[3];
                                    previewBottomLeft = bottomLeftBase + stats[4];

                                    setPhase(phaseSelect);
                                    modal = true;
                                }
                            }
                    }
                    break;
            }

        } else {
            handleProgressKey(key);
        }
    }

    /**
     * Shows messages[messageIndex] as a message-only dialog of the given size at (x, y). It
     * switches to the idle phase and sets modal, so the next dismiss key in handleProgressKey
     * closes it.
     */
    public void showMessage(int messageIndex, int width, int height, int x, int y) {
        ConfirmDialog.setMessage(messages[messageIndex]);
        phase = phaseIdle;
        ConfirmDialog.setLayout(0, 0, 0, ConfirmDialog.MODE_MESSAGE, x, y, width, height);
        modal = true;
    }

    /**
     * Stores the phase and lays out ConfirmDialog for it. Idle shows pendingMessage, select clears
     * the text and uses horizontal yes/no buttons, and confirm shows messages[menuIndex]. Result
     * keeps whatever message the caller set just before.
     */
    private void setPhase(int phase) {
        this.phase = phase;
        switch (this.phase) {
            case phaseIdle:
                ConfirmDialog.setMessage(pendingMessage);
                ConfirmDialog.setLayout(GameBase.centerX, GameBase.bottomY - 73 + 71, 23, ConfirmDialog.MODE_MESSAGE, GameBase.centerX, GameBase.bottomY - 73 + 56, 100, 50);
                break;
            case phaseSelect:
                ConfirmDialog.setMessage((String) null);
                ConfirmDialog.horizontalButtons = true;
                ConfirmDialog.setLayout(GameBase.centerX - 60 + 24, GameBase.bottomY - 73 + 125, 45, ConfirmDialog.MODE_YES_NO, 0, 0, 120, 156);
                break;
            case phaseConfirm:
                ConfirmDialog.setMessage(messages[menuIndex]);
                ConfirmDialog.setLayout(GameBase.centerX, GameBase.bottomY - 73 + 71, 23, ConfirmDialog.MODE_YES_NO, GameBase.centerX, GameBase.bottomY - 73 + 35, 100, 90);
                break;
            case phaseResult:
                ConfirmDialog.setLayout(GameBase.centerX, GameBase.bottomY + 18, 23, ConfirmDialog.MODE_MESSAGE, GameBase.centerX, GameBase.bottomY - 73 + 66, 100, 30);
                break;
            case 4:
                ConfirmDialog.setLayout(GameBase.centerX, GameBase.bottomY + 25, 21, ConfirmDialog.MODE_YES_NO, GameBase.centerX, GameBase.bottomY - 60, 120, 140);
        }
    }

    /**
     * Draws itemTable, then either the main menu or the current list with its bottom bar and
     * title, then the modal dialog on top. In the select phase it adds the preview and, while
     * upgrading, the progress bar, whose drawing also completes the upgrade.
     */
    public void paint(Graphics graphics) {
        // Padding that centers a text line in a 22-pixel row; for example, a line height of 14
        // gives 4.
        int textOffset = (22 - TextUtil.lineHeight) / 2;
        itemTable.paint(graphics);
        switch (menuState) {
            case -1:

                Drawing.drawFrame(graphics, GameBase.centerX - 52, GameBase.bottomY - 46, 103, 120, 16118249, 4667932, 7232055);
                for (int i = 0; i < this.optionLabels.length; i++) {
                    // Four entry panels 27 pixels apart; the highlighted one is then drawn again
                    // over them at menuIndex in other colours.
                    Drawing.drawPanel(graphics, GameBase.centerX - 45, GameBase.bottomY - 35 + 27 * i, 90, 24, 2823190, 7232055);
                }

                Drawing.drawPanel(graphics, GameBase.centerX - 45, GameBase.bottomY - 35 + menuIndex * 27, 90, 24, 8218950, 2823190);

                for (int i = 0; i < this.optionLabels.length; i++) {
                    // 16777215 is 0xFFFFFF, white. Anchor 17 is Graphics.HCENTER | Graphics.TOP,
                    // so x is the text's horizontal center.
                    graphics.setColor(16777215);
                    graphics.drawString(this.optionLabels[i], GameBase.centerX, GameBase.bottomY - 34 + i * 27 + textOffset, 17);
                }

                graphics.drawString(this.title, GameBase.centerX, GameBase.bottomY - 70 - 5 + textOffset, 17);
                break;
            default:
                itemTable.paintRows(graphics);
                itemTable.paintCursor(graphics);
                drawBottomBar(graphics);
                graphics.setColor(16777215);
                // menuState indexes optionLabels directly, so the list title is the label of the
                // chosen menu entry.
                graphics.drawString(this.optionLabels[menuState], GameBase.centerX, GameBase.bottomY - 70 - 5 + textOffset, 17);
        }

        if (modal) {
            ConfirmDialog.paint(graphics);
            if (phase == phaseSelect) {
                drawDetail(graphics);

                if (upgrading) {
                    drawProgress(graphics);
                }
            }
        }
    }

    /**
     * Draws the progress bar and completes the upgrade once progress reaches progressGoal. The
     * cost is read at the pre-upgrade level, and the roll uses chance 100 below level 3 and 50
     * from level 3 on. The cost is charged whether or not the roll succeeds, and a failed roll
     * removes the item and rebuilds the owned list.
     */
    private void drawProgress(Graphics graphics) {
        graphics.setColor(15190940);
        graphics.fillRect(GameBase.centerX - 56, GameBase.bottomY, 115, 77);
        // The frame is progressGoal + 2 wide around a red fill of width progress, so one pixel of
        // fill is one percent; 16711680 is 0xFF0000, red.
        Drawing.drawPanel(graphics, GameBase.centerX - 51, GameBase.bottomY + 33, progressGoal + 2, 5, 16777215, 3244799);
        graphics.setColor(16711680);
        graphics.fillRect(GameBase.centerX - 50, GameBase.bottomY + 34, progress, 3);
        graphics.setColor(0);
        graphics.drawString("进行率: " + progress + "%", GameBase.centerX, GameBase.bottomY + 45, 17);
        graphics.drawString(messages[8], GameBase.centerX, GameBase.bottomY + 12, 17);
        // Runs on the first paint after tick pushes progress to 100 or more. upgrading is cleared
        // first, so this block runs once per upgrade.
        if (progress >= progressGoal) {
            ConfirmDialog.selectedButton = buttonOk;
            ConfirmDialog.horizontalButtons = false;
            boolean success = false;
            upgrading = false;
            int cost = 0;

            // The cost must be computed before rollUpgrade, which raises column 3 on success and
            // would shift the lookup to the following level.
            if (itemTable.rows[itemTable.selected][3] < 11) {
                cost = this.getCost(resources.kind(itemTable.rows[itemTable.selected][0]), itemTable.rows[itemTable.selected][3] + 1);
            }

            // Levels 0 to 2 always succeed, and from level 3 on the chance is 50 in 100. Column 9
            // passes the item's Board.items index.
            if (itemTable.rows[itemTable.selected][3] < 3) {
                success = rollUpgrade(itemTable.rows[itemTable.selected][9], 100);
            } else {
                success = rollUpgrade(itemTable.rows[itemTable.selected][9], 50);
            }

            // modal is cleared here, and showMessage sets it again for the outcome message. That
            // call also moves the phase to idle, which stops drawDetail and this method from being
            // drawn.
            modal = false;
            wallet.adjust(33, -cost);

            if (success) {
                showMessage(5, 80, 50, GameBase.centerX, GameBase.bottomY - 16);
            } else {
                showMessage(6, 80, 50, GameBase.centerX, GameBase.bottomY - 16);

                // Column 2 is passed on to removeItem as its flag, as in the sale path.
                if (itemTable.rows[itemTable.selected][2] != 0) {
                    wallet.removeItem(itemTable.rows[itemTable.selected][0], true);
                } else {
                    wallet.removeItem(itemTable.rows[itemTable.selected][0], false);
                }

                // The owned rows are rebuilt so their column 9 indices match the board after the
                // removal.
                update(listOwned);
            }
        }
    }

    /**
     * Draws the upgrade preview: the current level and stats, nextLevel and the preview stats
     * beside them, the wrapped description and the next level's cost. It relies on nextLevel, the
     * previews and detailLines having been set by handleListKey.
     */
    private void drawDetail(Graphics graphics) {
        graphics.setColor(10845481);
        graphics.fillRect(GameBase.centerX - 57, GameBase.bottomY - 70 - 7, 115, 24);
        graphics.setColor(10845481);
        graphics.drawRect(GameBase.centerX - 59, GameBase.bottomY - 72 - 7, 117, 157);
        graphics.setColor(2695192);
        graphics.drawRoundRect(GameBase.centerX - 60, GameBase.bottomY - 73 - 7, 119, 159, 5, 5);
        graphics.setColor(16777215);
        graphics.drawString(this.optionLabels[2], GameBase.centerX, GameBase.bottomY - 70 - 5, 17);
        Drawing.drawPanel(graphics, GameBase.centerX - 56, GameBase.bottomY - 53, 112, 53, 2823190, 7232055);
        this.statIcons.drawFrame(graphics, 0, GameBase.centerX - 51, GameBase.bottomY - 49 + 1);
        Drawing.drawNumberCentered(graphics, this.digitFont, itemTable.rows[itemTable.selected][3], GameBase.centerX - 30 + 5 + 2, GameBase.bottomY - 48 + 3, 4);

        for (int i = 0; i < 5; i++) {
            if (i < 2) {
                this.subStatIcons.drawFrame(graphics, i, GameBase.centerX - 51, GameBase.bottomY - 73 + 32 + 5 + i * 12);
                this.tabIcons.drawFrame(graphics, 13, GameBase.centerX - 23 + 5, GameBase.bottomY - 73 + 32 + 5 + i * 12 + 3);
            } else {
                this.subStatIcons.drawFrame(graphics, i, GameBase.centerX + 5, GameBase.bottomY - 73 + 3 + 32 + (i - 2) * 12);
                this.tabIcons.drawFrame(graphics, 13, GameBase.centerX + 38, GameBase.bottomY - 73 + 3 + 32 + (i - 2) * 12 + 3);
            }
        }

        // Current stat values are the resource base stat plus the bonus stored in row columns 7,
        // 8, 4, 5 and 6.
        Drawing.drawNumber(graphics, this.digitFont, resources.topLeftStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][7], GameBase.centerX - 29 + 5 + 2, GameBase.bottomY - 38 + 5, 4);
        Drawing.drawNumber(graphics, this.digitFont, resources.bottomLeftStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][8], GameBase.centerX - 29 + 5 + 2, GameBase.bottomY - 29 + 8, 4);
        Drawing.drawNumber(graphics, this.digitFont, resources.topRightStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][4], GameBase.centerX + 32 + 2, GameBase.bottomY - 38 + 3, 4);
        Drawing.drawNumber(graphics, this.digitFont, resources.middleRightStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][5], GameBase.centerX + 32 + 2, GameBase.bottomY - 29 + 6, 4);
        Drawing.drawNumber(graphics, this.digitFont, resources.bottomRightStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][6], GameBase.centerX + 32 + 2, GameBase.bottomY - 20 + 10, 4);
        this.tabIcons.drawFrame(graphics, 13, GameBase.centerX - 26 + 5 + 2, GameBase.bottomY - 48 + 2);
        Drawing.drawNumberCentered(graphics, this.digitFont, nextLevel, GameBase.centerX - 13 + 5 + 2, GameBase.bottomY - 48 + 3, 4);
        Drawing.drawNumber(graphics, this.digitFont, previewTopLeft, GameBase.centerX - 14 + 5 + 2, GameBase.bottomY - 38 + 4, 4);
        Drawing.drawNumber(graphics, this.digitFont, previewBottomLeft, GameBase.centerX - 14 + 5 + 2, GameBase.bottomY - 29 + 8, 4);
        Drawing.drawNumber(graphics, this.digitFont, previewTopRight, GameBase.centerX + 47 + 2, GameBase.bottomY - 38 + 3, 4);
        Drawing.drawNumber(graphics, this.digitFont, previewMiddleRight, GameBase.centerX + 47 + 2, GameBase.bottomY - 29 + 6, 4);
        Drawing.drawNumber(graphics, this.digitFont, previewBottomRight, GameBase.centerX + 47 + 2, GameBase.bottomY - 20 + 10, 4);
        graphics.setColor(0);

        // Description lines step down by the line height plus 1 pixel.
        for (int i = 0; i < this.detailLines.length; i++) {
            graphics.drawString(this.detailLines[i], GameBase.centerX, GameBase.bottomY + 1 + i * (TextUtil.lineHeight + 1), 17);
        }

        graphics.setColor(5391649);
        graphics.drawLine(GameBase.centerX - 59, GameBase.bottomY - 55, GameBase.centerX + 58, GameBase.bottomY - 55);
        // The cost shown is for the current level plus one, the same value drawProgress charges
        // when the upgrade completes.
        Drawing.drawNumberCentered(graphics, this.digitFont, this.getCost(resources.kind(itemTable.rows[itemTable.selected][0]), itemTable.rows[itemTable.selected][3] + 1), GameBase.centerX + 47, GameBase.bottomY - 47, 4);
        this.statItems.drawFrame(graphics, 1, GameBase.centerX + 5, GameBase.bottomY - 50);
    }

    /**
     * Cost of bringing an item of the given kind to level: kind selects the row (0 to 2) and level
     * - 2 the column, so valid levels are 2 to 11. Example: getCost(0, 5) reads column 3, which is
     * 500.
     */
    public int getCost(int kind, int level) {
        return this.costTable[kind][level - 2];
    }

    /**
     * Draws the info bar under the list. If the selected item has a display name, it shows the
     * amount for the mode and, unless the item is kind 3, its name, level and five stats. Money is
     * drawn in every case.
     */
    private void drawBottomBar(Graphics graphics) {
        Drawing.drawPanel(graphics, GameBase.centerX - 57, GameBase.bottomY, 114, 65, 2823190, 7232055);
        Drawing.drawPanel(graphics, GameBase.centerX - 57, GameBase.bottomY + 43 + 22 - 9, 114, 22, 2823190, 7232055);

        if (resources.displayName(itemTable.rows[itemTable.selected][0]) != null) {
            if (resources.kind(itemTable.rows[itemTable.selected][0]) != 3) {
                int textOffset = (22 - TextUtil.lineHeight) / 2;
                graphics.setColor(16777215);
                graphics.drawString(resources.displayName(itemTable.rows[itemTable.selected][0]), GameBase.centerX, GameBase.bottomY + 46 + 20 + textOffset - 10, 17);
                this.statIcons.drawFrame(graphics, 0, GameBase.centerX - 51, GameBase.bottomY + 4);
                Drawing.drawNumber(graphics, this.digitFont, itemTable.rows[itemTable.selected][3], GameBase.centerX - 16, GameBase.bottomY + 5 + 5, 4);

                // With the next check, frame 1 of statItems beside the amount is shown in buy and
                // sell modes always, and in upgrade mode only below maxLevel.
                if (menuState != 2) {
                    this.statItems.drawFrame(graphics, 1, GameBase.centerX - 51, GameBase.bottomY + 29 + 22 - 9);
                }

                if (itemTable.rows[itemTable.selected][3] < maxLevel && menuState == 2) {
                    this.statItems.drawFrame(graphics, 1, GameBase.centerX - 51, GameBase.bottomY + 29 + 22 - 9);
                }

                for (int i = 0; i < 5; i++) {
                    if (i < 2) {
                        this.subStatIcons.drawFrame(graphics, i, GameBase.centerX - 51, GameBase.bottomY + 15 + (i + 1) * 12 - 11);
                        this.tabIcons.drawFrame(graphics, 12, GameBase.centerX - 30 + 12 - 9, GameBase.bottomY + 15 + (i + 1) * 12 - 11 + 5);
                    } else {
                        this.subStatIcons.drawFrame(graphics, i, GameBase.centerX + 5, GameBase.bottomY + 15 + (i - 2) * 12 - 11);
                        this.tabIcons.drawFrame(graphics, 12, GameBase.centerX + 27 + 12 - 9, GameBase.bottomY + 15 + (i - 2) * 12 - 11 + 5);
                    }
                }

                Drawing.drawNumber(graphics, this.digitFont, resources.topLeftStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][7], GameBase.centerX - 19 + 3, GameBase.bottomY + 12 + 13 - 5, 4);
                Drawing.drawNumber(graphics, this.digitFont, resources.bottomLeftStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][8], GameBase.centerX - 19 + 3, GameBase.bottomY + 20 + 13, 4);
                Drawing.drawNumber(graphics, this.digitFont, resources.topRightStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][4], GameBase.centerX + 38 + 3, GameBase.bottomY + 4 + 13 - 8, 4);
                Drawing.drawNumber(graphics, this.digitFont, resources.middleRightStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][5], GameBase.centerX + 38 + 3, GameBase.bottomY + 12 + 13 - 3, 4);
                Drawing.drawNumber(graphics, this.digitFont, resources.bottomRightStat(itemTable.rows[itemTable.selected][0]) + itemTable.rows[itemTable.selected][6], GameBase.centerX + 38 + 3, GameBase.bottomY + 20 + 13, 4);
            }

            // Price in buy mode, refund in sell mode, next-level cost in upgrade mode; an amount
            // of 0 is not drawn, so upgrade mode shows no cost at or above maxLevel.
            int amount = 0;
            switch (menuState) {
                case 0:
                    amount = resources.price(itemTable.rows[itemTable.selected][0]);
                    break;
                case 1:
                    amount = resources.refund(itemTable.rows[itemTable.selected][0]);
                    break;
                case 2:
                    if (itemTable.rows[itemTable.selected][3] < maxLevel) {
                        amount = this.getCost(resources.kind(itemTable.rows[itemTable.selected][0]), itemTable.rows[itemTable.selected][3] + 1);
                    }
            }

            if (amount != 0) {
                Drawing.drawNumberCentered(graphics, this.digitFont, amount, GameBase.centerX - 18, GameBase.bottomY + 32 + 22 - 9, 4);
            }
        }

        Drawing.drawPanel(graphics, GameBase.centerX + 14, GameBase.bottomY + 30 + 22 - 9, 39, 9, 3224625, 16777215);

        // Current money is drawn even when the selected row has no item.
        Drawing.drawNumberCentered(graphics, this.digitFont, wallet.money(), GameBase.centerX + 51, GameBase.bottomY + 32 + 22 - 9, 4);
        graphics.drawImage(this.moneyIcon, GameBase.centerX - 13, GameBase.bottomY + 31 + 22 - 3 - 9, 0);
    }


    /**
     * Advances the upgrade by 5 per tick while upgrading; drawProgress completes it on the paint
     * after progress reaches progressGoal.
     */
    public void tick() {
        if (upgrading) {
            progress += 5;
        }
    }

    public void handleHeldKey(int key)
    {
    }

}
