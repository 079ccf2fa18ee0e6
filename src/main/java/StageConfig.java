/**
 * Holds one stage record parsed from qInf.txt, where records are separated by '/' and fields by
 * ':'. The constructor scans every record, and for the one whose first field equals the requested
 * id it fills spawnX through descText: seven integers, then two strings. delay, gridX, gridY,
 * flags and imageName are not set by the constructor and keep their defaults. If no record
 * matches, every field stays 0 or null.
 */
class StageConfig
{
    public static final byte TYPE_0 = 0;
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_2 = 2;
    public static final byte TYPE_3 = 3;
    public static final byte TYPE_4 = 4;
    public static final byte TYPE_5 = 5;
    public static final byte TYPE_6 = 6;

    public int id;
    public int spawnX;
    public int spawnY;
    public int spawnCount;
    public int interval;
    public int lifetime;
    public int damage;
    public int dropChance;
    public String nameText;
    public String descText;
    public String imageName;
    public int delay;
    public int gridX;
    public int gridY;
    public int flags;

    // reads the ':'-separated record with the given id from the '/'-separated list in qInf.txt
    public StageConfig(int i)
    {
        String s = Loader.readText("qInf.txt");
        TextTokenizer stringtokenizer = new TextTokenizer(s, "/");
        // Scanning continues after a match, so a later record with the same id overwrites the
        // earlier values.
        while(stringtokenizer.advance())
        {
            String s1 = stringtokenizer.nextToken();
            TextTokenizer tokenizer2 = new TextTokenizer(s1.trim(), ":");
            // A record whose first field is not a number makes parseInt throw.
            int k = Integer.parseInt(tokenizer2.nextToken().trim());
            if(k == i)
            {
                id = k;
                // Fields are read nine at a time; fewer than nine left after the id makes
                // nextToken throw NoSuchElementException.
                while(tokenizer2.advance())
                {
                    spawnX = Integer.parseInt(tokenizer2.nextToken().trim());
                    spawnY = Integer.parseInt(tokenizer2.nextToken().trim());
                    spawnCount = Integer.parseInt(tokenizer2.nextToken().trim());
                    interval = Integer.parseInt(tokenizer2.nextToken().trim());
                    lifetime = Integer.parseInt(tokenizer2.nextToken().trim());
                    damage = Integer.parseInt(tokenizer2.nextToken().trim());
                    dropChance = Integer.parseInt(tokenizer2.nextToken().trim());
                    nameText = tokenizer2.nextToken().trim();
                    descText = tokenizer2.nextToken().trim();
                }
            }
        }

    }
}
