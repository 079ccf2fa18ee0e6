/*
 * Shows the title menu with two entries. Two mapped keys flip the selection and fire (mapped key
 * 5) acts on it: entry 0 starts a new game in the scene mode, and entry 1 goes to the game mode.
 */
import javax.microedition.lcdui.Graphics;

class TitleScene implements Scene
{
    private String[] entries = {"新的游戏", "继续游戏"};
    private int selected;

    public void start()
    {
        selected = 0;
    }

    public void dispose()
    {
    }

    public void tick()
    {
    }

    public void handleKey(int key)
    {
        switch(Loader.mapKey(key))
        {
        case 3:
        case 4:
            // With only two entries, XOR with 1 turns 0 into 1 and 1 into 0, so both keys move the
            // selection the same way and wrap.
            selected ^= 1;
            break;

        case 5:
            if(selected == 0)
            {
                // Any save picked earlier is dropped, so the new game starts without one;
                // continuing leaves it in place.
                PlayScene.loadedSave = null;
                GameCanvas.instance.setMode(GameCanvas.MODE_SCENE);
            } else
            {
                GameCanvas.instance.setMode(GameCanvas.MODE_GAME);
            }
            break;
        }
    }

    public void handleHeldKey(int key)
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0xcee39c);
        g.drawString("主菜单", GameBase.centerX, GameBase.centerY - 60, 17);
        for(int i = 0; i < entries.length; i++)
        {
            if(i == selected)
                Drawing.drawPanel(g, GameBase.centerX - 45, GameBase.centerY + i * 27 - 4, 90, 24, 8218950, 2823190);
            g.setColor(0xffffff);
            g.drawString(entries[i], GameBase.centerX, GameBase.centerY + i * 27, 17);
        }
    }
}
