import java.io.PrintWriter;
import java.util.Vector;

/**
 * Ecrit le document annote en XML, tel que DefaultHandlerLoadXml le relit: le nom de la DTD,
 * les balises avec leur style et leurs attributs, les tags avec leurs valeurs, puis le texte.
 */
public class SaveXml
{
    public static void WriteDocument( PrintWriter p, ListeTag tags, ListeBalise balises,
				      String text, String dtdfile )
    {
	p.write( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<document>\n" );
	p.write( "<DefaultDtd name=\"" + escape( dtdfile ) + "\"/>\n" );
	for( int i = 0; i < balises.size(); i++ )
	    {
		Balise b = (Balise)balises.get( i );
		p.write( "<balise name=\"" + escape( b.getName() ) + "\" empty=\"" + b.IsEmptyBalise()
			 + "\" order=\"" + b.getOrder() + "\">\n" );
		ReadPreference.writeAttr( p, b.getName(), b.getAttribut() );
		Vector atts = b.getListeAttribut();
		for( int j = 0; j < atts.size(); j++ )
		    {
			AttributDecl a = (AttributDecl)atts.get( j );
			p.write( "<attribut name=\"" + escape( a.getName() ) + "\" type=\"" + a.getType()
				 + "\" default=\"" + escape( a.getValueDefault() ) + "\" value=\""
				 + escape( a.getValue() ) + "\" clause=\"" + escape( a.getClause() )
				 + "\" enum=\"" + a.getEnum() + "\">\n" );
			Vector liste = a.getValueListe();
			for( int k = 0; liste != null && k < liste.size(); k++ )
			    p.write( "<choix value=\"" + escape( (String)liste.get( k ) ) + "\"/>\n" );
			p.write( "</attribut>\n" );
		    }
		p.write( "</balise>\n" );
	    }
	for( int i = 0; i < tags.size(); i++ )
	    {
		Tag t = tags.get( i );
		p.write( "<tag balise=\"" + escape( t.getBalise().getName() ) + "\" debut=\"" + t.getDebut()
			 + "\" fin=\"" + t.getFin() + "\" ligne=\"" + t.getLigne() + "\">\n" );
		for( int j = 0; j < t.nbAttribut(); j++ )
		    if( t.get( j ).getValue() != null )
			p.write( "<valeur name=\"" + escape( t.get( j ).getName() ) + "\" value=\""
				 + escape( t.get( j ).getValue() ) + "\"/>\n" );
		p.write( "</tag>\n" );
	    }
	p.write( "<text>" + escape( text ) + "</text>\n</document>\n" );
	p.flush();
    }

    /**
     * Remplace les caracteres reserves du XML; null donne une chaine vide.
     */
    public static String escape( String s )
    {
	if( s == null )
	    return "";
	StringBuffer buf = new StringBuffer();
	for( int i = 0; i < s.length(); i++ )
	    {
		char c = s.charAt( i );
		if( c == '&' ) buf.append( "&amp;" );
		else if( c == '<' ) buf.append( "&lt;" );
		else if( c == '>' ) buf.append( "&gt;" );
		else if( c == '"' ) buf.append( "&quot;" );
		else if( c == '\r' ) buf.append( "&#13;" );
		else buf.append( c );
	    }
	return buf.toString();
    }
}
