import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.io.Serializable;

/**
 * Regle d'insertion de la balise de niveau superieur quand elle manque: autour de la balise, du
 * paragraphe, du document, ou entre deux expressions regulieres. Une regle neuve ne fait rien.
 */
public class SemantiqueRule implements Serializable
{
    protected boolean _something = false;
    protected boolean _autourBalise = true;
    protected boolean _autourParagraphe = false;
    protected boolean _autourDocument = false;
    protected boolean _autourRegExp = false;
    protected boolean _avantDebut = true;
    protected boolean _avantFin = false;
    protected String _regexp1 = "";
    protected String _regexp2 = "";

    public boolean doSomething() { return _something; }
    public boolean autourBalise() { return _autourBalise; }
    public boolean autourParagraphe() { return _autourParagraphe; }
    public boolean autourDocument() { return _autourDocument; }
    public boolean autourRegExp() { return _autourRegExp; }
    public boolean AvantDebut() { return _avantDebut; }
    public boolean AvantFin() { return _avantFin; }
    public String RegExp1() { return _regexp1; }
    public String RegExp2() { return _regexp2; }

    public void setSomething( boolean b ) { _something = b; }
    public void setautourBalise( boolean b ) { _autourBalise = b; }
    public void setautourParagraphe( boolean b ) { _autourParagraphe = b; }
    public void setautourDocument( boolean b ) { _autourDocument = b; }
    public void setautourRegExp( boolean b ) { _autourRegExp = b; }
    public void setAvantDebut( boolean b ) { _avantDebut = b; }
    public void setAvantFin( boolean b ) { _avantFin = b; }
    public void setRegExp1( String s ) { _regexp1 = s; }
    public void setRegExp2( String s ) { _regexp2 = s; }

    /**
     * Debut de la correspondance choisie par getMatch, -1 sans correspondance.
     */
    public static int getBeginRegexp( String regexp, String document, int pos, boolean before )
    {
	REMatch m = getMatch( regexp, document, pos, before );
	return m == null ? -1 : m.getStartIndex();
    }

    /**
     * Fin de la correspondance choisie par getMatch, -1 sans correspondance.
     */
    public static int getEndRegexp( String regexp, String document, int pos, boolean before )
    {
	REMatch m = getMatch( regexp, document, pos, before );
	return m == null ? -1 : m.getEndIndex();
    }

    /**
     * Expression en syntaxe Emacs. before: la derniere correspondance qui finit avant ou a pos;
     * sinon la premiere qui commence a pos ou apres. null sans correspondance ou pour une
     * expression invalide.
     */
    protected static REMatch getMatch( String regexp, String document, int pos, boolean before )
    {
	try
	    {
		RE re = new RE( regexp, 0, RESyntax.RE_SYNTAX_EMACS );
		if( !before )
		    return re.getMatch( document, pos );
		REMatch[] all = re.getAllMatches( document );
		REMatch found = null;
		for( int i = 0; i < all.length && all[i].getEndIndex() <= pos; i++ )
		    found = all[i];
		return found;
	    }
	catch( REException e )
	    {
		return null;
	    }
    }
}
