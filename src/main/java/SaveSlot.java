/**
 * One saved game, as PlayScene keeps it and GameScene.loadStage restores it.
 */
class SaveSlot
{
    public int stage;
    public int heading;
    public int posX;
    public int posY;
    public int playerType;
    public int playerData;
    public int boardLevel;
    /**
     * These are twenty-one rows of four numbers, as many rows as Board.items has.
     */
    public int[][] cells = new int[21][4];
    public int statsType;
    public int[] statsValues = new int[5];
    public int statsLevel;
    public int statsCurrent;
    public int statsExtra;
    public int position;
    public int direction;
    public int savedValue;
    /**
     * Sized like Renderer.options; battleValues and battleCounts match BattleScene's five-element
     * arrays, and counter and total pair with Settings.
     */
    public int[] options = new int[7];
    public int[] battleValues = new int[5];
    public int[] battleCounts = new int[5];
    public int counter;
    public int total;
}
