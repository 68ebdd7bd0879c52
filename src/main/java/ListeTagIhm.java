/*
 * Shows the tag tree as a scrollable list. SetTag flattens a ListeTag through XmlNode into start
 * and end nodes. It makes one row per start node, holding the indented tag plus up to 20
 * characters of the text it covers, and, when _both is set, one row per end node. A click maps a
 * row back to its node and asks MainFrame to select the tag and show its line. select goes the
 * other way, from a Tag to a row and a scroll position. Both depend on _bnode and _both, so SetTag
 * must run before them.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ListeTagIhm extends JScrollPane {
    /**
     * One list row: the indented tag string and the text excerpt shown next to it.
     */
    class Couple {
        public String toString()
        {
           return new String(   "("+
                                _balise+
                                ","+
                                _texte+
                                ")"
                            );
        }
        String _balise;
        String _texte;	
    }
    /**
     * A single panel is reused to draw every row, with the tag label and the text label side by
     * side, styled from the two attribute sets.
     */
    static class MyCellRenderer extends JPanel implements ListCellRenderer  {
                public Font AttributeToFont(SimpleAttributeSet sa)
                {
                    String family=StyleConstants.getFontFamily(sa);
                    int size=StyleConstants.getFontSize(sa);
                    boolean b=StyleConstants.isBold(sa);
                    boolean i=StyleConstants.isItalic(sa);
                    // Bold and italic add up as distinct bits, e.g. both set gives BOLD + ITALIC.
                    int style=(b)?Font.BOLD:Font.PLAIN;
                    
                    style+= (i)?Font.ITALIC:0;
                    
                    
                    return new Font(family,style,size);
                }

                public MyCellRenderer(ListeTagIhm owner,SimpleAttributeSet f1,SimpleAttributeSet f2) 
                {
                    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
                    baliseLabel = new JLabel();
		    texteLabel = new JLabel();
		    // Styling needs both sets; if either is null the labels keep their default font and
		    // colours.
		    if ((f1!=null)&&(f2!=null))
                    {
			    _font1=AttributeToFont(f1);
	    		    _font2=AttributeToFont(f2);
			    baliseLabel.setForeground(StyleConstants.getForeground(f1));
	    		    texteLabel.setForeground(StyleConstants.getForeground(f2));
		    	    baliseLabel.setBackground(StyleConstants.getBackground(f1));
	    		    texteLabel.setBackground(StyleConstants.getBackground(f2));
	    		    System.out.println("construct font1"+_font1);
	    		    System.out.println("construct font2"+_font2);

                    }	
                    setBackground(Color.white);
                    setForeground(Color.black);
                    longIcon = new ImageIcon("file_new.gif");
                    shortIcon = new ImageIcon("file_save.gif");
                        
                }
                public Component getListCellRendererComponent(JList list, Object value,
                                                              int index, boolean isSelected,
                                                              boolean cellHasFocus)  {
		    Couple c=(Couple)value;
		    baliseLabel.setText(c._balise);
		    if (_font1!=null)
			{
			baliseLabel.setFont(_font1);
			}
		    // Adding a child that this container already holds moves it rather than duplicating
		    // it, so the panel keeps just the two labels in this order.
		    this.add(baliseLabel);
		    texteLabel.setText(c._texte);
		    if (_font2!=null)
			{
			texteLabel.setFont(_font2);
			}
		    this.add(texteLabel);

                    return this;
                }
		JLabel baliseLabel,texteLabel;
		Font _font1,_font2;
                ImageIcon longIcon;
                ImageIcon shortIcon;
     }
  

    /**
     * Only records the flag and redisplays the current list; the rows change at the next SetTag.
     */
    public void setBoth(boolean val)
    {
        _both=val;
        this.getViewport().setView(_liste);
        setVisible(true);

    }
    /**
     * Must be set before SetTag, because the renderer reads the styles when it is built there.
     */
    public void setFont1(SimpleAttributeSet sa)
    {_mfont1=sa;}
    public void setFont2(SimpleAttributeSet sa)
    {_mfont2=sa;}
    public ListeTagIhm(MainFrame owner)
    {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        this.setSize(600,400);
        
        _master=owner;
        _liste=new JList();
        this.getViewport().setView(_liste);

        _both=true;
        setVisible(true);
    }

    /**
     * The text s must be the one the tag offsets refer to, since excerpts are cut from it by those
     * offsets.
     */
    public void SetTag(ListeTag listtag,String s)
    {
        XmlNode xmltag=new XmlNode();
        xmltag.Init(listtag);
        _bnode=xmltag.getNode();
        _liste=null;
        _tag=listtag;
        
        Vector listeBalise=new Vector(10,10);
        int i;
        int mark=0;
        
        for(i=0;i<_bnode.length;i++)
        {
            Couple c=new Couple();

            String indent=new String();
            BaliseNode bnode=_bnode[i];
            if (bnode.IsDebut())
            {
                // mark is the indent depth, which grows by 2 per open tag. The root start gets 2
                // spaces and a child start 4, while the child's end, indented after the decrement,
                // gets 2.
                mark+=2;
                int h=0;                                
                for(h=0;h<mark;h++)
                    indent=indent+" ";
                String str=indent+bnode.getTag().getDebutStringBalise();
                // The excerpt is capped at 20 characters, and newlines become spaces so that each
                // row stays on one line.
                int taille_texte=bnode.getTag().getFin()-bnode.getTag().getDebut();
                if (taille_texte>20)
                {
                    taille_texte=20;//taille max du texte
                }
                c._balise=new String(str);
                c._texte=s.substring(bnode.getTag().getDebut(),bnode.getTag().getDebut()+taille_texte).replace('\n',' ');

                listeBalise.add(c);
            }
            else
            {
                mark-=2;
                // With _both false, end nodes add no row, which is why the click handler and
                // select shift indexes.
                if (_both)
                {
                    int h=0;
                    for(h=0;h<mark;h++)
                        indent=indent+" ";
                    String str=indent+bnode.getTag().getFinStringBalise(); 
                    c._balise=new String(str);
                    listeBalise.add(c);
                }
            }
        }
        // The list, renderer and mouse listener are all rebuilt on every call.
        _liste=new JList(listeBalise);
        _liste.setCellRenderer(new MyCellRenderer(this,_mfont1,_mfont2));
        this.getViewport().setView(_liste);
        setVisible(true);
        _liste.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                try
                {
                    // The loop bound grows with the index, so every skipped end node is counted.
                    // E.g. with nodes S0 S1 E1 S2 E2 E0 and rows S0, S1, S2, row 2 meets E1 at
                    // k=2, becomes 3 and lands on S2.
                    int index= _liste.locationToIndex(e.getPoint());
                    // With end rows hidden, row n is the n-th start node: each end node
                    // before it moves the index on by one.
                    if (!_both)
                        for(int k=0;k<=index;k++)
                            if (!_bnode[k].IsDebut())
                                index++;
                    Tag t;
                    System.err.println(_bnode);
                    // An end node's tag is reached through its matching start node.
                    if (_bnode[index].IsDebut()==true)
                    {
                        t=_bnode[index].getTag();
                    }
                    else
                    {
                        t=_bnode[index].getSoeur().getTag();
                    }
                     System.out.println("Double clicked on Item " + index);
                    _master.select(t);
                    
                    _master.viewLigne(t.getLigne());
                }
                catch(Exception except)
                {
                    System.out.println(except);
                }
            }
        });
        repaint();

    }//SetTag



    /**
     * Finds the first node whose tag equals t, then selects and scrolls to its row.
     */
    public void select(Tag t)
    {
        for(int i=0;i<_bnode.length;i++)
        {
            if (_bnode[i].getTag().equals(t))
            {
               
                // Without end rows, the row is i less the end nodes before it.
                int row=i;
                if (!_both)
                    for(int k=0;k<i;k++)
                        if (!_bnode[k].IsDebut())
                            row--;
                _liste.setSelectedIndex(row);
                int size=_liste.getModel().getSize();
                JScrollBar bar=getVerticalScrollBar();
                // The bar's new value is its maximum scaled by the row's share of all rows, e.g.
                // row 5 of 20 rows with a maximum of 400 gives 100.
                if (bar==null)
                    return;
                // The row position is scaled from the number of rows to the scroll bar maximum.
                bar.setValue(row*bar.getMaximum()/size);
                return;
            }
        }        
    }
    protected MainFrame _master;
    protected JList _liste;
    protected  ListeTag _tag;
    /**
     * The nodes from the last SetTag; they match the rows one to one only when _both is true.
     */
    protected BaliseNode[] _bnode;
    protected boolean _both;
    /**
     * _mfont1 styles the tag label and _mfont2 the text excerpt.
     */
    SimpleAttributeSet _mfont1=null;
    SimpleAttributeSet _mfont2=null;

}
