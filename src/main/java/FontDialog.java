import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Dialogue modal du style d'une balise: police, taille, gras, italique, souligne, couleurs de
 * texte et de fond, avec un apercu. getStatus dit si OK a ferme le dialogue.
 */
public class FontDialog extends JDialog implements ActionListener, ListSelectionListener
{
    protected Vector _colors;
    protected OpenList _font_list;
    protected OpenList _font_size;
    protected JCheckBox m_chkBold;
    protected JCheckBox m_chkItalic;
    protected JCheckBox m_chkUnderline;
    protected JComboBox m_frontColor;
    protected JComboBox m_backColor;
    protected JTextPane m_preview;
    protected String _example = "";
    protected int m_option = JOptionPane.CANCEL_OPTION;

    public FontDialog( MainFrame master )
    {
	super( master, "Style de la balise", true );
	this._colors = TabbedPreference.StylePreference.getDefaultColor();
    }

    /**
     * La palette des listes de couleurs; a appeler avant init.
     */
    public void initDefaultColorDialog( Vector colors )
    {
	this._colors = colors;
    }

    public Vector GetDefaultColor()
    {
	return this._colors;
    }

    public void init( String[] fonts, String[] sizes )
    {
	_font_list = new OpenList( fonts, "Name:", 2 );
	_font_size = new OpenList( sizes, "Size", 2 );
	m_chkBold = new JCheckBox( "Bold" );
	m_chkItalic = new JCheckBox( "Italic" );
	m_chkUnderline = new JCheckBox( "Underline" );
	m_frontColor = new JComboBox( this._colors );
	m_frontColor.setRenderer( new ColorComboRenderer() );
	m_backColor = new JComboBox( this._colors );
	m_backColor.setRenderer( new ColorComboRenderer() );
	m_preview = new JTextPane();
	m_preview.setEditable( false );
	m_preview.setBorder( new LineBorder( Color.black ) );
	m_preview.setPreferredSize( new Dimension( 120, 40 ) );

	JPanel fontes = new JPanel( new GridLayout( 1, 2, 10, 2 ) );
	fontes.setBorder( new TitledBorder( new EtchedBorder(), "Fonts" ) );
	fontes.add( _font_list );
	fontes.add( _font_size );
	JPanel effets = new JPanel( new GridLayout( 3, 1, 10, 2 ) );
	effets.setBorder( new TitledBorder( new EtchedBorder(), "Effects" ) );
	effets.add( m_chkBold );
	effets.add( m_chkItalic );
	effets.add( m_chkUnderline );
	JPanel couleurs = new JPanel( new GridLayout( 2, 2, 10, 2 ) );
	couleurs.setBorder( new TitledBorder( new EtchedBorder(), "Colors" ) );
	couleurs.add( new JLabel( "Front Color:" ) );
	couleurs.add( m_frontColor );
	couleurs.add( new JLabel( "Back Color:" ) );
	couleurs.add( m_backColor );
	JPanel centre = new JPanel( new GridLayout( 1, 3, 10, 2 ) );
	centre.add( fontes );
	centre.add( effets );
	centre.add( couleurs );

	JButton ok = new JButton( "ok" );
	ok.addActionListener( new ActionListener()
	    {
		public void actionPerformed( ActionEvent e )
		    {
			m_option = JOptionPane.OK_OPTION;
			setVisible( false );
		    }
	    });
	JButton cancel = new JButton( "cancel" );
	cancel.addActionListener( new ActionListener()
	    {
		public void actionPerformed( ActionEvent e )
		    {
			setVisible( false );
		    }
	    });
	JPanel bas = new JPanel( new BorderLayout() );
	JPanel boutons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
	boutons.add( ok );
	boutons.add( cancel );
	bas.add( m_preview, BorderLayout.CENTER );
	bas.add( boutons, BorderLayout.SOUTH );
	getContentPane().add( centre, BorderLayout.CENTER );
	getContentPane().add( bas, BorderLayout.SOUTH );

	m_chkBold.addActionListener( this );
	m_chkItalic.addActionListener( this );
	m_chkUnderline.addActionListener( this );
	m_frontColor.addActionListener( this );
	m_backColor.addActionListener( this );
	_font_list.addListSelectionListener( this );
	_font_size.addListSelectionListener( this );
	pack();
	setLocationRelativeTo( getOwner() );
    }

    public void actionPerformed( ActionEvent e )
    {
	updatePreview();
    }

    public void valueChanged( ListSelectionEvent e )
    {
	updatePreview();
    }

    /**
     * Le texte de l'apercu, dans le style donne.
     */
    public void set_example( String name, SimpleAttributeSet attr )
    {
	this._example = name;
	setPreview( attr );
    }

    protected void setPreview( AttributeSet attr )
    {
	StyledDocument doc = m_preview.getStyledDocument();
	try
	    {
		doc.remove( 0, doc.getLength() );
		doc.insertString( 0, this._example, attr );
	    }
	catch( Exception ex ) { System.out.println( ex ); }
    }

    protected void updatePreview()
    {
	setPreview( getAttributes() );
    }

    /**
     * Les controles prennent le style donne; le statut revient a CANCEL jusqu'au prochain OK.
     */
    public void setAttributes( AttributeSet a )
    {
	m_option = JOptionPane.CANCEL_OPTION;
	_font_list.setSelected( StyleConstants.getFontFamily( a ) );
	_font_size.setSelected( Integer.toString( StyleConstants.getFontSize( a ) ) );
	m_chkBold.setSelected( StyleConstants.isBold( a ) );
	m_chkItalic.setSelected( StyleConstants.isItalic( a ) );
	m_chkUnderline.setSelected( StyleConstants.isUnderline( a ) );
	m_frontColor.setSelectedItem( StyleConstants.getForeground( a ) );
	m_backColor.setSelectedItem( StyleConstants.getBackground( a ) );
	updatePreview();
    }

    public SimpleAttributeSet getAttributes()
    {
	SimpleAttributeSet attr = new SimpleAttributeSet();
	StyleConstants.setFontFamily( attr, _font_list.getSelected() );
	StyleConstants.setFontSize( attr, _font_size.getSelectedInt() );
	StyleConstants.setBold( attr, m_chkBold.isSelected() );
	StyleConstants.setItalic( attr, m_chkItalic.isSelected() );
	StyleConstants.setUnderline( attr, m_chkUnderline.isSelected() );
	StyleConstants.setForeground( attr, (Color)m_frontColor.getSelectedItem() );
	StyleConstants.setBackground( attr, (Color)m_backColor.getSelectedItem() );
	return attr;
    }

    public int getStatus()
    {
	return m_option;
    }
}
