import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Imprime un Document apres le dialogue d'impression: la police et le format de page des
 * options, un en-tete et les numeros de ligne si demandes, les longues lignes coupees si demande.
 */
public class PrintText implements Printable
{
    protected PrintingOptions _options;
    protected String[] _text;
    /**
     * Les lignes imprimees et leur numero ("" pour la suite d'une ligne coupee).
     */
    protected Vector _lines;
    protected Vector _numbers;
    protected int _linesPerPage;

    public PrintText( Document doc, PrintingOptions options )
    {
	this( doc, options, PrinterJob.getPrinterJob() );
    }

    PrintText( Document doc, PrintingOptions options, PrinterJob job )
    {
	_options = options;
	try
	    {
		_text = doc.getText( 0, doc.getLength() ).split( "\n", -1 );
	    }
	catch( BadLocationException e )
	    {
		_text = new String[0];
	    }
	job.setPrintable( this, options.getPageFormat() );
	try
	    {
		if( job.printDialog() )
		    job.print();
	    }
	catch( PrinterException e )
	    {
		System.err.println( e );
	    }
    }

    protected int gutter( FontMetrics fm )
    {
	return _options.getPrintLineNumbers() ? fm.stringWidth( _text.length + "  " ) : 0;
    }

    /**
     * Coupe le texte en lignes d'impression, une fois, pour ces metriques et ce format.
     */
    protected void layout( FontMetrics fm, PageFormat pf )
    {
	if( _lines != null )
	    return;
	_lines = new Vector( 10, 10 );
	_numbers = new Vector( 10, 10 );
	int width = (int)pf.getImageableWidth() - gutter( fm );
	for( int i = 0; i < _text.length; i++ )
	    {
		String s = _text[i];
		String number = Integer.toString( i + 1 );
		do
		    {
			int n = s.length();
			while( _options.getWrapText() && n > 1 && fm.stringWidth( s.substring( 0, n ) ) > width )
			    n--;
			_lines.add( s.substring( 0, n ) );
			_numbers.add( number );
			number = "";
			s = s.substring( n );
		    }
		while( s.length() > 0 );
	    }
	int header = _options.getPrintHeader() ? 2 : 0;
	_linesPerPage = Math.max( 1, (int)( pf.getImageableHeight() / fm.getHeight() ) - header );
    }

    public int print( Graphics g, PageFormat pf, int page )
    {
	g.setFont( _options.getPageFont() );
	FontMetrics fm = g.getFontMetrics();
	layout( fm, pf );
	int pages = ( _lines.size() + _linesPerPage - 1 ) / _linesPerPage;
	if( page >= Math.max( 1, pages ) )
	    return NO_SUCH_PAGE;
	int x = (int)pf.getImageableX();
	int y = (int)pf.getImageableY();
	g.setColor( Color.black );
	g.clipRect( x, y, (int)pf.getImageableWidth(), (int)pf.getImageableHeight() );
	y += fm.getAscent();
	if( _options.getPrintHeader() )
	    {
		g.drawString( "XmlJava - page " + ( page + 1 ) + "/" + pages, x, y );
		y += 2 * fm.getHeight();
	    }
	int gutter = gutter( fm );
	for( int i = page * _linesPerPage; i < _lines.size() && i < ( page + 1 ) * _linesPerPage; i++ )
	    {
		if( gutter > 0 )
		    g.drawString( (String)_numbers.get( i ), x, y );
		g.drawString( (String)_lines.get( i ), x + gutter, y );
		y += fm.getHeight();
	    }
	return PAGE_EXISTS;
    }
}
