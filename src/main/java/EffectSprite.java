/*
 * A timed effect sprite that draws its item's image anchored bottom-centre (33 is BOTTOM|HCENTER)
 * at its position. update must run each tick: after 10 seconds it sets expired and then counts
 * age. While expired, paint shows the image only on ages divisible by 3, and update drops the
 * sprite from GameHolder.sprites once age exceeds 15.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class EffectSprite extends Sprite
{

    void paint(Graphics g)
    {
        if(expired)
        {
            // blinks before it is removed
            if(age % 3 == 0)
                g.drawImage(image, x, y, 33);
        } else
        {
            g.drawImage(image, x, y, 33);
        }
    }

    void update()
    {
        if(System.currentTimeMillis() - spawnTime > 10000L)
            expired = true;
        if(expired)
        {
            age++;
            if(age > 15)
            {
                GameHolder.sprites.remove(this);
                return;
            }
        }
    }

    public int spriteIndex;
    public int kind;
    public Image image;
    public String label;
    public long spawnTime;
    public boolean expired;
    public int age;

    public EffectSprite(int item, int kind, int x, int y)
    {
        super(6, item, 6, 6, x, y);
        image = Resources.instance.getImage(item);
        this.kind = kind;
        spawnTime = System.currentTimeMillis();
    }
}
