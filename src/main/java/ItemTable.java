/*
 * Keeps up to 21 rows of item data and a selected index. It draws a fixed framed box, up to three
 * rows of names and levels, and a cursor. The list scrolls so that once selected reaches 2, the
 * selection is the last visible row. refresh empties every row, and reset also returns the cursor
 * to the top.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The list inside the smith's screen. A row holds 0 the item id (-1 for an empty row), 2-8 as in
 * Board.items and 9 the row's index in the bag.
 */
class ItemTable
{
    /**
     * Number of rows shown at once. firstRow keeps the selection in the last of them.
     */
    private static final int VISIBLE_ROWS = 3;
    private static final int ROW_HEIGHT = 18;

    public int[][] rows = new int[21][10];
    public int selected;
    public Resources setting;
    public String boughtMessage = "已放入包裹";
    public String soldMessage = "已卖出";

    public void setResources(Resources resources)
    {
        setting = resources;
    }

    public void refresh()
    {
        for(int i = 0; i < rows.length; i++)
        {
            rows[i] = new int[10];
            // -1 in column 0 marks an empty row. The paint loop and the down key both stop at the
            // first one.
            rows[i][0] = -1;
        }
    }

    public void reset()
    {
        selected = 0;
        refresh();
    }

    /**
     * Up and down move over the filled rows.
     */
    public void handleKey(int key)
    {
        switch(Loader.mapKey(key))
        {
        case 3:
            if(selected > 0)
                selected--;
            break;

        case 4:
            // Down stops at the last array row or before an empty row, so the cursor never moves
            // onto a row with id -1.
            if(selected < rows.length - 1 && rows[selected + 1][0] != -1)
                selected++;
            break;
        }
    }

    public void paint(Graphics g)
    {
        Drawing.drawFrame(g, GameBase.centerX - 60, GameBase.bottomY - 80, 120, 160, 16118249, 4667932, 7232055);
    }

    private int firstRow()
    {
        // With selected 4 the first shown row is 2, so rows 2-4 are visible and the cursor sits in
        // the third slot.
        return Math.max(0, selected - VISIBLE_ROWS + 1);
    }

    public void paintRows(Graphics g)
    {
        g.setColor(16777215);
        int first = firstRow();
        for(int i = first; i < first + VISIBLE_ROWS && i < rows.length && rows[i][0] != -1; i++)
        {
            // Rows start 56 px above bottomY, 18 px apart. paintCursor's box starts 2 px higher so
            // that it frames the text.
            int y = GameBase.bottomY - 56 + (i - first) * ROW_HEIGHT;
            g.drawString(setting.displayName(rows[i][0]), GameBase.centerX - 50, y, 20);
            // Rows at level 0 show no level. Anchor 24 (TOP|RIGHT) right-aligns the level at
            // centerX + 50.
            if(rows[i][3] > 0)
                g.drawString(rows[i][3] + "级", GameBase.centerX + 50, y, 24);
        }
    }

    public void paintCursor(Graphics g)
    {
        g.setColor(0xffcc00);
        g.drawRect(GameBase.centerX - 54, GameBase.bottomY - 58 + (selected - firstRow()) * ROW_HEIGHT, 108, ROW_HEIGHT);
    }
}
