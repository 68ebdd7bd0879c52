/*
 * Tests how tags nest when turned into XmlNode trees, how a vertical JMyProgressBar paints,
 * DTDTree parent and child lookups, SemantiqueRule's forward and backward pattern search,
 * XmlValidator's line-tagged reports, and PrintText's page layout. The balise and nodes helpers
 * build tags and flatten their node order into a comparable string. The print helper fills a
 * document, sets PrintingOptions on a US Letter page and hands both to PrintText with a Job that
 * records each drawn string per page instead of drawing it.
 */
import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.DebugGraphics;
import javax.swing.JProgressBar;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/**
 * The rules the jobs rest on: tag nesting, the DTD tree, the regular-expression search, the
 * validator's reports and the printed pages.
 */
public class RulesTest
{
    /**
     * Order decides nesting when tags cover the same span: in the nesting test, a with order 0
     * ends up outside c with order 2.
     */
    static Balise balise( String name, int order )
    {
	Balise b = new Balise( name, false );
	b.setOrder( order );
	return b;
    }

    /**
     * Writes "<" or "</", the name and the index for each node in tree order, and checks that each
     * node's soeur is the opposite end of the same tag.
     */
    static String nodes( ListeTag l )
    {
	XmlNode x = new XmlNode();
	x.Init( l );
	String s = "";
	BaliseNode[] n = x.getNode();
	for( int i = 0; i < n.length; i++ )
	    {
		s += ( n[i].IsDebut() ? "<" : "</" ) + n[i].getTag().getBalise().getName() + n[i].getIndex() + " ";
		assertSame( n[i].getTag(), n[i].getSoeur().getTag() );
		assertTrue( n[i].IsDebut() != n[i].getSoeur().IsDebut() );
	    }
	return s;
    }

    @Test public void tagsNestWhateverTheirListOrder()
    {
	Balise a = balise( "a", 0 ), b = balise( "b", 1 ), c = balise( "c", 2 );
	ListeTag l = new ListeTag();
	Tag inner = new Tag( c, 2, 4, 0 ), equal = new Tag( a, 2, 4, 0 );
	l.add( new Tag( b, 4, 6, 0 ) );
	l.add( inner );
	l.add( new Tag( b, 0, 6, 0 ) );
	l.add( equal );
	l.add( new Tag( c, 6, 6, 0 ) );
	// b 0-6 encloses all, a and c share 2-4 so the lower order goes outside, at 4 the closes come
	// before b's open, and the empty c at 6 opens only after both b tags close.
	assertEquals( "<b0 <a2 <c2 </c4 </a4 <b4 </b6 </b6 <c6 </c6 ", nodes( l ) );
	XmlNode x = new XmlNode();
	x.Init( l );
	// Rebuilt in nesting order, so after the enclosing b come equal and then inner, whatever order
	// they were added in.
	ListeTag ordered = x.toListeTag();
	assertSame( equal, ordered.get( 1 ) );
	assertSame( inner, ordered.get( 2 ) );
    }

    @Test public void verticalProgressBarFillsFromTheBottom() throws Exception
    {
	Gui.edt( () -> {
		JMyProgressBar bar = new JMyProgressBar( JProgressBar.VERTICAL, 0, 100 );
		bar.setValue( 25 );
		bar.setSize( 20, 100 );
		BufferedImage img = new BufferedImage( 20, 100, BufferedImage.TYPE_INT_RGB );
		bar.paint( img.getGraphics() );
		// A value of 25 on 0-100 fills only the bottom quarter (rows 75-99), so row 10 stays
		// background and row 90 does not.
		assertEquals( bar.getBackground().getRGB(), img.getRGB( 10, 10 ) );
		assertNotEquals( bar.getBackground().getRGB(), img.getRGB( 10, 90 ) ); } );
    }

    @Test public void dtdTreeParentsAndChildren() throws Exception
    {
	DTDTree t = new DTDTree();
	t.parseDTD( Gui.DTD.getPath() );
	// The root and an unknown name both give null as parent, but getUnder tells them apart: empty
	// for a leaf, null for an unknown name.
	assertNull( t.getSuperieur( "personnel" ) );
	assertNull( t.getSuperieur( "inconnu" ) );
	assertEquals( "nom", t.getSuperieur( "famille" ) );
	Vector v = new Vector();
	v.add( "nom" ); v.add( "email" ); v.add( "lien" );
	assertEquals( v, t.getUnder( "personne" ) );
	assertTrue( t.getUnder( "prenom" ).isEmpty() );
	assertTrue( t.getUnder( "lien" ).isEmpty() );
	assertNull( t.getUnder( "inconnu" ) );
    }

    @Test public void regexpSearchBeforeAndAfter()
    {
	String doc = "ab ab ab";
	// Matches of "ab" sit at 0-2, 3-5 and 6-8; backward from 5 finds the one ending by 5 (3-5),
	// forward from 4 the one starting at 4 or later (6-8).
	assertEquals( 3, SemantiqueRule.getBeginRegexp( "ab", doc, 5, true ) );
	assertEquals( 5, SemantiqueRule.getEndRegexp( "ab", doc, 5, true ) );
	assertEquals( 6, SemantiqueRule.getBeginRegexp( "ab", doc, 4, false ) );
	// The expected 8 shows \( \) act as grouping in this pattern syntax, while a lone \( yields -1
	// below.
	assertEquals( 8, SemantiqueRule.getEndRegexp( "a\\(b\\)", doc, 4, false ) );
	assertEquals( -1, SemantiqueRule.getBeginRegexp( "ab", doc, 1, true ) );
	assertEquals( -1, SemantiqueRule.getEndRegexp( "ab", doc, 7, false ) );
	assertEquals( -1, SemantiqueRule.getBeginRegexp( "\\(", doc, 0, false ) );
    }

