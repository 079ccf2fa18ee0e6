/**
 * Anything GameTimer calls refresh on, once per interval, from its thread.
 */
interface Tickable
{
    void refresh();
}
