/**
 * A character's type, level, current and max values, an extra value, and five stats.
 */
class Stats
{
    public int type;
    public int level;
    public int current;
    public int max;
    public int extra;
    public int topLeftStat;
    public int bottomLeftStat;
    public int topRightStat;
    public int middleRightStat;
    public int bottomRightStat;
}
