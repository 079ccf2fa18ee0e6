/**
 * Holds a single static flag, trackLocked, shared across the program.
 */
class GameStatus
{
    static boolean trackLocked;
}
