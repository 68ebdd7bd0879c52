import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panneau des attributs du tag choisi: une ligne par attribut, son nom et sa valeur. Une
 * modification est ecrite dans le tag et la liste des tags est refaite.
 */
public class CheckDialog extends JScrollPane
{
    protected MainFrame _master;

    public CheckDialog( MainFrame master )
    {
	this._master = master;
    }

    public void init( Balise b, final Tag t )
    {
	Vector atts = b.getListeAttribut();
	JPanel panel = new JPanel( new GridLayout( atts.size(), 2, 10, 2 ) );
	panel.setBorder( new TitledBorder( new EtchedBorder(), b.getName() ) );
	for( int i = 0; i < atts.size(); i++ )
	    {
		AttributDecl decl = (AttributDecl)atts.get( i );
		final String name = decl.getName();
		Tag.AttributValue av = t.get( name );
		String value = ( av == null || av.getValue() == null ) ? "" : av.getValue();
		panel.add( new JLabel( name + " (" + AttributDecl.getTypeS( decl.getType() ) + ")" ) );
		if( decl.getEnum() && decl.getValueListe() != null )
		    {
			Vector choix = new Vector( decl.getValueListe() );
			choix.add( 0, "" );
			final JComboBox combo = new JComboBox( choix );
			combo.setSelectedItem( value );
			combo.addActionListener( new ActionListener()
			    {
				public void actionPerformed( ActionEvent e )
				    {
					t.setValue( name, (String)combo.getSelectedItem() );
					_master.UpDateListe();
				    }
			    });
			panel.add( combo );
		    }
		else
		    {
			final JTextField field = new JTextField( value );
			field.getDocument().addDocumentListener( new DocumentListener()
			    {
				public void insertUpdate( DocumentEvent e ) { t.setValue( name, field.getText() ); _master.UpDateListe(); }
				public void removeUpdate( DocumentEvent e ) { t.setValue( name, field.getText() ); _master.UpDateListe(); }
				public void changedUpdate( DocumentEvent e ) { }
			    });
			panel.add( field );
		    }
	    }
	JPanel haut = new JPanel();
	haut.add( panel );
	setViewportView( haut );
    }
}
