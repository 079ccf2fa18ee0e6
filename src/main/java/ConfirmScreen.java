/**
 * Declares no fields or methods; the class body is empty.
 */
class ConfirmScreen
{
}
