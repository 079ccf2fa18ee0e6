/**
 * A new game's clean state.
 */
class Opening
{
    public void start()
    {
        // Empties the bag and the story and settings counters, puts the player on map 1, and gives
        // fresh level-1 stats.
        Board.items = new int[21][9];
        Board.itemCount = 0;
        BattleScene.values = new int[5];
        BattleScene.counts = new int[5];
        Settings.counter = 0;
        Settings.total = 0;
        Engine.instance.position = 1;
        GameHolder.player.stats = Engine.instance.createStats(0, 10, 5, 10, 10, 10);
    }
}
