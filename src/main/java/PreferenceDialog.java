/*
 * Builds a preferences dialog for the default tag style (font family plus bold, italic and
 * underline), the two fonts of the tree view, the show-ending-tag switch and default file names.
 * OK passes the tag style built from the controls to the owning MainFrame through setPreference
 * and hides the dialog. Cancel only records its choice and hides. Save writes the current settings
 * as XML to xmljava.conf through WritePreference. Each time the window is opened or activated,
 * init reloads the DTD field from MainFrame, so text typed there is replaced on the next
 * activation. setAttributes and getAttributesDefaultXML convert between an AttributeSet and the
 * four tag-style controls.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class PreferenceDialog extends JDialog implements WindowListener,DocumentBaliseName
{
	
	
	/**
	 * Checkbox labelled "Show Ending Balise"; getBoth and setBoth read and set it, and
	 * WritePreference saves it as the value of the both element.
	 */
	protected JCheckBox endingbalise;
	

	
	/**
	 * Balise par defaut 
	 */
	protected JCheckBox m_chkBoldDefaultXML;
	protected JCheckBox m_chkItalicDefaultXML;
	protected JCheckBox m_chkUnderlineDefaultXML;
	protected OpenList m_lstFontNameDefaultXML;
	/**
	 * Refilled from MainFrame's DTD file name by init, and saved as the name attribute of
	 * DefaultDtd.
	 */
	protected JTextField dtdfile;
	protected JTextField defaultcolor;
	/**
	 * Text par defaut
	 */
	protected JCheckBox m_chkBoldDefaultText;    
	protected JCheckBox m_chkItalicDefaultText;    
	protected JCheckBox m_chkUnderlineDefaultText;    
	protected OpenList m_lstFontNameTreeViewText;    
	protected OpenList m_lstFontNameTreeViewXML;    
	
	/**
	 * Tree font lists: the Xml one is read by getFont2 and the Text one by getFont1.
	 */
	protected OpenList m_lstFontNameDefaultTreeXml; 
	protected OpenList m_lstFontNameDefaultTreeText; 

	/**
	 * Couleur par defaut
	 */
	protected JComboBox m_cbColorDefaultText;    
	protected JComboBox m_cbColorDefaultXML;    
    /**
     * Stays -1 until OK or Cancel is pressed; OK stores JOptionPane.OK_OPTION and Cancel stores
     * CANCEL_OPTION, while Save leaves it unchanged.
     */
    protected int          m_option = -1;
    /**
     * Owning frame: supplies the DTD file name and the default colour list, and receives the tag
     * style when OK is pressed.
     */
    protected MainFrame _master;
    
    /**
     * MutableAttributeSet par defaut.
     */
    protected MutableAttributeSet  m_attributes;
  
    /**
     * Creates the panel with the color combo box
     */
    protected JPanel CreatePreferenceColor()
    {
    	JPanel p1 = new JPanel();
        p1.setBorder(new TitledBorder(new EtchedBorder(), "Color"));
        p1.setLayout(new GridLayout(2, 2));
        p1.add(new JLabel("Front Color:"));
        JComboBox m_cbColorDefaultXML = new JComboBox();
        // Four levels per channel give 4 × 4 × 4 = 64 colours, with red in the outer loop and blue
        // in the inner one: the first is (0,0,0), the second (0,0,128) and the last (255,255,255).
        int[] values = { 0, 128, 192, 255 };
        for (int r=0; r<values.length; r++)
          for (int g=0; g<values.length; g++)
            for (int b=0; b<values.length; b++)
            {
              Color c = new Color(values[r], values[g], values[b]);
              m_cbColorDefaultXML.addItem(c);
            }
        m_cbColorDefaultXML.setRenderer(new ColorComboRenderer());
        p1.add(m_cbColorDefaultXML);    	
        return p1;
    }
    /**
     * fname is the list of font family names offered by all three OpenList choosers.
     */
    public PreferenceDialog(MainFrame parent,String[] fname)
    {
    	_master=parent;
      // The Y_AXIS box stacks the rows top to bottom: tag font, then tag flags beside tree style,
      // then default file names, then the button row.
      getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));
      Container tmp_1=new JPanel(new GridLayout(1,2,10,2));
      Container tmp_2=new JPanel(new GridLayout(1,2,10,2));
      /**
       * Modification des attributs  des Balise par defaut.
       */
      JPanel pp = new JPanel(new GridLayout(1,1,10,2));
      

      

      
      pp.setBorder(new TitledBorder(new EtchedBorder(), "Modify Balise Default Style"));
      m_lstFontNameDefaultXML = new OpenList(fname, "Font Name:", 2);
      pp.add(m_lstFontNameDefaultXML);      

      /**
       * Modification des proprietes des Balise par defaut.
       */
      JPanel p2=new JPanel(new GridLayout(3,1,10,5));
      p2.setBorder(new TitledBorder(new EtchedBorder(),"Default Balise Xml Property"));
      m_chkBoldDefaultXML = new JCheckBox("Bold");
      p2.add(m_chkBoldDefaultXML);
      m_chkItalicDefaultXML = new JCheckBox("Italic");
      p2.add(m_chkItalicDefaultXML);
      m_chkUnderlineDefaultXML= new JCheckBox("Underline");
      p2.add(m_chkUnderlineDefaultXML);      

      
      /**
       * Modification de la representation de l'arbre
       */
      JPanel p4=new JPanel(new GridLayout(3,1,10,5));
      p4.setBorder(new TitledBorder(new EtchedBorder(), "Modify Tree Style"));
      m_lstFontNameDefaultTreeXml = new OpenList(fname, " Balise Font Name:", 2);
      m_lstFontNameDefaultTreeText = new OpenList(fname, " Text Font Name:", 2);
      p4.add(m_lstFontNameDefaultTreeText);
      p4.add(m_lstFontNameDefaultTreeXml);
      endingbalise=new JCheckBox("Show Ending Balise");
      p4.add(endingbalise);
      
      JLabel dtdLabel=new JLabel("Default DTD Filename :");
      JLabel colorLabel=new JLabel("Default Color Filename :");
      dtdfile=new JTextField();
      defaultcolor=new JTextField();


      /**
       * Fichier par Defaut
       */
      JPanel pdefaultfile=new JPanel(new GridLayout(2,2,10,5));
      pdefaultfile.setBorder(new TitledBorder(new EtchedBorder(),"nom de fichier par defaut"));
      pdefaultfile.add(dtdLabel);
      pdefaultfile.add(dtdfile);
      pdefaultfile.add(colorLabel);
      pdefaultfile.add(defaultcolor);
      tmp_1.add(pp);
      tmp_2.add(p2);
      tmp_2.add(p4);
      getContentPane().add(tmp_1);
      getContentPane().add(tmp_2);

      getContentPane().add(pdefaultfile);
      Container cc_1=new JPanel(new FlowLayout());
      Container cc=new JPanel(new GridLayout(1,3,10,2));
      JButton bt=new JButton("OK");
      // OK builds a new attribute set from the current controls, hands it to MainFrame, and only
      // then hides the dialog.
      bt.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            m_option = JOptionPane.OK_OPTION;
            _master.setPreference( getAttributesDefaultXML());
            setVisible(false);
          }
        });
      cc.add(bt);  
      JButton bsave=new JButton("Save");
      JButton bt1=new JButton("Cancel");
      bt1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            m_option = JOptionPane.CANCEL_OPTION;
            setVisible(false);
          }
        });
      // Save does not hide the dialog or change m_option. The file is created in the current
      // working directory and any earlier content is replaced. Any exception thrown while opening
      // or writing is caught and dropped, so a failed save shows nothing.
      bsave.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            try{
            	PrintWriter out =new PrintWriter(new java.io.FileOutputStream("xmljava.conf") );
            	WritePreference(out);
            	out.flush();
            	out.close();
            }
            catch(Exception ex){
            	
            }
           
          }
        });
      cc.add(bsave);
      cc.add(bt1);
      cc_1.add(cc);
      
      addWindowListener(this);
      pack();
      // The button row is added after the first pack; the second pack resizes the dialog so that
      // the row fits.
      getContentPane().add(cc_1);
      pack();
    }

    /**
     * Methodes qui retourne endingbalise.
     */
    public boolean getBoth()
    {
    	return endingbalise.isSelected();
    }
    /**
     * Set endingbalise.
     */
    public void setBoth(boolean b)
    {
    	endingbalise.setSelected(b);
    }
    /**
     * Police du texte dans l'arbre
     */
    
    public String getFont1()
    {
    	return m_lstFontNameDefaultTreeText.getSelected();
    }
    /**
     * Police de la balise dans l'arbre
     */
    public String getFont2()
    {
    	return m_lstFontNameDefaultTreeXml.getSelected();
    }

    /**
     * A null set leaves every control unchanged. Otherwise the font list and the three checkboxes
     * take the family and flags from the set, and a flag missing from the set reads as false.
     */
    public void setAttributes(AttributeSet a)
    {
      if (a == null)
        return;
      String name = StyleConstants.getFontFamily(a);
      m_lstFontNameDefaultXML.setSelected(name);

      m_chkBoldDefaultXML.setSelected(StyleConstants.isBold(a));
      m_chkItalicDefaultXML.setSelected(StyleConstants.isItalic(a));
      m_chkUnderlineDefaultXML.setSelected(StyleConstants.isUnderline(a));
    }

    /**
     * A new set is built on every call from the font list and the three checkboxes, so a caller
     * can change the result without touching the dialog.
     */
    public SimpleAttributeSet getAttributesDefaultXML()
    {
      SimpleAttributeSet a = new SimpleAttributeSet();
      StyleConstants.setFontFamily(a, m_lstFontNameDefaultXML.getSelected());

      StyleConstants.setBold(a, m_chkBoldDefaultXML.isSelected());
      StyleConstants.setItalic(a, m_chkItalicDefaultXML.isSelected());
      StyleConstants.setUnderline(a, m_chkUnderlineDefaultXML.isSelected());
      return a;
    }
    /**
     * Affiche le fichier DTD courant.
     */
    public void init()
    {
       dtdfile.setText(_master.getDTDFile());
    }
    /**
     * Refreshing on every activation keeps the DTD field in step with MainFrame after another
     * window has changed it.
     */
    public void windowActivated(WindowEvent e)
    {
      init();
    }

    public void windowClosed(WindowEvent e)  { }
    public void windowClosing(WindowEvent e)  { }
    public void windowDeactivated(WindowEvent e)  { }
    public void windowDeiconified(WindowEvent e)  { }
    public void windowIconified(WindowEvent e)  { }
    public void windowOpened(WindowEvent e)
    {
      init();
    }
    
    /**
     * Writes one color element per default colour, then a style element, the DefaultDtd element
     * and the both element, all inside a preference element. For example, the colour (255,0,128)
     * is written as frontcolorR="255" frontcolorG="0" frontcolorB="128". The font name and the DTD
     * name go through SaveXml.escape, and booleans are written as true or false. The writer is
     * neither flushed nor closed here; the Save button does both.
     */
    public void WritePreference(PrintWriter out)
    {
    	SimpleAttributeSet defaultxmlattr=getAttributesDefaultXML();
    	
    	// Every element of the vector is cast to Color, so anything else in it throws
    	// ClassCastException.
    	Vector colordefault=_master.GetDefaultColor();
    	out.print("<preference>\n");
    	int nb=colordefault.size();
    	for(int i=0;i<nb;i++){
    		Color mc=(Color)colordefault.get(i);
    		int r=mc.getRed();
    		int b=mc.getBlue();
    		int ve=mc.getGreen();
    		out.print("<color frontcolorR=\""+r+"\" "+"frontcolorG"+"=\""+ve+"\" "+"frontcolorB"+"=\""+b+"\" />\n");
    	}
    	out.print("<style font=\""+SaveXml.escape(StyleConstants.getFontFamily(defaultxmlattr))+"\" ");
    	out.print(" underline=\""+StyleConstants.isUnderline(defaultxmlattr)+"\" "+"bold"+"=\""+StyleConstants.isBold(defaultxmlattr)+"\" ");
    	out.print(" italic=\""+StyleConstants.isItalic(defaultxmlattr)+"\" />\n");
    	// filename
    	out.print("<DefaultDtd name=\""+SaveXml.escape(dtdfile.getText())+"\" />\n");
    	out.print("<both value=\""+endingbalise.isSelected()+"\" />\n");
    	out.print("</preference>\n");
    	
    	
    }
}
