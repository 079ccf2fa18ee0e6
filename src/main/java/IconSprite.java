/*
 * A world entity of kind 4 that may show a status icon above itself and sometimes plays a reaction
 * when onKey is called. onKey randomly starts action 1 and sets reacting. update plays the current
 * action, moves by the animation's offsets and, when the action ends, switches to nextAction.
 * startAnimation clears reacting when action 0 starts again.
 */
import javax.microedition.lcdui.Graphics;

class IconSprite extends Entity implements Interactive {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int DIR_0 = 0;
    public static final int DIR_1 = 1;

    public BoundingBox bounds;
    public int currentIcon;
    public int[] frames;

    public IconSprite(World parent, int id, int x, int y, int depth) {
        super(parent, 4, id, x, y, depth);
        bounds = new BoundingBox();
        // -1 means no icon, and paint draws only the base entity.
        currentIcon = -1;
        initBounds();
    }

    public void paint(Graphics g) {
        super.paint(g);

        if (currentIcon == -1) {
            return;
        }
        // The icon kind picks statusIcons frame 0, 1 or 2, drawn 5 px left of and 53 px above the
        // position; any other kind draws nothing.
        switch (ItemData.iconKinds[currentIcon]) {
            case 1:
                GameHolder.statusIcons.drawFrame(g, 0, posX - 5, posY - 53);
                break;
            case 2:
                GameHolder.statusIcons.drawFrame(g, 1, posX - 5, posY - 53);
                break;
            case 3:
                GameHolder.statusIcons.drawFrame(g, 2, posX - 5, posY - 53);
                return;
            default:
                break;
        }
    }

    public void onKey(Actor entity) {
        // While a reaction is playing, further calls are ignored so it is not restarted.
        if (reacting) {
            return;
        }

        switch (kind) {
            case 1:
            case 2:
            case 3:
            case 6: {
                if (Loader.chance(10)) {
                    reacting = true;
                    startAnimation(1, direction);
                }
                break;
            }
            case 4:
            case 5: {
                // Kinds 4 and 5 use chance(20), and on a further chance(50) they also flip sprite
                // and facing before reacting.
                if (Loader.chance(20)) {
                    reacting = true;
                    if (Loader.chance(50)) {
                        flip ^= 1;
                        direction ^= 1;
                    }
                    startAnimation(1, direction);
                }
                break;
            }
        }
    }

    public void update() {
        // When tick reaches the action's frame count, nextAction starts and tick returns to 0; if
        // that is action 0, reacting is cleared.
        if (tick == anim.frameCounts[action]) {
            startAnimation(nextAction, nextDirection);
        }

        frame = anim.frameAt(action, tick);
        int x = 0;
        int y = 0;

        // Facings 0 and 1 take the animation offset along x, and 2 and 3 along y.
        switch (direction) {
            case 0:
            case 1: {
                x = anim.offsetAt(action, tick, direction);
                break;
            }
            case 2:
            case 3: {
                y = anim.offsetAt(action, tick, direction);
                break;
            }
        }

        int z = anim.zOffsetAt(action, tick);

        if (x != 0 || y != 0 || z != 0) {
            move(x, y, z);
        }

        tick++;
    }

    public void initBounds() {
        // A 50 by 40 box centred on the spawn origin, not on the current position.
        bounds.left = originX - 25;
        bounds.top = originY - 20;
        bounds.right = originX + 25;
        bounds.bottom = originY + 20;
    }

    void startAnimation(int state, int nextDir) {
        action = state;
        tick = 0;
        if (action == 0) {
            reacting = false;
        }
    }

}
