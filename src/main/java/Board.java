/**
 * The bag and the counted values (money is id 33). A bag row holds 0 the item id, 2 the equipped
 * flag, 3 the level and 4-8 the level bonuses.
 */
class Board
{
    public static Board instance;
    public static int[][] items = new int[21][9];
    public static int itemCount;

    private int[] values = new int[40];

    public void setValue(int id, int v)
    {
        values[id] = v;
    }

    public int money()
    {
        return values[33];
    }

    /**
     * Adding equipment (kinds 0-2) puts it in the bag at level 1; any other id changes its count.
     */
    public void adjust(int id, int n)
    {
        if(n > 0 && Resources.instance.kind(id) < 3)
        {
            items[itemCount] = new int[9];
            items[itemCount][0] = id;
            items[itemCount][3] = 1;
            itemCount++;
        } else
        {
            values[id] += n;
        }
    }

    /**
     * Removes the first bag row with this id and this equipped state.
     */
    public void removeItem(int id, boolean equipped)
    {
        for(int i = 0; i < itemCount; i++)
        {
            if(items[i][0] == id && (items[i][2] != 0) == equipped)
            {
                System.arraycopy(items, i + 1, items, i, itemCount - i - 1);
                itemCount--;
                items[itemCount] = new int[9];
                return;
            }
        }
    }
}
