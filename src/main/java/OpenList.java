import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Un champ texte titre au-dessus d'une liste de choix; choisir dans la liste remplit le champ.
 */
public class OpenList extends JPanel implements ListSelectionListener
{
    protected JLabel _title;
    protected JTextField _text;
    protected JList _list;

    /**
     * @param rows nombre de lignes visibles de la liste
     */
    public OpenList( String[] data, String title, int rows )
    {
	super( new BorderLayout() );
	this._title = new JLabel( title );
	this._text = new JTextField();
	this._list = new JList( data );
	this._list.setVisibleRowCount( rows );
	this._list.addListSelectionListener( this );
	JPanel top = new JPanel( new BorderLayout() );
	top.add( this._title, BorderLayout.NORTH );
	top.add( this._text, BorderLayout.CENTER );
	add( top, BorderLayout.NORTH );
	add( new JScrollPane( this._list ), BorderLayout.CENTER );
    }

    public void valueChanged( ListSelectionEvent e )
    {
	Object o = this._list.getSelectedValue();
	if( o != null )
	    this._text.setText( o.toString() );
    }

    public String getSelected()
    {
	return this._text.getText();
    }

    /**
     * Met le texte dans le champ et le choisit dans la liste quand elle le contient.
     */
    public void setSelected( String sel )
    {
	this._list.setSelectedValue( sel, true );
	this._text.setText( sel );
    }

    /**
     * Le champ lu comme un entier, 12 (la taille par defaut) s'il n'en est pas un.
     */
    public int getSelectedInt()
    {
	try
	    {
		return Integer.parseInt( getSelected().trim() );
	    }
	catch( NumberFormatException e )
	    {
		return 12;
	    }
    }

    public void addListSelectionListener( ListSelectionListener lst )
    {
	this._list.addListSelectionListener( lst );
    }
}
