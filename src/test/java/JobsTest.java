import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * One test a job of the program, driven through its menus, panels and dialogs.
 */
public class JobsTest extends Gui
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public Timeout timeout = Timeout.seconds( 60 );

    @After public void close() throws Exception
    {
	edt( () -> { for( Window w : Window.getWindows() ) w.dispose(); } );
    }

    static AttributeSet style( MainFrame m, int pos )
    {
	return m._textArea.m_monitor.getStyledDocument().getCharacterElement( pos ).getAttributes();
    }

    static void rule( MainFrame m, String balise, boolean autourBalise, boolean paragraphe, boolean document )
    {
	SemantiqueRule r = m._listeBalise.getBaliseByName( balise ).getRule();
	r.setSomething( true );
	r.setautourBalise( autourBalise );
	r.setautourParagraphe( paragraphe );
	r.setautourDocument( document );
    }

    /** A toolbar or style panel button, by its tool tip or its action's class and name. */
    static AbstractButton button( java.awt.Container c, Class action, String name )
    {
	for( java.awt.Component x : c.getComponents() )
	    {
		if( x instanceof AbstractButton && ( action == null ? name.equals( ((AbstractButton)x).getToolTipText() )
			: action.isInstance( ((AbstractButton)x).getAction() )
			  && ((AbstractButton)x).getAction().getValue( "Name" ).toString().endsWith( " " + name ) ) )
		    return (AbstractButton)x;
		if( x instanceof java.awt.Container && button( (java.awt.Container)x, action, name ) != null )
		    return button( (java.awt.Container)x, action, name );
	    }
	return null;
    }

    static void press( final AbstractButton b )
    {
	javax.swing.SwingUtilities.invokeLater( () -> b.doClick() );
    }

    @Test public void startShowsToolbarMenusAndPanes() throws Exception
    {
	MainFrame m = frame();
	assertEquals( 3, m._menuBar.getMenuCount() );
	assertEquals( "Balise", m._menuBar.getMenu( 2 ).getText() );
	assertNotNull( button( m._toolBar, null, "Valid quickly document" ) );
	assertSame( m._textArea, m._split2.getTopComponent() );
	assertSame( m._listeTagIhm, m._split2.getBottomComponent() );
	assertSame( m._checkDialog, m._split1.getTopComponent() );
	assertSame( m._styleEdit, m._split1.getBottomComponent() );
	assertTrue( m.isShowing() );
    }

    @Test public void loadDtdListsBalisesAndShowsErrors() throws Exception
    {
	MainFrame m = loaded();
	assertTrue( m._listeBalise.getBaliseByName( "lien" ).IsEmptyBalise() );
	assertEquals( 2, m._listeBalise.getBaliseByName( "personne" ).getListeAttribut().size() );
	File bad = tmp.newFile( "bad.dtd" );
	Files.write( bad.toPath(), "<!ELEMENT a (b\n".getBytes() );
	choose( action( m, "Load DTD File" ), bad );
	DTDValidator v = (DTDValidator)window( DTDValidator.class );
	assertTrue( v._message.getText().startsWith( "Erreur dans lecture DTD" ) );
	click( v, "ok" );
    }

    @Test public void loadAndNewDocument() throws Exception
    {
	final MainFrame m = loaded();
	assertEquals( new String( Files.readAllBytes( TEXT.toPath() ) ), m._textArea.getDocument() );
	assertEquals( 0, m._listetag.size() );
	SwingUtilities_invoke( m, "new document" );
	waitFor( () -> m._textArea.getDocument().length() == 0 );
    }

    static void SwingUtilities_invoke( final MainFrame m, final String item )
    {
	javax.swing.SwingUtilities.invokeLater( () -> action( m, item ).actionPerformed( null ) );
    }

    @Test public void tagStylesListsAndInsertsParents() throws Exception
    {
	final MainFrame m = loaded();
	SemantiqueRule r = m._listeBalise.getBaliseByName( "email" ).getRule();
	r.setSomething( true );
	r.setautourBalise( false );
	r.setautourRegExp( true );
	r.setRegExp1( "Marie" );
	r.setRegExp2( "\n" );
	select( m, 41, 57 );
	tag( m, "email" );
	assertEquals( 2, m._listetag.size() );

	StyleConstants.setForeground( m._listeBalise.getBaliseByName( "prenom" ).getAttribut(), Color.red );
	rule( m, "prenom", true, false, false );
	rule( m, "nom", false, true, false );
	rule( m, "personne", false, false, true );
	select( m, 0, 4 );
	tag( m, "prenom" );
	waitFor( () -> Color.red.equals( StyleConstants.getForeground( style( m, 1 ) ) ) );
	assertEquals( 6, m._listetag.size() );
	assertTrue( xml( m ).endsWith( "<personnel>\n<personne statut=\"employe\">\n<nom>\n<prenom>\nJean</prenom>\n</nom>\n Dupont\n</personne>\n"
				       + "jean@exemple.fr\n\n<personne statut=\"employe\">\nMarie Curie\n<email>\nmarie@exemple.fr</email>\n\n</personne>\n</personnel>\n" ) );
	assertTrue( m._listeTagIhm._liste.getModel().getElementAt( 1 ).toString().startsWith( "(    <personne" ) );

	select( m, 3, 6 );
	assertEquals( Color.red, nameField( m, "email" ).getBackground() );
	select( m, 1, 1 );
	assertEquals( Color.red, nameField( m, "email" ).getBackground() );
	assertEquals( Color.white, nameField( m, "prenom" ).getBackground() );
    }

    @Test public void attributeEditReachesExport() throws Exception
    {
	final MainFrame m = loaded();
	select( m, 0, 12 );
	tag( m, "personne" );
	select( m, 6, 6 );
	edt( () -> {
		((JTextField)find( m._checkDialog, JTextField.class, null )).setText( "p1" );
		((JComboBox)find( m._checkDialog, JComboBox.class, null )).setSelectedItem( "cadre" ); } );
	assertTrue( xml( m ).contains( "<personne id=\"p1\" statut=\"cadre\">\nJean Dupont\n</personne>" ) );
	assertTrue( m._listeTagIhm._liste.getModel().getElementAt( 0 ).toString().contains( "statut=\"cadre\"" ) );
    }

    static void clickRow( final MainFrame m, final int row ) throws Exception
    {
	edt( () -> {
		Rectangle r = m._listeTagIhm._liste.getCellBounds( row, row );
		m._listeTagIhm._liste.dispatchEvent( new MouseEvent( m._listeTagIhm._liste, MouseEvent.MOUSE_CLICKED,
							       0, 0, r.x + 2, r.y + 2, 1, false ) ); } );
    }

    @Test public void tagListRowSelectsTagAndEndingOption() throws Exception
    {
	final MainFrame m = loaded();
	select( m, 29, 34 );
	tag( m, "prenom" );
	select( m, 0, 4 );
	tag( m, "prenom" );
	clickRow( m, 2 );
	waitFor( () -> new Color( 0, 0, 132 ).equals( StyleConstants.getBackground( style( m, 30 ) ) ) );
	edt( () -> { m._pref.setBoth( false ); m.setPreference( null ); } );
	assertEquals( 2, m._listeTagIhm._liste.getModel().getSize() );
	select( m, 5, 11 );
	tag( m, "famille" );
	select( m, 0, 11 );
	tag( m, "nom" );
	select( m, 0, 12 );
	tag( m, "personne" );
	clickRow( m, 3 );
	waitFor( () -> new Color( 0, 0, 132 ).equals( StyleConstants.getBackground( style( m, 6 ) ) ) );
	assertNotEquals( new Color( 0, 0, 132 ), StyleConstants.getBackground( style( m, 1 ) ) );
	assertEquals( 3, m._listeTagIhm._liste.getSelectedIndex() );
	edt( () -> { m._pref.setBoth( true ); m.setPreference( null ); } );
	assertEquals( 10, m._listeTagIhm._liste.getModel().getSize() );

	final javax.swing.JTextPane p = m._textArea.m_monitor;
	edt( () -> {
		p.dispatchEvent( new MouseEvent( p, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
		for( KeyListener l : p.getKeyListeners() )
		    l.keyPressed( new KeyEvent( p, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED ) );
		m._textArea.setDot( 2 ); } );
	assertNotEquals( new Color( 0, 0, 132 ), StyleConstants.getBackground( style( m, 1 ) ) );
    }

    @Test public void styleDialogRestylesBalise() throws Exception
    {
	final MainFrame m = loaded();
	select( m, 0, 4 );
	tag( m, "prenom" );
	AbstractButton b = button( m._styleEdit, StyleEditBalise.RTFLabel.RTFLabelListener.class, "prenom" );
	press( b );
	final FontDialog fd = (FontDialog)window( FontDialog.class );
	edt( () -> { fd.m_chkBold.setSelected( true ); fd.m_frontColor.setSelectedItem( new Color( 255, 0, 0 ) ); } );
	click( fd, "ok" );
	waitFor( () -> StyleConstants.isBold( style( m, 1 ) ) );
	assertEquals( new Color( 255, 0, 0 ), StyleConstants.getForeground( style( m, 1 ) ) );
	press( b );
	window( FontDialog.class );
	edt( () -> fd.m_chkItalic.setSelected( true ) );
	click( fd, "cancel" );
	waitFor( () -> !fd.isVisible() );
	assertFalse( StyleConstants.isItalic( m._listeBalise.getBaliseByName( "prenom" ).getAttribut() ) );
    }

    @Test public void ruleDialogRejectsBadRegexpAndKeepsGoodRule() throws Exception
    {
	final MainFrame m = loaded();
	AbstractButton b = button( m._styleEdit, StyleEditBalise.RTFLabel.SemLabelListener.class, "nom" );
	press( b );
	final BaliseSemantiqueStyle d = (BaliseSemantiqueStyle)window( BaliseSemantiqueStyle.class );
	edt( () -> { d._do_it.doClick(); d._use_regexp.doClick(); d._regexp1.setText( "\\(" ); d._regexp2.setText( "x" ); } );
	click( d, "ok" );
	DTDValidator v = (DTDValidator)window( DTDValidator.class );
	assertTrue( v._message.getText().contains( "unmatched parenthesis" ) );
	click( v, "ok" );
	waitFor( () -> !d.isVisible() );
	SemantiqueRule r = m._listeBalise.getBaliseByName( "nom" ).getRule();
	assertFalse( r.doSomething() );
	press( b );
	window( BaliseSemantiqueStyle.class );
	edt( () -> { d._do_it.doClick(); d._regexp1.setText( "Jean" ); d._regexp2.setText( "Dupont" );
		d._apres_fin.doClick(); d._apres_debut.doClick(); } );
	click( d, "ok" );
	waitFor( () -> !d.isVisible() );
	assertTrue( r.doSomething() && r.autourRegExp() && r.AvantDebut() && r.AvantFin() );
	assertEquals( "Jean", r.RegExp1() );
	press( b );
	window( BaliseSemantiqueStyle.class );
	edt( () -> { d._do_nothing.doClick(); d.dispatchEvent( new WindowEvent( d, WindowEvent.WINDOW_CLOSING ) ); } );
	waitFor( () -> !d.isVisible() );
	assertTrue( r.doSomething() );
	press( b );
	window( BaliseSemantiqueStyle.class );
	assertTrue( d._apres_debut.isSelected() && !d._apres_fin.isSelected() );
	click( d, "cancel" );
	waitFor( () -> !d.isVisible() );
	select( m, 5, 11 );
	tag( m, "nom" );
	assertTrue( xml( m ).contains( "<personne statut=\"employe\">\nJean <nom>\nDupont</nom>\n</personne>" ) );
    }

    @Test public void exportWritesXml() throws Exception
    {
	final MainFrame m = loaded();
	select( m, 12, 27 );
	tag( m, "email" );
	final File out = new File( tmp.getRoot(), "out.xml" );
	choose( action( m, "Export the document to Xml" ), new File( tmp.getRoot(), "out" ) );
	waitFor( () -> out.length() > 0 );
	assertTrue( read( out ).contains( "\n<email>\njean@exemple.fr</email>\n" ) );
	assertTrue( read( out ).startsWith( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE email SYSTEM \"" + DTD ) );
    }

    @Test public void validationListsErrorsOrSaysValid() throws Exception
    {
	final MainFrame m = loaded();
	select( m, 0, m._textArea.getDocument().length() );
	tag( m, "personnel" );
	press( button( m._toolBar, null, "Valid document with DTD" ) );
	XmlValidator v = (XmlValidator)window( XmlValidator.class );
	assertTrue( v._message.getText().startsWith( "Error line 9: The content of element type \"personnel\"" ) );
	click( v, "ok" );
	waitFor( () -> !v.isVisible() );

	edt( () -> m._textArea.setDocument( "Jean\n" ) );
	m._listetag = new ListeTag();
	rule( m, "prenom", true, false, false );
	rule( m, "nom", true, false, false );
	rule( m, "personne", false, false, true );
	select( m, 0, 4 );
	tag( m, "prenom" );
	press( button( m._toolBar, null, "Valid document with DTD" ) );
	window( XmlValidator.class );
	assertEquals( "The document is valid.\n", v._message.getText() );
	click( v, "ok" );
	waitFor( () -> !v.isVisible() );
	press( button( m._toolBar, null, "Valid quickly document" ) );
	window( XmlValidator.class );
	assertEquals( "The document is well-formed.\n", v._message.getText() );
	click( v, "ok" );
	waitFor( () -> !v.isVisible() );

	File team = tmp.newFile( "team.dtd" );
	Files.write( team.toPath(), "<!ELEMENT team (member)+>\n<!ELEMENT member (#PCDATA)>\n".getBytes() );
	choose( action( m, "Load DTD File" ), team );
	waitFor( () -> nameField( m, "member" ) != null && idle( m ) );
	edt( () -> m._textArea.setDocument( "Ada\nBob\n" ) );
	m._listetag = new ListeTag();
	select( m, 0, 8 );
	tag( m, "team" );
	select( m, 0, 3 );
	tag( m, "member" );
	select( m, 4, 7 );
	tag( m, "member" );
	assertTrue( xml( m ).contains( "<!DOCTYPE team SYSTEM" ) );
	press( button( m._toolBar, null, "Valid document with DTD" ) );
	window( XmlValidator.class );
	assertEquals( "The document is valid.\n", v._message.getText() );
    }

    @Test public void annotatedDocumentSavesAndLoadsBack() throws Exception
    {
	final MainFrame m = loaded();
	StyleConstants.setForeground( m._listeBalise.getBaliseByName( "personne" ).getAttribut(), Color.blue );
	select( m, 0, 12 );
	tag( m, "personne" );
	select( m, 0, 4 );
	tag( m, "nom" );
	m._listetag.get( 0 ).setValue( "id", "p<1>" );
	final File f = new File( tmp.getRoot(), "doc.xml" );
	choose( action( m, "Save annoted document ." ), new File( tmp.getRoot(), "doc" ) );
	waitFor( () -> f.length() > 0 );

	final MainFrame n = frame();
	choose( action( n, "Load annoted document" ), f );
	waitFor( () -> n._listetag.size() == 2 && n._listeTagIhm._liste.getModel().getSize() == 4 );
	assertEquals( m._textArea.getDocument(), n._textArea.getDocument() );
	assertEquals( xml( m ), xml( n ) );
	assertEquals( Color.blue, StyleConstants.getForeground( style( n, 8 ) ) );
	select( n, 8, 8 );
	assertNotNull( find( n._checkDialog, JComboBox.class, null ) );
	select( n, 29, 34 );
	tag( n, "prenom" );
	assertTrue( xml( n ).contains( "<prenom>\nMarie</prenom>" ) );

	choose( action( m, "Load annoted document" ), f );
	waitFor( () -> m._listeTagIhm._liste.getModel().getSize() == 4 );
	assertEquals( xml( n ).replace( "<prenom>\nMarie</prenom>\n", "Marie" ), xml( m ) );
	edt( () -> assertEquals( m._textArea.m_monitor.getDocument().getDefaultRootElement().getElementCount(),
				 m._textArea.m_monitor.getUI().getRootView( m._textArea.m_monitor ).getView( 0 ).getViewCount() ) );
    }

    @Test public void htmlAndRtfExports() throws Exception
    {
	final MainFrame m = loaded();
	final File html = new File( tmp.getRoot(), "out.html" ), rtf = new File( tmp.getRoot(), "out.rtf" );
	choose( action( m, "Export to html..." ), html );
	waitFor( () -> html.length() > 0 );
	assertTrue( read( html ).contains( "Marie Curie" ) );
	choose( action( m, "Export to rtf..." ), rtf );
	waitFor( () -> rtf.length() > 0 );
	assertTrue( read( rtf ).startsWith( "{\\rtf" ) && read( rtf ).contains( "Marie Curie" ) );
    }

    /** A class that no balise file holds. */
    static class Stranger implements java.io.Serializable
    {
	static boolean built;
	private void readObject( java.io.ObjectInputStream in ) { built = true; }
    }

    @Test public void baliseFileSavesLoadsAndTaggingGoesOn() throws Exception
    {
	final MainFrame m = loaded();
	final File other = new File( tmp.getRoot(), "o.sav" );
	java.io.ObjectOutputStream o = new java.io.ObjectOutputStream( new java.io.FileOutputStream( other ) );
	o.writeUTF( DTD.getPath() );
	o.writeObject( new Stranger() );
	o.close();
	StyleConstants.setBold( m._listeBalise.getBaliseByName( "prenom" ).getAttribut(), true );
	final File sav = new File( tmp.getRoot(), "b.sav" ), sav2 = new File( tmp.getRoot(), "s.sav" );
	choose( action( m, "Save Balise " ), new File( tmp.getRoot(), "b" ) );
	waitFor( () -> sav.length() > 0 );
	choose( action( m, "Save balise styles" ), new File( tmp.getRoot(), "s" ) );
	waitFor( () -> sav2.length() > 0 );

	final MainFrame n = frame();
	choose( action( n, "Load balise " ), other );
	choose( action( n, "Load balise " ), sav2 );
	waitFor( () -> n._listeBalise.size() == 7 );
	choose( action( n, "Load balise " ), sav );
	waitFor( () -> n._listeBalise.size() == 7 && nameField( n, "prenom" )._balise != nameField( m, "prenom" )._balise );
	assertTrue( StyleConstants.isBold( n._listeBalise.getBaliseByName( "prenom" ).getAttribut() ) );
	choose( action( n, "Load a text document" ), TEXT );
	waitFor( () -> n._textArea.getDocument().length() > 0 && idle( n ) );
	select( n, 0, 4 );
	tag( n, "prenom" );
	waitFor( () -> StyleConstants.isBold( style( n, 1 ) ) );
	assertFalse( Stranger.built );
    }

    @Test public void preferencesApplyAndSaveForNextStart() throws Exception
    {
	final MainFrame m = frame();
	SwingUtilities_invoke( m, "Preference" );
	window( TabbedPreference.class );
	final JTextField folder = (JTextField)find( m._pref, JTextField.class, null );
	waitFor( () -> folder.getText().equals( m.getDefaultDirectorie() ) );
	Thread.sleep( 500 );
	edt( () -> {
		((JCheckBox)find( m._pref, JCheckBox.class, "Bold" )).setSelected( true );
		folder.setText( tmp.getRoot().getPath() ); } );
	click( m._pref, "ok" );
	waitFor( () -> !m._pref.isVisible() );
	assertEquals( tmp.getRoot().getPath(), m.getDefaultDirectorie() );
	edt( () -> m._textArea.setDocument( "abc" ) );
	edt( () -> m.setPlainTextAttr( m._pref.getAttributesPlainText() ) );
	assertTrue( StyleConstants.isBold( style( m, 1 ) ) );

	File conf = new File( "xmljava2.conf" ), keep = new File( tmp.getRoot(), "keep.conf" );
	if( conf.exists() )
	    Files.move( conf.toPath(), keep.toPath() );
	try
	    {
		m.LectDTD( DTD.getPath() );
		select( m, 0, 3 );
		tag( m, "prenom" );
		edt( () -> ((JCheckBox)find( m._pref, JCheckBox.class, "Ending Balise" )).setSelected( false ) );
		SwingUtilities_invoke( m, "Preference" );
		window( TabbedPreference.class );
		click( m._pref, "Save" );
		waitFor( () -> conf.length() > 0 && !m._pref.isVisible() && !StyleConstants.isBold( style( m, 1 ) ) );
		final MainFrame n = frame();
		n.init();
		assertFalse( n._pref.getBoth() );
		assertFalse( n._listeTagIhm._both );
		assertEquals( 7, n._listeBalise.size() );
		assertEquals( 64, n.GetDefaultColor().size() );
	    }
	finally
	    {
		conf.delete();
		if( keep.exists() )
		    Files.move( keep.toPath(), conf.toPath() );
	    }
    }

    @Test public void editingKeepsTagsAroundTheirText() throws Exception
    {
	final MainFrame m = loaded();
	select( m, 5, 11 );
	tag( m, "famille" );
	edt( () -> { m._textArea.setDot( 0 ); m._textArea.m_monitor.replaceSelection( "Mr " ); } );
	edt( () -> { m._textArea.setDot( 10 ); m._textArea.m_monitor.replaceSelection( "X" ); } );
	edt( () -> { m._textArea.setDot( m._textArea.getDocument().length() ); m._textArea.m_monitor.replaceSelection( "fin" ); } );
	assertTrue( m._textArea.getDocument().endsWith( "fr\nfin" ) );
	select( m, 0, 3 );
	edt( () -> m._textArea.cut() );
	edt( () -> { m._textArea.setDot( 0 ); m._textArea.paste(); } );
	assertTrue( xml( m ).contains( "Mr Jean <famille>\nDuXpont</famille>\n\njean@" ) );
	edt( () -> { m._textArea.m_monitor.select( 7, 8 ); m._textArea.m_monitor.replaceSelection( "" ); } );
	edt( () -> { m._textArea.m_monitor.select( 13, 14 ); m._textArea.m_monitor.replaceSelection( "" ); } );
	assertTrue( xml( m ).contains( "Mr Jean<famille>\nDuXpon</famille>\n\njean@" ) );
	edt( () -> { m._textArea.m_monitor.select( 10, 15 ); m._textArea.m_monitor.replaceSelection( "" ); } );
	assertTrue( xml( m ).contains( "Mr Jean<famille>\nDuX</famille>\nean@" ) );
	edt( () -> m._textArea.setDot( m._textArea.getDocument().length() ) );
	final String lines = "Ligne :" + m._textArea.getDocument().replaceAll( "[^\n]", "" ).length();
	waitFor( () -> m._status.getText().equals( lines ) );
	m._listetag = new ListeTag();
	choose( action( m, "Load a text document" ), TEXT );
	waitFor( () -> m._textArea.getDocument().startsWith( "Jean" ) );
    }

    @Test public void quitDialogCancelAndSave() throws Exception
    {
	final MainFrame m = loaded();
	SwingUtilities_invoke( m, "quit" );
	final JDialog d = (JDialog)window( JDialog.class );
	assertEquals( "Quit", d.getTitle() );
	click( d, "Cancel" );
	waitFor( () -> !d.isVisible() );
	SwingUtilities_invoke( m, "quit" );
	window( JDialog.class );
	final File f = new File( tmp.getRoot(), "q.xml" );
	edt( () -> {} );
	javax.swing.SwingUtilities.invokeLater( () -> ((AbstractButton)find( d, AbstractButton.class, "Save" )).doClick() );
	choose( new javax.swing.AbstractAction() { public void actionPerformed( java.awt.event.ActionEvent e ) {} },
		new File( tmp.getRoot(), "q" ) );
	waitFor( () -> f.length() > 0 );
	assertTrue( read( f ).contains( "<text>Jean Dupont" ) );
    }

    @Test public void commandLineEntryPoints() throws Exception
    {
	File dtd = tmp.newFile( "p.dtd" ), doc = tmp.newFile( "d.xml" ), bad = tmp.newFile( "bad.xml" );
	Files.write( dtd.toPath(), "<!ELEMENT personnel (nom+,lien?)>\n<!ELEMENT nom (#PCDATA)>\n<!ELEMENT lien EMPTY>\n".getBytes() );
	Files.write( bad.toPath(), "<document><text>".getBytes() );
	java.io.PrintWriter p = new java.io.PrintWriter( doc, "UTF-8" );
	SaveXml.WriteDocument( p, new ListeTag(), new ListeBalise(), "abc", DTD.getPath() );
	p.close();
	PrintStream out = System.out, err = System.err;
	ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
	try
	    {
		System.setOut( new PrintStream( o ) );
		MyDTDParser.main( new String[] { dtd.getPath() } );
		System.setErr( new PrintStream( e ) );
		ReadPreference.main( new String[] { doc.getPath() } );
		assertEquals( "", e.toString() );
		ReadPreference.main( new String[] { bad.getPath() } );
	    }
	finally
	    {
		System.setOut( out );
		System.setErr( err );
	    }
	assertTrue( o.toString().contains( "<!ELEMENT personnel (nom+,lien?)>" ) && o.toString().contains( "<!ELEMENT nom" )
		&& o.toString().contains( "<!ELEMENT lien EMPTY>" ) );
	assertTrue( e.toString().contains( "SAXParseException" ) );
	Thread t = new Thread( () -> BaliseSemantiqueStyle.main( new String[0] ) );
	t.start();
	Window w = window( BaliseSemantiqueStyle.class );
	waitFor( () -> inModalLoop( t, t.getStackTrace() ) );
	w.dispose();
	t.join( 5000 );
	assertFalse( t.isAlive() );
    }
}
