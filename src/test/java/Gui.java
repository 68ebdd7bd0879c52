import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Test helpers: drive the program's windows as a user would, on the event thread.
 */
public class Gui
{
    public static final File DTD = new File( "src/test/resources/personnel.dtd" ).getAbsoluteFile();
    public static final File TEXT = new File( "src/test/resources/personnel.txt" ).getAbsoluteFile();

    public interface Check { boolean ok() throws Exception; }

    public static void edt( Runnable r ) throws Exception
    {
	SwingUtilities.invokeAndWait( r );
    }

    public static void waitFor( Check c ) throws Exception
    {
	for( int i = 0; i < 800; i++ )
	    {
		final boolean[] ok = new boolean[1];
		final Exception[] ex = new Exception[1];
		edt( () -> { try { ok[0] = c.ok(); } catch( Exception e ) { ex[0] = e; } } );
		if( ok[0] )
		    return;
		Thread.sleep( 50 );
	    }
	throw new AssertionError( "condition not reached" );
    }

    public static MainFrame frame() throws Exception
    {
	final MainFrame[] m = new MainFrame[1];
	edt( () -> m[0] = new MainFrame() );
	return m[0];
    }

    /** The first visible window of that class. */
    public static Window window( final Class c ) throws Exception
    {
	final Window[] w = new Window[1];
	waitFor( () -> {
		for( Window x : Window.getWindows() )
		    if( c.isInstance( x ) && x.isVisible() )
			{ w[0] = x; return true; }
		return false; } );
	return w[0];
    }

    public static Component find( Container c, Class type, String text )
    {
	for( Component x : c.getComponents() )
	    {
		if( type.isInstance( x ) && ( text == null || ( x instanceof AbstractButton
								&& text.equals( ((AbstractButton)x).getText() ) ) ) )
		    return x;
		if( x instanceof Container )
		    {
			Component f = find( (Container)x, type, text );
			if( f != null )
			    return f;
		    }
	    }
	return null;
    }

    public static void click( final Container c, final String text ) throws Exception
    {
	final AbstractButton b = (AbstractButton)find( c, AbstractButton.class, text );
	SwingUtilities.invokeLater( () -> b.doClick() );
    }

    /** A menu item's action, by its text. */
    public static Action action( MainFrame m, String text )
    {
	for( int i = 0; i < m._menuBar.getMenuCount(); i++ )
	    {
		JMenu menu = m._menuBar.getMenu( i );
		for( int j = 0; j < menu.getItemCount(); j++ )
		    if( menu.getItem( j ) != null && text.equals( menu.getItem( j ).getText() ) )
			return menu.getItem( j ).getAction();
	    }
	throw new AssertionError( "no menu item " + text );
    }

    /** Runs the action, then picks the file in the chooser it opens. */
    public static void choose( final Action a, final File f ) throws Exception
    {
	SwingUtilities.invokeLater( () -> a.actionPerformed( null ) );
	final JFileChooser[] ch = new JFileChooser[1];
	waitFor( () -> {
		for( Window x : Window.getWindows() )
		    if( x.isVisible() && ( ch[0] = (JFileChooser)find( x, JFileChooser.class, null ) ) != null )
			return waitingInDialogs();
		return false; } );
	edt( () -> { ch[0].setSelectedFile( f ); ch[0].approveSelection(); } );
    }

    /** Each MainFrame thread inside Dialog.show waits in its modal loop: a dialog hidden before that never lets the thread go on. */
    static boolean waitingInDialogs()
    {
	for( Map.Entry<Thread,StackTraceElement[]> e : Thread.getAllStackTraces().entrySet() )
	    if( ofMainFrame( e.getKey() ) && calls( e.getValue(), "java.awt.Dialog", "show" )
		&& !inModalLoop( e.getKey(), e.getValue() ) )
		return false;
	return true;
    }

    static boolean inModalLoop( Thread t, StackTraceElement[] stack )
    {
	return t.getState() == Thread.State.WAITING && calls( stack, "java.awt.WaitDispatchSupport", "enter" );
    }

    static boolean calls( StackTraceElement[] stack, String c, String method )
    {
	for( StackTraceElement s : stack )
	    if( s.getClassName().equals( c ) && s.getMethodName().equals( method ) )
		return true;
	return false;
    }

    /** A thread the program's MainFrame starts: the loaders, the XML export and the tagging thread. */
    static boolean ofMainFrame( Thread t )
    {
	for( Class c = t.getClass(); c != null; c = c.getEnclosingClass() )
	    if( c == MainFrame.class )
		return true;
	return false;
    }

    public static String read( File f ) throws Exception
    {
	return new String( Files.readAllBytes( f.toPath() ), "UTF-8" );
    }

    /** Selects a span of the text pane, as a mouse drag does. */
    public static void select( final MainFrame m, final int debut, final int fin ) throws Exception
    {
	edt( () -> m._textArea.m_monitor.select( debut, fin ) );
    }

    /** Clicks a balise's name in the style panel. */
    public static void tag( final MainFrame m, final String balise ) throws Exception
    {
	final int n = m._listetag.size();
	edt( () -> nameField( m, balise ).mouseClicked( null ) );
	waitFor( () -> m._listetag.size() > n && m._listeTagIhm._liste.getModel().getSize() >= m._listetag.size() && idle( m ) );
    }

    public static StyleEditBalise.RTFLabel.NTextField nameField( MainFrame m, String balise )
    {
	return (StyleEditBalise.RTFLabel.NTextField)findBalise( m._styleEdit, balise );
    }

    static Component findBalise( Container c, String balise )
    {
	for( Component x : c.getComponents() )
	    {
		if( x instanceof StyleEditBalise.RTFLabel.NTextField
		    && ((StyleEditBalise.RTFLabel.NTextField)x)._balise.getName().equals( balise ) )
		    return x;
		if( x instanceof Container && findBalise( (Container)x, balise ) != null )
		    return findBalise( (Container)x, balise );
	    }
	return null;
    }

    /** A frame with the test DTD and text loaded through File > Load DTD and Load a text. */
    public static MainFrame loaded() throws Exception
    {
	final MainFrame m = frame();
	choose( action( m, "Load DTD File" ), DTD );
	waitFor( () -> m._listeBalise.size() == 7 && nameField( m, "lien" ) != null && idle( m ) );
	choose( action( m, "Load a text document" ), TEXT );
	waitFor( () -> m._textArea.getDocument().startsWith( "Jean" ) && idle( m ) );
	return m;
    }

    /** No MainFrame loading or tagging thread is still running, and the loaders have put the wait cursor back. */
    static boolean idle( MainFrame m )
    {
	for( Thread t : Thread.getAllStackTraces().keySet() )
	    if( ofMainFrame( t ) && t.isAlive() )
		return false;
	return m.getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR;
    }

    public static String xml( MainFrame m )
    {
	return GenerateXML.GenerateXML( m._textArea.getDocument(), m._listetag, m._dtdfile );
    }
}
