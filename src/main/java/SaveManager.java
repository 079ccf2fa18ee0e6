/**
 * Holds the character models, actor<id>.mix, by id.
 */
class SaveManager
{
    static SpriteSet[] models = new SpriteSet[2];

    /**
     * Kind 0, a character model, is the only kind.
     */
    public static void load(int kind, int id)
    {
        models[id] = new SpriteSet("actor" + id + ".mix");
    }

    public static void unload()
    {
        models = new SpriteSet[2];
    }
}
