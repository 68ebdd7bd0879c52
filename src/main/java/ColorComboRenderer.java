import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

/**
 * Dessine un element Color d'une liste comme un echantillon de cette couleur.
 */
public class ColorComboRenderer extends JPanel implements ListCellRenderer
{
    protected Color _color = Color.black;

    public ColorComboRenderer()
    {
	setPreferredSize( new Dimension( 60, 16 ) );
    }

    public Component getListCellRendererComponent( JList list, Object value, int index,
						   boolean isSelected, boolean cellHasFocus )
    {
	if( value instanceof Color )
	    this._color = (Color)value;
	setBorder( new LineBorder( isSelected ? Color.blue : Color.white, 2 ) );
	return this;
    }

    public void paintComponent( Graphics g )
    {
	super.paintComponent( g );
	g.setColor( this._color );
	g.fillRect( 3, 3, getWidth() - 6, getHeight() - 6 );
	g.setColor( Color.black );
	g.drawRect( 3, 3, getWidth() - 7, getHeight() - 7 );
    }
}
