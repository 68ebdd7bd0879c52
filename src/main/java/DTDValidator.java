import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialogue modal qui affiche un message: Test donne le texte, setVisible(true) l'affiche.
 */
public class DTDValidator extends JDialog
{
    protected JTextArea _message;

    public DTDValidator( Window owner )
    {
	super( owner, "XmlJava", Dialog.ModalityType.DOCUMENT_MODAL );
	this._message = new JTextArea( 10, 50 );
	this._message.setEditable( false );
	this._message.setLineWrap( true );
	JButton ok = new JButton( "ok" );
	ok.addActionListener( new ActionListener()
	    {
		public void actionPerformed( ActionEvent e )
		    {
			setVisible( false );
		    }
	    });
	JPanel bouton = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
	bouton.add( ok );
	getContentPane().add( new JScrollPane( this._message ), BorderLayout.CENTER );
	getContentPane().add( bouton, BorderLayout.SOUTH );
	pack();
	setLocationRelativeTo( owner );
    }

    public void Test( String message )
    {
	this._message.setText( message );
	this._message.setCaretPosition( 0 );
    }
}
