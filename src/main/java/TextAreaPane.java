/*
 * Shows the edited text in a JTextPane inside a scroll pane and links it to the tag list and to
 * MainFrame. Document edits go through TextAreaPaneListener to the ListeTag's AddText and
 * RemoveText, so tag offsets follow the text, and then the line table is rebuilt. Caret moves pass
 * the ordered selection to MainFrame, start a Status thread for the line shown in the status bar,
 * and detect plain and shift clicks. The repaint methods reset the text style and then lay each
 * tag's Balise attributes over its span. The constructor creates a listener but does not attach
 * it; initLoad or load attach one to the document.
 */
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

import javax.swing.JDesktopPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

/**
 * This pane keeps _lineTable, where each character offset maps to the count of newlines at or
 * before it. Line lookups, the status line and scrolling all read from that table.
 */
public class TextAreaPane extends JScrollPane 
{

  /**
   * Returns the document the pane currently shows, which load may have replaced.
   */
  public Document getDocumentFromSwing(){return m_monitor.getStyledDocument();}
  public int getNbLigne()
  {
    // Holds the count stored by the last GereLigne thread to finish, so it can lag just after an
    // edit.
    return nb_ligne;
  }
  /**
   * pos is a line number scaled to the scrollbar range. With line 10 of 50 and a maximum of 1000
   * this gives 200, and the bar is set to 198. A text without newline counts as one line.
   */
  public void scroll(int pos)
  {
    
    JScrollBar vb=this.getVerticalScrollBar();
    if(vb==null)return;
    pos=(pos*vb.getMaximum())/Math.max(1,nb_ligne);
    System.err.println("Valeur de scroll : "+pos);
    vb.setValue(pos-2);
    repaint();
  }
 
  /**
   * The second argument is an end offset, not a length. With "ab\ncd", (0,3) gives 1-0=1. Returns
   * 0 when deb>=taille or when taille is past the table, as for text typed at the end.
   */
  public int getNbLigne(int deb,int taille)
  {
    String text=getDocument();
    
    System.out.println("gereNbLigne"+deb+" "+taille);

    if(text==null)
      return 0;
    int res=0;
    // The table has one entry per character, so it covers offsets 0 to length-1 only.
    if(deb<taille && taille<_lineTable.length)
      {
	
	// Counts newlines at offsets deb+1 to taille. A newline exactly at deb is not counted: with
	// "ab\ncd", (2,3) gives 1-1=0.
	res=(_lineTable[taille]-_lineTable[deb]);
	
      }
    System.out.println("fin::gereNbLigne");
    return res;
  }
  public int getLigne(int pos)
  {
    
    

	String text=getDocument();
	
	System.out.println("gereLigne");
	if(text==null)
	  {
	    // Resets the line fields before returning 0.
	    old_ligne=0;
	    old_number_ligne=0;

	    return 0;
	  }

	return _lineTable[pos];
  }
  private int old_number_ligne;
  /**
   * Holds the master frame and a caret offset. Init only replaces those, and each start call runs
   * a new short thread that reads the current line table and reports the line.
   */
  public class Status
  {MainFrame _master;
  String _text;
  int taille,_count;
  int old_taille;
  public Status(MainFrame f,String text,int taille){_master=f;this.taille=taille;_text=text;old_taille=0;_count=0;};
    public void Init(String text,int taille)
    {_text=text;this.taille=taille;}
    public void start()
    {
      new Thread()
	{
	  public void run()
	  {
	    // Takes one reference to the table, so a new array swapped in by GereLigne cannot change
	    // under this read.
	    int[] table=_lineTable;
	    if(table!=null)
	      {
		// At the end of the text the caret is past the table's last entry.
		_count=taille<table.length?table[taille]:(table.length>0?table[table.length-1]:0);
	    if(_master!=null)
	      _master.setStatus("Ligne :"+_count);
	      }
	  }         
	}.start();
    }
  };
  /**
   * Keeps the ListeTag's offsets in step with edits. Its third argument to the tag list comes from
   * the table built before the edit, because GereLigne rebuilds it afterwards on another thread.
   */
  public class TextAreaPaneListener implements DocumentListener
  {
    ListeTag _tag;
    
