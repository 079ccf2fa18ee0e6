/**
 * Two static counts that a saved game brings back when continued.
 */
class Settings
{
    static int counter;
    static int total;
}