    @Test public void validatorReportsErrorsWithTheirLines() throws Exception
    {
	Gui.edt( () -> {
		XmlValidator v = new XmlValidator( null );
		v.Test( "<?xml version=\"1.0\"?>\n<!DOCTYPE personnel SYSTEM \"" + Gui.DTD + "\">\n<personnel>\n<personne statut=\"chef\"><nom>x</nom></personne>\n<inconnu/>\n</personnel>", true );
		assertTrue( v._message.getText(), v._message.getText().startsWith( "Error line 4:" ) );
		assertTrue( v._message.getText().contains( "\nError line 5:" ) );
		v.Test( "<a>\n<b></a>", false );
		assertTrue( v._message.getText().startsWith( "Fatal error line 2:" ) );
		v.dispose(); } );
    }

    /** A printer that takes every page, drawn where the strings can be read back. */
    static class Job extends PrinterJob
    {
	Printable printable;
	PageFormat format;
	Vector pages = new Vector();
	public void setPrintable( Printable p ) { printable = p; }
	public void setPrintable( Printable p, PageFormat f ) { printable = p; format = f; }
	public void setPageable( Pageable p ) { }
	public boolean printDialog() { return true; }
	public PageFormat pageDialog( PageFormat f ) { return f; }
	public PageFormat defaultPage( PageFormat f ) { return f; }
	public PageFormat validatePage( PageFormat f ) { return f; }
	public void setCopies( int c ) { }
	public int getCopies() { return 1; }
	public String getUserName() { return ""; }
	public void setJobName( String n ) { }
	public String getJobName() { return ""; }
	public void cancel() { }
	public boolean isCancelled() { return false; }
	/**
	 * Asks for pages 0, 1, 2… until the Printable answers NO_SUCH_PAGE, storing each page's
	 * strings in draw order.
	 */
	public void print() throws java.awt.print.PrinterException
	{
	    Graphics image = new BufferedImage( 700, 900, BufferedImage.TYPE_INT_RGB ).getGraphics();
	    for( int i = 0; ; i++ )
		{
		    final Vector page = new Vector();
		    Graphics g = new DebugGraphics( image ) {
			    public void drawString( String s, int x, int y ) { page.add( s ); }
			    // Returning this keeps strings drawn through derived graphics on the same page.
			    public Graphics create() { return this; } };
		    if( printable.print( g, format, i ) == Printable.NO_SUCH_PAGE )
			return;
		    pages.add( page );
		}
	}
    }

    static Vector print( int lines, boolean header, boolean wrap, boolean numbers ) throws Exception
    {
	PlainDocument doc = new PlainDocument();
	String s = "";
	for( int i = 1; i <= lines; i++ )
	    s += ( i == 1 ? "" : "\n" ) + "line " + i;
	// When wrapping, 300 x's lengthen the last line far beyond the 468-point printable width.
	doc.insertString( 0, s + ( wrap ? " " + "x".repeat( 300 ) : "" ), null );
	PrintingOptions o = new PrintingOptions();
	o.setPrintHeader( header );
	o.setWrapText( wrap );
	o.setPrintLineNumbers( numbers );
	o.setPageFont( new Font( "Monospaced", Font.PLAIN, 10 ) );
	PageFormat pf = new PageFormat();
	java.awt.print.Paper p = pf.getPaper();
	p.setSize( 612, 792 );
	p.setImageableArea( 72, 72, 468, 648 );
	pf.setPaper( p );
	o.setPageFormat( pf );
	Job job = new Job();
	// The constructor alone runs the print job, so the pages are ready when it returns.
	new PrintText( doc, o, job );
	return job.pages;
    }

    @Test public void printedPagesHoldEveryLine() throws Exception
    {
	Vector pages = print( 120, true, false, false );
	Vector first = (Vector)pages.get( 0 ), last = (Vector)pages.lastElement();
	assertEquals( "XmlJava - page 1/" + pages.size(), first.get( 0 ) );
	// Every page string except the header is a body line, so perPage lines fit below the header.
	int perPage = first.size() - 1;
	assertEquals( ( 120 + perPage - 1 ) / perPage, pages.size() );
	assertEquals( "line " + ( perPage + 1 ), ((Vector)pages.get( 1 )).get( 1 ) );
	assertEquals( "line 120", last.lastElement() );
	// Without a header the first page holds two more body lines.
	assertEquals( perPage + 2, ((Vector)print( 120, false, false, false ).get( 0 )).size() );

	Vector wrapped = (Vector)print( 1, false, true, true ).get( 0 );
	// The line number is drawn before its text, and each wrapped continuation row gets an empty
	// number.
	assertEquals( "1", wrapped.get( 0 ) );
	assertTrue( wrapped.get( 1 ).toString().startsWith( "line 1 xxx" ) );
	assertEquals( "", wrapped.get( 2 ) );
	assertTrue( wrapped.size() > 4 );
    }
}
