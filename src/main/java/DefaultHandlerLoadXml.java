import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Relit un document annote ecrit par SaveXml: le nom de la DTD, les balises, les tags (qui
 * pointent sur ces balises) et le texte.
 */
public class DefaultHandlerLoadXml extends ReadPreference
{
    protected ListeBalise _listeBalise;
    protected ListeTag _listeTag;
    protected StringBuffer _text;
    protected boolean _inText;
    protected Balise _balise;
    protected Vector _choix;
    protected Tag _tag;

    public void startDocument()
    {
	super.startDocument();
	_listeBalise = new ListeBalise();
	_listeTag = new ListeTag();
	_text = new StringBuffer();
    }

    public void startElement( String uri, String localName, String qName, Attributes atts )
    {
	if( localName.equals( "balise" ) )
	    {
		_balise = new Balise( atts.getValue( "name" ), atts.getValue( "empty" ).equals( "true" ) );
		_balise.setOrder( Integer.parseInt( atts.getValue( "order" ) ) );
		_listeBalise.add( _balise );
	    }
	else if( localName.equals( "style" ) )
	    createAttributStyleBalise( _balise.getAttribut(), atts );
	else if( localName.equals( "attribut" ) )
	    {
		int type = Integer.parseInt( atts.getValue( "type" ) );
		String[] v = { atts.getValue( "name" ), atts.getValue( "default" ),
			       atts.getValue( "value" ), atts.getValue( "clause" ) };
		for( int i = 0; i < v.length; i++ )
		    if( v[i].length() == 0 )
			v[i] = null;
		_choix = new Vector( 10, 10 );
		if( atts.getValue( "enum" ).equals( "true" ) )
		    _balise.Add( new AttributDecl( v[0], type, v[1], v[2], v[3], _choix ) );
		else
		    _balise.Add( new AttributDecl( v[0], type, v[1], v[2], v[3] ) );
	    }
	else if( localName.equals( "choix" ) )
	    _choix.add( atts.getValue( "value" ) );
	else if( localName.equals( "tag" ) )
	    {
		_tag = new Tag( _listeBalise.getBaliseByName( atts.getValue( "balise" ) ),
				Integer.parseInt( atts.getValue( "debut" ) ),
				Integer.parseInt( atts.getValue( "fin" ) ),
				Integer.parseInt( atts.getValue( "ligne" ) ) );
		_listeTag.add( _tag );
	    }
	else if( localName.equals( "valeur" ) )
	    _tag.setValue( atts.getValue( "name" ), atts.getValue( "value" ) );
	else if( localName.equals( "text" ) )
	    _inText = true;
	else
	    super.startElement( uri, localName, qName, atts );
    }

    public void endElement( String uri, String localName, String qName )
    {
	if( localName.equals( "text" ) )
	    _inText = false;
    }

    public void characters( char[] ch, int start, int length )
    {
	if( _inText )
	    _text.append( ch, start, length );
    }

    public String getDocument()
    {
	return _text.toString();
    }

    public ListeBalise getListeBalise()
    {
	return _listeBalise;
    }

    public ListeTag getListeTag()
    {
	return _listeTag;
    }
}
