/*
 * Text helpers built on Loader.readText and TextTokenizer, with drawing done in a small plain
 * system font chosen at class load. splitText and splitTextRows cut a resource into tokens, and
 * the latter wraps each token into lines by pixel width. nthField picks one '/'-separated field,
 * and drawText draws characters one at a time in a box near the screen centre.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TextUtil
{

    public static String[] splitText(String s, String s1)
    {
        String s2 = Loader.readText(s);
        TextTokenizer stringtokenizer = new TextTokenizer(s2, s1);
        // countTokens runs before any token is read, so the array size matches the number of
        // advance and nextToken rounds.
        String as[] = new String[stringtokenizer.countTokens()];
        int i = 0;
        for(; stringtokenizer.advance(); i++)
            as[i] = stringtokenizer.nextToken();

        return as;
    }

    public static void drawText(Graphics g, String s)
    {
        g.setColor(0xffffff);
        char ac[] = s.toCharArray();
        int i = 0;
        int j = 0;
        for(int k = 0; k < ac.length; k++)
        {
            // '$' starts a new line
            if(ac[k] == '$')
            {
                j++;
                i = 0;
                continue;
            }
            // Lines start 50 pixels left of and 50 above centre and step down by lineHeight;
            // anchor 20 is TOP|LEFT.
            g.drawChar(ac[k], GameBase.centerX - 50 + i, GameBase.centerY - 45 - 5 + j * lineHeight, 20);
            i += font.charWidth(ac[k]);
            // Wraps when the next wide character would reach 98 pixels, e.g. with 12-pixel
            // characters once the pen reaches 86.
            if(i + cjkCharWidth >= 98)
            {
                j++;
                i = 0;
            }
        }

    }

    public static String[] wrapText(String s, int i)
    {
        Vector v = new Vector();
        StringBuffer stringbuffer = new StringBuffer();
        int k = 0;
        for(int l = 0; l < s.length(); l++)
        {
            char c = s.charAt(l);
            if(c == '\n' || c == '\\')
            {
                v.addElement(stringbuffer.toString());
                stringbuffer = new StringBuffer();
                k = 0;
            } else
            {
                // The break happens before c is appended, so c starts the new line, and spaces
                // never cause a break; e.g. i = 100 breaks once k reaches 95.
                if(k + 5 >= i && c != ' ')
                {
                    v.addElement(stringbuffer.toString());
                    stringbuffer = new StringBuffer();
                    k = 0;
                }
                // The last character is appended and its line stored without its width being
                // counted.
                if(l == s.length() - 1)
                {
                    stringbuffer.append(c);
                    v.addElement(stringbuffer.toString());
                } else
                {
                    k += font.charWidth(c);
                    stringbuffer.append(c);
                }
            }
        }

        // Only an empty string reaches here with no lines; it becomes a single empty line.
        if(v.size() == 0)
            v.addElement(s);
        String as[] = new String[v.size()];
        v.copyInto(as);
        return as;
    }

    public static String[][] splitTextRows(String s, String s1, int i)
    {
        String s2 = Loader.readText(s);
        TextTokenizer stringtokenizer = new TextTokenizer(s2, s1);
        String as[][] = new String[stringtokenizer.countTokens()][];
        int j = 0;
        for(; stringtokenizer.advance(); j++)
            as[j] = wrapText(stringtokenizer.nextToken().trim(), i);

        return as;
    }

    public static String nthField(String s, int i)
    {
        String s2 = Loader.readText(s);
        TextTokenizer stringtokenizer = new TextTokenizer(s2, "/");
        for(int k = 0; k < i; k++)
            stringtokenizer.nextToken();

        // Skips i fields, so i = 0 returns the first; asking past the end throws
        // NoSuchElementException.
        return stringtokenizer.nextToken();
    }

    public static Font font;
    public static int lineHeight;
    public static int cjkCharWidth;

    static 
    {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = font.getHeight() - 5;
        // cjkCharWidth is the width of one fixed wide character, used as the per-character
        // estimate here and for GameScene message panels.
        cjkCharWidth = font.charWidth('\u662F');
    }
}
