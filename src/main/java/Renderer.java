class Renderer
{
    static Renderer instance = new Renderer();
    static int[] options = new int[7];

    /**
     * Option 0 turns the music on (1) or off (0).
     */
    public void apply(int i, int v)
    {
        options[i] = v;
        if(i == 0)
            GlobalState.musicEnabled = v != 0;
    }
}
