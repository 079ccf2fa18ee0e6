/*
 * Splits a string into tokens on a set of delimiter characters and also serves as an Enumeration
 * of them. advance skips delimiters and remembers where the next token starts so that nextToken
 * can reuse that spot. maxDelim, the largest delimiter, lets any character above it skip the
 * indexOf search. nextToken also strips line endings from tokens.
 */
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class TextTokenizer implements Enumeration
{

private void computeMaxDelim()
{
    // A null set gives maxDelim 0, and skipDelims then throws on first use.
    if(delimiters == null)
    {
        maxDelim = '\0';
        return;
    }
    char c = '\0';
    // For the default set " \t\n\r\f" the maximum is the space.
    for(int i = 0; i < delimiters.length(); ++i)
    {
        char c1 = delimiters.charAt(i);
        if(c < c1)
            c = c1;
    }

    maxDelim = c;
}

public TextTokenizer(String text, String delimiters, boolean returnDelims)
{
    position = 0;
    tokenStart = -1;
    peeked = false;
    this.text = text;
    length = text.length();
    this.delimiters = delimiters;
    this.returnDelims = returnDelims;
    computeMaxDelim();
}

public TextTokenizer(String text, String delimiters)
{
    this(text, delimiters, false);
}

public TextTokenizer(String text)
{
    this(text, " \t\n\r\f", false);
}

private int skipDelims(int i)
{
    if(delimiters == null)
        throw new NullPointerException();
    int j;
    // With returnDelims set, the loop never runs, so delimiters reach scanToken and come back as
    // one-character tokens.
    for(j = i; !returnDelims && j < length; ++j)
    {
        char c = text.charAt(j);
        if(c > maxDelim || delimiters.indexOf(c) < 0)
            break;
    }

    return j;
}

private int scanToken(int i)
{
    int j;
    for(j = i; j < length; ++j)
    {
        char c = text.charAt(j);
        if(c <= maxDelim && delimiters.indexOf(c) >= 0)
            break;
    }

    // Standing on a delimiter with returnDelims set, that single character becomes the token.
    if(returnDelims && i == j)
    {
        char c1 = text.charAt(j);
        if(c1 <= maxDelim && delimiters.indexOf(c1) >= 0)
            j++;
    }
    return j;
}

public boolean advance()
{
    tokenStart = skipDelims(position);
    return tokenStart < length;
}

public String nextToken()
{
    // A start found by advance is reused unless nextTokenWith changed the delimiters after it was
    // found.
    if(tokenStart >= 0 && !peeked)
        position = tokenStart;
    else
        position = skipDelims(position);
    peeked = false;
    tokenStart = -1;
    if(position >= length)
        throw new NoSuchElementException();
    int i = position;
    position = scanToken(position);
    char ac[] = text.substring(i, position).toCharArray();
    String s = new String();
    // a longer token ending in '\n' also loses the character before it
    if(ac.length > 1 && ac[ac.length - 1] == '\n')
        s = new String(ac, 0, ac.length-2);
    else if("\n".equals(delimiters))
        s = new String(ac, 0, ac.length-1);
    else
        s = new String(ac);

    return s;
}

public String nextTokenWith(String s)
{
    delimiters = s;
    // The new delimiter set stays for all later calls.
    peeked = true;
    computeMaxDelim();
    return nextToken();
}

public boolean hasMoreElements()
{
    // Also moves the remembered token start, just as advance does.
    return advance();
}

public Object nextElement()
{
    return nextToken();
}

public int countTokens()
{
    int i = 0;
    // Counts from the current position without changing any state.
    for(int j = position; j < length;)
    {
        j = skipDelims(j);
        if(j >= length)
            break;
        j = scanToken(j);
        i++;
    }

    return i;
}

private int position;
private int tokenStart;
private int length;
private String text;
private String delimiters;
private boolean returnDelims;
private boolean peeked;
private char maxDelim;
}
