/**
 * A key-triggered reaction; onKey is given the Actor that triggered it.
 */
interface Interactive
{
    void onKey(Actor actor);
}
