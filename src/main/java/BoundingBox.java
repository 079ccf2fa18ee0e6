/**
 * Edges of a rectangle; MapScene treats all four sides as inclusive.
 */
class BoundingBox
{
    public int left;
    public int top;
    public int right;
    public int bottom;
}
