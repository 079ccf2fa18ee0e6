import javax.microedition.lcdui.Graphics;

/**
 * A stage's text over the scene, a page at a time; fire turns the page.
 */
class OverlayManager
{
    private static final int PAGE_LINES = 6;

    private String[] lines;
    private int page;

    public void open(Scene scene, String text)
    {
        lines = TextUtil.wrapText(text, GameBase.width - 40);
        page = 0;
    }

    public void close()
    {
        lines = null;
    }

    public void tick()
    {
    }

    /**
     * Fire on the last page closes the overlay.
     */
    public void handleKey(int key)
    {
        if(Loader.mapKey(key) == 5 && ++page * PAGE_LINES >= lines.length)
            GameScene.instance.closeOverlay();
    }

    public void paint(Graphics g)
    {
        int h = PAGE_LINES * (TextUtil.lineHeight + 2) + 16;
        int top = GameBase.height - h - 10;
        Drawing.drawPanel(g, 10, top, GameBase.width - 20, h, 0x303030, 0xcee39c, 0, 5);
        g.setColor(0xffffff);
        for(int i = 0; i < PAGE_LINES && page * PAGE_LINES + i < lines.length; i++)
            g.drawString(lines[page * PAGE_LINES + i], 20, top + 8 + i * (TextUtil.lineHeight + 2), 20);
    }
}
