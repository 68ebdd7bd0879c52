import java.io.StringReader;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Valide le document XML genere: strict le valide avec la DTD nommee dans son DOCTYPE, sinon
 * seule la bonne formation est verifiee. Chaque avertissement et erreur est affiche avec sa ligne.
 */
public class XmlValidator extends DTDValidator implements ErrorHandler
{
    protected StringBuffer _rapport;

    public XmlValidator( MainFrame master )
    {
	super( master );
    }

    public void Test( String xml, boolean strict )
    {
	this._rapport = new StringBuffer();
	try
	    {
		SAXParser parser = new SAXParser();
		parser.setFeature( "http://xml.org/sax/features/validation", strict );
		parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", strict );
		parser.setErrorHandler( this );
		parser.parse( new InputSource( new StringReader( xml ) ) );
	    }
	catch( SAXParseException e )
	    {
		// deja note par fatalError
	    }
	catch( Exception e )
	    {
		this._rapport.append( e.toString() + "\n" );
	    }
	if( this._rapport.length() == 0 )
	    this._rapport.append( strict ? "The document is valid.\n" : "The document is well-formed.\n" );
	Test( this._rapport.toString() );
    }

    protected void note( String type, SAXParseException e )
    {
	this._rapport.append( type + " line " + e.getLineNumber() + ": " + e.getMessage() + "\n" );
    }

    public void warning( SAXParseException e )
    {
	note( "Warning", e );
    }

    public void error( SAXParseException e )
    {
	note( "Error", e );
    }

    public void fatalError( SAXParseException e ) throws SAXException
    {
	note( "Fatal error", e );
	throw e;
    }
}
