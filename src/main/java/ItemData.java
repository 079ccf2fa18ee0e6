class ItemData
{
    // icon kind of each IconSprite.currentIcon: 1-3 pick a status icon, anything else none
    static int[] iconKinds = {1, 2, 3};
}
