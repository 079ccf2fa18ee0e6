/*
 * Reads item.txt once, at construction, into two arrays indexed by item id: names, and eight
 * numbers per id. Those numbers are kind, price, refund and then the five stats. The getters read
 * those numbers straight back by position. Four fixed bonus tables give the stat gains for item
 * levels 2 to 11.
 */
import javax.microedition.lcdui.Image;

/**
 * Item data from item.txt: records split by '/', fields by ':' (id, name, kind, price, refund and
 * the five stats), and the level bonus tables.
 */
class Resources
{
    public static Resources instance;
    public static int selectedCharacter;

    private String[] names = new String[40];
    private int[][] data = new int[40][];

    // rows for levels 2-11; each row in the order topRight, middleRight, bottomRight, topLeft,
    // bottomLeft
    private int[][] firstKindTable = {{1, 0, 0, 3, 0}, {2, 0, 0, 6, 0}, {3, 1, 0, 10, 0}, {4, 1, 0, 14, 0}, {5, 2, 0, 19, 0}, {6, 2, 0, 24, 0}, {7, 3, 0, 30, 0}, {8, 3, 0, 36, 0}, {9, 4, 0, 43, 0}, {10, 5, 0, 50, 0}};
    private int[][] firstKindAltTable = {{0, 1, 0, 3, 0}, {0, 2, 0, 6, 0}, {0, 3, 1, 10, 0}, {0, 4, 1, 14, 0}, {0, 5, 2, 19, 0}, {0, 6, 2, 24, 0}, {0, 7, 3, 30, 0}, {0, 8, 3, 36, 0}, {0, 9, 4, 43, 0}, {0, 10, 5, 50, 0}};
    private int[][] secondKindTable = {{0, 0, 0, 0, 2}, {0, 0, 0, 0, 4}, {1, 0, 0, 0, 7}, {1, 0, 0, 0, 10}, {2, 0, 0, 0, 14}, {2, 0, 0, 0, 18}, {3, 0, 0, 0, 23}, {3, 0, 0, 0, 28}, {4, 0, 0, 0, 34}, {5, 0, 0, 0, 40}};
    private int[][] thirdKindTable = {{0, 0, 2, 0, 1}, {0, 0, 4, 0, 2}, {0, 1, 6, 0, 3}, {0, 1, 9, 0, 4}, {0, 2, 12, 0, 5}, {0, 2, 15, 0, 6}, {0, 3, 19, 0, 7}, {0, 3, 23, 0, 8}, {0, 4, 27, 0, 9}, {0, 5, 32, 0, 10}};

    public Resources()
    {
        TextTokenizer records = new TextTokenizer(Loader.readText("item.txt"), "/");
        while(records.advance())
        {
            TextTokenizer fields = new TextTokenizer(records.nextToken().trim(), ":");
            // The id picks the slot in both arrays, so it must be 0-39, and a repeated id
            // overwrites the earlier record.
            int id = Integer.parseInt(fields.nextToken().trim());
            names[id] = fields.nextToken().trim();
            // Positions 0-2 are kind, price and refund, and 3-7 are the stats in the getters'
            // order: topLeft, bottomLeft, topRight, middleRight, bottomRight.
            data[id] = new int[8];
            for(int i = 0; i < 8; i++)
                data[id][i] = Integer.parseInt(fields.nextToken().trim());
        }
    }

    /**
     * 0-2 are equipment kinds, 3 anything else.
     */
    public int kind(int id)
    {
        // An id with no record has a null row here, so this and the other number getters throw for
        // it.
        return data[id][0];
    }

    public int price(int id)
    {
        return data[id][1];
    }

    public int refund(int id)
    {
        return data[id][2];
    }

    public String displayName(int id)
    {
        // This is the only getter that checks its range: an id outside 0-39 gives null, and so
        // does an id inside the range that has no record.
        return id >= 0 && id < names.length ? names[id] : null;
    }

    public int topLeftStat(int id)
    {
        return data[id][3];
    }

    public int bottomLeftStat(int id)
    {
        return data[id][4];
    }

    public int topRightStat(int id)
    {
        return data[id][5];
    }

    public int middleRightStat(int id)
    {
        return data[id][6];
    }

    public int bottomRightStat(int id)
    {
        return data[id][7];
    }

    /**
     * Kind 0 for player type 0.
     */
    public int[] firstKindBonus(int level)
    {
        // The row is level - 2, so level 2 reads row 0 and level 11 reads row 9; any other level
        // throws. For example, level 3 gives {2, 0, 0, 6, 0}: topRight +2 and topLeft +6.
        return firstKindTable[level - 2];
    }

    /**
     * Kind 0 for player type 1.
     */
    public int[] firstKindBonusAlt(int level)
    {
        return firstKindAltTable[level - 2];
    }

    public int[] secondKindBonus(int level)
    {
        // For example, level 3 gives {0, 0, 0, 0, 4}, which is bottomLeft +4 only.
        return secondKindTable[level - 2];
    }

    public int[] thirdKindBonus(int level)
    {
        return thirdKindTable[level - 2];
    }

    public Image getImage(int id)
    {
        return Loader.loadImage("item" + id + ".png");
    }
}