    public TextAreaPaneListener(ListeTag tag)
    {
      _tag=tag;
    }
    public void changedUpdate(DocumentEvent e)
    {
      System.out.println("changedUpdate 1");
    }
    public void insertUpdate(DocumentEvent e)
    {
      int taille=e.getLength();
      int where=e.getOffset();
      System.err.println("insertUpdate taille+"+taille+"where:"+where);
      
      _tag.AddText(where,taille,getNbLigne(where,where+taille));
      GereLigne();

    }
    public void removeUpdate(DocumentEvent e)
    {
      System.out.println("removeUpdate");
      int taille=e.getLength();

      int where=e.getOffset();
      _tag.RemoveText(where,taille,getNbLigne(where,where+taille));
      
      GereLigne();
      // Only removals ask the master to refresh its list.
      _master.UpDateListe();
    }
    public void setListeTag(ListeTag v)
      {_tag=v;
      }
  }
  
  public TextAreaPane(MainFrame frame){
    // The document is built over this pane's own StyleContext.
    super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    setSize(600,400);
    m_monitor=new JTextPane();PlainTextStyle=new SimpleAttributeSet();
    _master=frame;
    m_kit=new StyledEditorKit();
    m_monitor.setEditorKit(m_kit);
    m_context=new StyleContext();
    m_doc=new DefaultStyledDocument(m_context);
    m_monitor.setDocument(m_doc);
    listener=new TextAreaPaneListener(_master.getTag());
   
    m_monitor.setDoubleBuffered(true);
    m_monitor.addKeyListener(new KeyListener(){
	public void keyPressed(KeyEvent e)
	{System.out.println(shift&&mouse);
	// Any key press sets haschange; shift is tracked so the caret listener can tell a shift-click.
	haschange=true;
	if(e.getKeyCode()==KeyEvent.VK_SHIFT)
	  shift=true;
	
	}
	public void keyReleased(KeyEvent e)
	{System.out.println(shift&&mouse);
	
	if(e.getKeyCode()==KeyEvent.VK_SHIFT)
	    shift=false;
	}
	public void keyTyped(KeyEvent e)
	{
	
	}
      });
    haschange=false;
    m_monitor.addMouseListener(new MouseListener(){
	public void mouseClicked(MouseEvent e)
	{
	  System.out.println(shift&&mouse);
	  // A click comes after the release: no button is down any more.
	  mouse=false;

	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	
	}
	public void mousePressed(MouseEvent e)
	{
	  // Rebuilds the table at once, on this thread, before the caret update that the press
	  // triggers reads it.
	  create_LineTable();
	 	  System.out.println(shift&&mouse);
	  mouse=true;
	
	}

	public void mouseReleased(MouseEvent e)
	{ System.out.println(shift&&mouse);
	mouse=false;
	
	   }
	

      });
    m_monitor.addCaretListener(new CaretListener(){
	public void caretUpdate(CaretEvent ce)
	{
	  try{
	    int m,n;
	    m=0;n=0;
	    // Affichage des conditions du caretupdate
	    System.out.println(ce);
	    //Recherche du debut et de la fin de sélection
	  if(ce.getDot()<=ce.getMark())
	    {m=ce.getDot();
	    n=ce.getMark();}
	  else
	    {n=ce.getDot();
	    m=ce.getMark();}
	  deb_caret=m;
	  fin_caret=n;
	  _master.gereCollision(m,n);
	
	  // Status is created on the first caret move and reused later, with a new thread for each
	  // move.
	  if(_status==null)
	    {
	      _status=new Status(_master,getDocument(),deb_caret);
	      _status.start();
	    }
	  else
	    {_status.Init(getDocument(),deb_caret);
	    _status.start();}
	  /* Gerer le double clic*/
	  if(m==n)
	    {
	      long now=System.currentTimeMillis();
	      // mytime changes only on a single click, so a click within 500 ms of the last single
	      // click counts as a double click.
	      if(Math.abs(mytime-now)<500L)
		System.err.println("On a double cliquer");
	      else
		{mytime=now;
		System.err.println("SimpleClick");}
	      // True only while shift is held and the button is down, meaning a shift-click that moves
	      // the caret.
	      if(shift&&mouse)
		_master.UpDateChild(m,true);
	      else
		_master.UpDateChild(m,false);
	 
	    }
	  System.out.println(ce);
	  }
	  catch(Exception e)
	    {}
	}
      });
    setViewportView(m_monitor);
    
    setVisible(true);
  }
  public void setListeTag(ListeTag v){
    listener.setListeTag(v);
  }
  public void setDot(int pos)
  {m_monitor.getCaret().setDot(pos);}
  public void select(int debut,int fin,SimpleAttributeSet prev_set)
  {
     SimpleAttributeSet set=new SimpleAttributeSet();
     StyleConstants.setForeground(set,Color.white);
     StyleConstants.setBackground(set,new Color(0,0,132));
    setAttributeSet(set,debut,fin);
  }
  public void cut()
  {
    m_monitor.cut();
  }
  public void paste()
  {
    m_monitor.paste();
  }
  public void copy()
  {
    m_monitor.copy();
  }
  public void initLoad()
  {listener=new TextAreaPaneListener(_master.getTag());
    m_monitor.getStyledDocument().addDocumentListener(listener);
    create_LineTable();
    GereLigne();
    
  }
  public synchronized void load(File cur){
    try
      {
	try{
	Document doc=m_monitor.getStyledDocument();
	// The old tags do not follow the clear, and the listener would rebuild the tag list from this
	// thread while it holds the document lock. A failed clear is ignored so the file is still read.
	doc.removeDocumentListener(listener);
	doc.remove(0,doc.getLength());
	}
	catch(Exception e)
	  {
	  }

	InputStreamReader f=new FileReader(cur);
	// The listener is attached to the document fetched after reading, so it goes on the one the
	// pane then shows.
	m_monitor.read(f,null);
      listener=new TextAreaPaneListener(_master.getTag());
	m_monitor.getStyledDocument().addDocumentListener(listener);
	f.close();
	create_LineTable();
	GereLigne();
	
      }
catch(Exception e)
  {
     System.out.println("TextAreaPane ::Load \n"+e);
  }
  }
public void create_LineTable()
{   String text=getDocument();int nb_ligne=0;
    
    // Fills _lineTable in place after assigning it. Empty text gives an empty table, and nb_ligne
    // is not updated here.
    _lineTable=new int[text.length()];
    for(int i=0;i<text.length();i++)
      {
	if(text.charAt(i)=='\n')
	  {nb_ligne++;}
	_lineTable[i]=nb_ligne;
      }

    
}
  public int	get_debut(){return deb_caret;}
  public int	get_fin(){return fin_caret;}
  
  
  public boolean setAttributeSet(MutableAttributeSet set,int debut,int fin)
  {
    System.out.println("debut :"+debut+" fin :"+fin);
    // An empty range is left as it is and reported as false. Otherwise the attributes are merged
    // over [debut, fin) without replacing the others.
    if(debut==fin)return false;
    m_monitor.getStyledDocument().setCharacterAttributes(debut,fin-debut,set,false);
    return true;    
  }
  public boolean setAttributeSet2(MutableAttributeSet set)
  {
    m_monitor.getStyledDocument().setCharacterAttributes(0,m_monitor.getStyledDocument().getLength(),set,false);
    return true;
  }
  public boolean setAttributeSet(Balise b,int debut,int fin)
  {
    return setAttributeSet(b.getAttribut(),debut,fin);   
  }
  public void repaintTag(ListeTag listetag)
  {
    Clean();

    // Clean and this line both replace all attributes, and this one leaves PlainTextStyle as the
    // base. Tags are then painted in list order, so on overlap the later tag's attributes win.
    m_monitor.getStyledDocument().setCharacterAttributes(0,m_monitor.getStyledDocument().getLength(),PlainTextStyle,true);

    for(int i=0;i<listetag.getListeTag().size();i++)
      {
	Tag t=listetag.get(i);
	setAttributeSet(t.getBalise(),t.getDebut(),t.getFin());
      }
  }
  public void repaintTag2(ListeTag listetag)
  {
    // Gives the same result as repaintTag without the extra clearing pass, since this replace
    // already resets the text.
    m_monitor.getStyledDocument().setCharacterAttributes(0,m_monitor.getStyledDocument().getLength(),PlainTextStyle,true);
    for(int i=0;i<listetag.getListeTag().size();i++)
      {
	Tag t=listetag.get(i);
	setAttributeSet(t.getBalise(),t.getDebut(),t.getFin());
      }
  }
  public boolean setAttributeSet(MutableAttributeSet set)
  {
    System.out.println("debut :"+deb_caret+" fin :"+fin_caret);
    // Works on the last selection recorded by the caret listener.
    if(deb_caret==fin_caret)return false;
    m_monitor.getStyledDocument().setCharacterAttributes(deb_caret,fin_caret-deb_caret,set,false);

       return true;
  }
  public void setPlainTextAttr(MutableAttributeSet attr)
  {
    System.err.println("TextAreaPane"+attr);
    // Stores the style so later repaints reuse it, then applies it to the whole text, replacing
    // the existing attributes.
    PlainTextStyle=attr; m_monitor.getStyledDocument().setCharacterAttributes(0,m_monitor.getStyledDocument().getLength(),PlainTextStyle,true);
  }
  public void Clean()
  {
    SimpleAttributeSet attr=new SimpleAttributeSet();
    m_monitor.getStyledDocument().setCharacterAttributes(0,m_monitor.getStyledDocument().getLength(),attr,true);
  }
  /**
   * Rebuilds the same table on a separate thread and also stores the total line count in nb_ligne,
   * which scroll divides by. The table is put in place once it is filled.
   */
  private void GereLigne()
  {

    new Thread(){
      
      public void run()
      {int nb_ligne=0;
	// GereLigne fills a new array first and only then publishes it, unlike create_LineTable.
	String text=getDocument();
	if(text!=null)
	  {
	  
	    int[] table=new int[text.length()];
	    
	for(int i=0;i<text.length();i++)
	  {
	    if(text.charAt(i)=='\n')
	      {nb_ligne++;}
	      table[i]=nb_ligne;
	  }
	    _lineTable=table;
	    
	    TextAreaPane.this.nb_ligne=nb_ligne;
	  }
	else return;
      }
    }.start();
  }
  public void GereFin(int pp)
  {
    int p=m_monitor.getStyledDocument().getLength();
    if(p==pp)
      {}
  }
  /**
   * Returns the whole text. It gives an empty string when there is no document or reading fails,
   * never null.
   */
  public String getDocument()
  { 
    try {
    System.err.println("String::getDocument()");
    Document doc=m_monitor.getStyledDocument();
    if(doc==null) return "";
    System.err.println("fin::String::getDocument()");
    return doc.getText(0,doc.getLength());
    }
    catch(Exception e)
      {return new String("");}
    
  }
  public Element getParagraphe(int pos)
  {

    return m_monitor.getStyledDocument().getParagraphElement(pos);

  }
  public void setDocument(String str)
  {
    try{
      Document doc=m_monitor.getStyledDocument();
      try{
	doc.remove(0,doc.getLength());
      }
      catch(Exception e1){}
      // The listener, if attached, sees a removal and then an insertion. The line table is rebuilt
      // at once, but nb_ligne is not updated.
      doc.insertString(0,str,new SimpleAttributeSet());
      create_LineTable();
    }
    catch(Exception e){System.err.println(e);}
  }

  
  protected JDesktopPane desktop;
  protected JTextPane m_monitor; // The JTextPane
  protected StyleContext m_context;
  protected DefaultStyledDocument m_doc;
  protected StyledEditorKit m_kit;
  /**
   * deb_caret and fin_caret hold the last selection from the caret listener, with
   * deb_caret<=fin_caret.
   */
  protected int deb_caret;
  /**
   * Time in milliseconds of the last click taken as a single click.
   */
  protected long mytime=0;
  protected int fin_caret;
  protected int nb_ligne;
  private int old_ligne;
  public TextAreaPaneListener listener;
  /**
   * Set by the key and mouse listeners and read together by the caret listener.
   */
  protected boolean shift=false,mouse=false,haschange;
  protected MainFrame _master;
  /**
   * Base style that repaintTag, repaintTag2 and setPlainTextAttr reset the text to.
   */
  MutableAttributeSet PlainTextStyle;
  /**
   * Replaced by create_LineTable, GereLigne and the mouse listener. Readers should take one
   * reference and use it.
   */
  protected int [] _lineTable;
  private Status _status;

}
