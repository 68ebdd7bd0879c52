/*
 * Builds the main window of an XML annotation editor. It has a text pane where ranges of text are
 * marked with tags (balises) defined by a DTD, plus a tag list, a tag-detail panel and a style
 * editor, all driven by a menu bar and a toolbar of Swing actions. The frame owns the shared
 * state: the current DTD path, the balise list read from it, the tag list over the text, and the
 * default folder. Each action or callback replaces or reads these fields and then refreshes the
 * views. Files are saved and loaded either as XML through helper classes or as Java serialized
 * streams whose classes are filtered on read. The constructor must run before init(), which
 * applies the configuration file and may load a DTD.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Panels are built with a reference to this frame, and its public methods are the entry points for
 * changing or showing the shared tag list and balise list.
 */
public class MainFrame  extends JFrame
{
  protected TextAreaPane _textArea;
  protected CheckDialog _checkDialog;
  protected StyleEditBalise _styleEdit;
  /**
   * Folder that every file chooser opens in. It starts as the working directory and becomes the
   * chooser's current folder after each approved choice.
   */
  protected File _directorie;
  protected ListeTagIhm _listeTagIhm;
  /**
   * Parsed DTD structure, used to find the parent balise of a name and the balises allowed under
   * it. It is replaced on every DTD load.
   */
  protected DTDTree _dtdtree;
  /**
   * Balise definitions read from the DTD or from a saved file. The style button and style editor
   * are rebuilt from it whenever it is replaced.
   */
  protected ListeBalise _listeBalise;
  protected JToolBar _toolBar;  
  protected JMenuBar _menuBar;
  /**
   * Tags placed on the text. It is replaced with an empty list when a new text or DTD is loaded,
   * and rebuilt through XmlNode after each new tag.
   */
  protected ListeTag _listetag;
  protected JLabel _status;
  /**
   * Path of the current DTD, null until one is loaded. Every saved stream writes it first, and
   * every load reads it back first.
   */
  protected String _dtdfile;
  protected XmlValidator _validator;
  protected DTDValidator _dtdvalidator;
  /**
   * _split3 splits the window left and right. Its left half is _split2 (text over the tag list)
   * and its right half is _split1 (tag detail over the style editor).
   */
  protected JSplitPane _split1;
  protected JSplitPane _split2;
  protected JSplitPane _split3;
  protected JSplitPane _split4;
  /**
   * Style button built from the current balise list, and the Balise menu item for its save action.
   * initStyleButton replaces the two together.
   */
  protected StyleButton _style_bouton; 
  protected JMenu mBalise;
  protected JMenuItem  _style_Item;
  
  /**
   * Preference dialog, created in create_JMenuBar. setPreference, init and both DTD loaders read
   * from it, so they need the menu bar built first.
   */
  protected TabbedPreference _pref;
  /**
   * The classes a balise file or an annotated document holds; any other class in the stream is
   * refused before it is built.
   */
  static final ObjectInputFilter SAVED_CLASSES=ObjectInputFilter.Config.createFilter(
    "ListeBalise;Balise;AttributDecl;ListeTag;Tag;Tag$AttributValue;java.util.Vector;java.lang.Object;"
    +"javax.swing.text.SimpleAttributeSet;java.awt.Color;java.lang.Number;java.lang.Integer;java.lang.Boolean;!*");
  
  /**
   * The default colors live in the style editor; this getter and the setter below only delegate to
   * it.
   */
  public Vector GetDefaultColor() 
  { 
    return _styleEdit.GetDefaultColor();
  }

  public void initDefaultColorDialog(Vector color)
  { _styleEdit.initDefaultColorDialog(color);}

  public String getDTDFile()
  { return _dtdfile; }

  public String getDefaultDirectorie()
  { return _directorie.getAbsolutePath();
  }
  
  /**
   * Switches the default folder only when rep names an existing directory; any other path keeps
   * the old folder, though the change message is printed in both cases. A null rep makes new File
   * throw, which lands in the catch.
   */
  public void setDefaultDirectorie(String rep)
  {
    try
      {
        File fl=new File(rep);
        if (fl.isDirectory())
            _directorie=fl;
        System.err.println("DIRECTORIE PAR DEFAULT CHANGER"+rep);
      }
    catch(Exception e)    {
                           System.err.println("SETDEFAULTDIRECTORUE   "+rep+"n est pas valide");
                           }
  }
  
  
  
  /**
   * The chosen file, with the extension added unless its name already ends with it.
   */
  static File withExtension(File f,String ext)
  { return f.getName().endsWith(ext) ? f : new File(f.getAbsolutePath()+ext);}

  /**
   * Resolves an icon name against the icons folder, relative to the working directory, using the
   * platform separator. For example "valid.gif" becomes icons/valid.gif, so the path depends on
   * where the program is started.
   */
  private String makeicon(String s) 
  { return new String("icons" + System.getProperty("file.separator")+ s);}
  
  /**
   * Action that exports the text and its tags as the XML string produced by GenerateXML, with the
   * DTD path passed along. The chooser dialog and the writing run on a new thread, so the action
   * returns at once; the wait cursor stays until that thread finishes or the choice is cancelled.
   */
  private Action SaveFile() 
  {
  ImageIcon ico=new ImageIcon(makeicon("export.gif"));
  return new AbstractAction("Export the document to Xml",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  SimpleFilter filtre=new SimpleFilter("xml","Text Document");
	  final JFileChooser chooser = new JFileChooser();
	  chooser.setCurrentDirectory(_directorie);
	  chooser.addChoosableFileFilter(filtre);
	  chooser.setFileFilter(filtre);	  
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  Thread t=new Thread()
	    {
	      public void run()
		{
		  if(chooser.showSaveDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
		    { setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		      return ;
		    }
		  MainFrame.this.repaint();
		  _directorie=chooser.getCurrentDirectory();
		  // Adds .xml unless it is already there: choosing "report" gives report.xml, while
		  // "report.xml" is kept. The check is case-sensitive, so "report.XML" becomes
		  // report.XML.xml.
		  File output=withExtension(chooser.getSelectedFile(),".xml");
		  try
		    {
		      FileWriter fw=new FileWriter(output);
		      PrintWriter pw=new PrintWriter(fw,true);
		      // GenerateXML builds the whole output as one string before anything is printed.
		      pw.print(GenerateXML.GenerateXML(_textArea.getDocument(),_listetag,_dtdfile));
		      pw.close();
		      fw.close();		      		      
		    }
		  catch(Exception ee)
		    { System.out.println(ee);}
		  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		}
	    };
	  t.start();
	}
    };

  }
  
 /**
  * Action that saves only the balise definitions: a UTF string with the DTD path, followed by the
  * serialized balise list. Load() reads them back in the same order, so both sides must change
  * together.
  */
 private Action Save() 
  {
  ImageIcon ico=new ImageIcon(makeicon("saveb.gif"));
  return new AbstractAction("Save Balise ",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	  PrintWriter pw=new PrintWriter(new FileOutputStream("test.xml",true));
	  pw.close();
	      SimpleFilter filtre=new SimpleFilter("sav","XmlViewer SaveFile");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	      if(chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		{   
		  File output=withExtension(chooser.getSelectedFile(),".sav");
		  _directorie=chooser.getCurrentDirectory();
		  FileOutputStream fout=new FileOutputStream(output);
		  ObjectOutputStream oos=new ObjectOutputStream(fout);
		  
		  // writeUTF refuses null, so with no DTD loaded this throws; the catch prints the
		  // exception after the output file has already been created.
		  oos.writeUTF(_dtdfile);
		  oos.writeObject(_listeBalise);
		  
		  oos.close();
		}
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	    }
	  catch(Exception ee)
	    { System.err.println(ee);
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }   
	}
    };
  }
  
  /**
   * Writes an annotated document as a serialized stream in this order: DTD path, balise list, tag
   * list, then the text. LoadDocument reads exactly this sequence.
   */
  private Action SaveDocument() 
  {
  ImageIcon ico=new ImageIcon(makeicon("file_save.gif"));
  return new AbstractAction("Save annoted document...",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	      SimpleFilter filtre=new SimpleFilter("xmldoc","XmlViewer SaveFile");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  
	      if(chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		{   
		  File output=withExtension(chooser.getSelectedFile(),".xmldoc");
		  _directorie=chooser.getCurrentDirectory();
		  FileOutputStream fout=new FileOutputStream(output);
		  ObjectOutputStream oos=new ObjectOutputStream(fout);
		  oos.writeUTF(_dtdfile);
		  oos.writeObject(_listeBalise);
		  oos.writeObject(_listetag);
		  // writeUTF limits the encoded text to 65535 bytes. A longer document throws
		  // UTFDataFormatException, leaving the stream partly written.
		  oos.writeUTF(_textArea.getDocument());
		  oos.close();
		}
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	    }
	  catch(Exception ee)
	    { System.err.println(ee);setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
	}
    };
  }

  /**
   * Saves the annotated document as XML through SaveXml, which receives the tag list, the balise
   * list, the text and the DTD path. The toolbar, the File menu and the quit dialog all use this
   * save, and LoadDocument2 reads such files back.
   */
  final Action SaveDocument2() 
  {
  ImageIcon ico=new ImageIcon(makeicon("file_save.gif"));
  return new AbstractAction("Save annoted document .",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	      SimpleFilter filtre=new SimpleFilter("xml","XmlViewer SaveFile");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	      
	      if(chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		{   
		  File output=withExtension(chooser.getSelectedFile(),".xml");
		  _directorie=chooser.getCurrentDirectory();
		  PrintWriter pw=new PrintWriter(new FileOutputStream(output));
		  SaveXml.WriteDocument(pw,_listetag,_listeBalise,_textArea.getDocument(),_dtdfile);
		  pw.flush();
		  pw.close();
		}
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	    }
	  catch(Exception ee)
	    { System.err.println(ee);}   
	}
    };
  }
  
  /**
   * Loads a .sav file written by Save(). It reads the DTD path and the balise list, rebuilds the
   * style button and style editor, and reparses the DTD so the tree matches the restored balises.
   * The current tag list is kept.
   */
  private Action Load() 
  {
  ImageIcon ico=new ImageIcon(makeicon("openb.gif"));
  return new AbstractAction("Load balise ",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	      SimpleFilter filtre=new SimpleFilter("sav","XmlViewer SaveFile");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	      if(chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		{
		  File entree=chooser.getSelectedFile();
		  _directorie=chooser.getCurrentDirectory();
		  FileInputStream fin=new FileInputStream(entree);
		  ObjectInputStream ois=new ObjectInputStream(fin);
		  // The filter must be set before the first readObject. Any class outside SAVED_CLASSES
		  // makes readObject throw InvalidClassException, and the load stops in the catch.
		  ois.setObjectInputFilter(SAVED_CLASSES);
		  _dtdfile=ois.readUTF();
		  // This empty list is replaced on the next line; if readObject throws, the field is left
		  // holding the empty list.
		  _listeBalise=new ListeBalise();
		  _listeBalise=(ListeBalise)ois.readObject();
		  ois.close();
		  // initStyleButton builds from _listeBalise, so it must run after the new list is read.
		  initStyleButton();
		  _styleEdit.UpDate(_listeBalise);
		  _dtdtree=new DTDTree();
		  _dtdtree.parseDTD(_dtdfile);
		}
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	    }
	  catch(Exception ee)
	    { System.err.println(ee);setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
	}
    };
  }

  /**
   * Rebuilds the style button for the current balise list. The previous menu item is removed first
   * so only the new one is added. mBalise must already exist, so this can only run after
   * create_JMenuBar.
   */
  final void initStyleButton()
   {
   if (_style_bouton != null)
    mBalise.remove(_style_Item);
  
  _style_bouton=new StyleButton(_listeBalise,_toolBar,this);
  	    _style_Item=new JMenuItem(_style_bouton.Save());
	this.mBalise.add(_style_Item);
    }
   
   
  /**
   * Action that opens a modal confirmation dialog with Save, Cancel and Quit buttons. Quit ends
   * the process with status 0, Cancel hides the dialog, and Save runs a fresh SaveDocument2 action
   * while leaving the dialog open.
   */
  private Action quit()
  {
    return new AbstractAction("quit")
      {
	public void actionPerformed(ActionEvent ev)
	  { 
	    final JDialog         d   = new JDialog(MainFrame.this,"Quit", true);
	    Container        dPane=new JPanel(new FlowLayout(FlowLayout.RIGHT));
	    final AbstractButton bsave = new JButton("Save");
	    
	    ActionListener quitListener=     new ActionListener()
	      {
		public void actionPerformed(ActionEvent ev)
		  { 
		    System.exit(0);
		  }
	      };
	    
	    ActionListener cancelListener=   new ActionListener()
	      {
		public void actionPerformed(ActionEvent ev)
		  { 
		    System.err.println("TOTO");
		    d.setVisible(false);
		  }
	      };
	    
	    AbstractButton bquit= new JButton("Quit");
	    bquit.addActionListener(quitListener);

	    AbstractButton bcancel= new JButton("Cancel");

	    bsave.addActionListener(MainFrame.this.SaveDocument2());
	    dPane.add(new JLabel("You gonna to exit from XmlJava???"));
	    dPane.add(bsave);
	    bcancel.addActionListener(cancelListener);
	    dPane.add(bcancel);
	    dPane.add(bquit);
	    
	    d.getContentPane().add(dPane);
	    // Places the dialog at 20% of the screen width and 50% of its height, sized half the width
	    // by a fifth of the height. On a 1920x1080 screen that gives position (384,540) and size
	    // 960x216.
	    Dimension dim =Toolkit.getDefaultToolkit().getScreenSize();
	    int height=dim.height;
	    int width=dim.width;
	    double cstx=0.2;
	    float csty=0.5f;
	    d.setLocation(new Point((int)(width*cstx),(int)(height*csty)));
	    d.setSize(((int)((width*0.5)))        ,(int)(height*0.2));
	    // The dialog is modal, so this call blocks until Cancel hides it or Quit exits.
	    d.setVisible(true);
	  }
      };
  }

  /**
   * Reads a serialized annotated document in the order SaveDocument writes it. The style button is
   * rebuilt right after the balise list is read, and the tag list and text follow. Only then are
   * the style editor, the tags shown in the text and the tag list view refreshed.
   */
  private Action LoadDocument() 
  {
  ImageIcon ico=new ImageIcon(makeicon("file_open.gif"));
  return new AbstractAction("Load annoted document",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	      SimpleFilter filtre=new SimpleFilter("xmldoc","XmlViewer SaveFile");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	      if(chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		{
		  File entree=chooser.getSelectedFile();
		  _directorie=chooser.getCurrentDirectory();
		  FileInputStream fin=new FileInputStream(entree);
		  ObjectInputStream ois=new ObjectInputStream(fin);
		  ois.setObjectInputFilter(SAVED_CLASSES);
		  _dtdfile=ois.readUTF();
		  _listeBalise=new ListeBalise();
		  _listeBalise=(ListeBalise)ois.readObject();
		  initStyleButton();
		  _listetag=(ListeTag)ois.readObject();	
		  _textArea.setDocument(ois.readUTF());
		  ois.close();
		  
		  _styleEdit.UpDate(_listeBalise);		    
		  _textArea.repaintTag(_listetag);
		  _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
		}
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	    }
	  catch(Exception ee)
	    { System.err.println(ee);setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
	}
    };
  }
  
  /**
   * Loads an annotated document from XML. DefaultHandlerLoadXml parses the file and supplies the
   * DTD path, balise list, tag list and plain text, which replace the frame's state. Any failure
   * is printed and also shown in the DTD validator window.
   */
  private Action LoadDocument2() 
  {
  ImageIcon ico=new ImageIcon(makeicon("file_open.gif"));
  return new AbstractAction("Load annoted document",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	      SimpleFilter filtre=new SimpleFilter("xml","XmlViewer SaveFile");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	      if(chooser.showOpenDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		{
		  File entree=chooser.getSelectedFile();
		  _directorie=chooser.getCurrentDirectory();
		  FileReader fr=new FileReader(entree);
		  
		  DefaultHandlerLoadXml dt=new DefaultHandlerLoadXml();
		  dt.lect(fr);
		  _dtdfile=dt.getDtdFileName();
		  System.err.println(_dtdfile);
		  System.err.println(dt.getDocument());
		  System.err.println(_dtdfile);
		  _listeBalise=dt.getListeBalise();
		  _listetag=dt.getListeTag();	
		  // The text area's listener is detached from the current Swing document before the text
		  // is replaced. initLoad runs once the tags, styles and style button are in place.
		  _textArea.getDocumentFromSwing().removeDocumentListener(_textArea.listener);
		  _textArea.setDocument(dt.getDocument());
		  
		  _styleEdit.UpDate(_listeBalise);		    
		  _textArea.repaintTag(_listetag);
		  _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
		  initStyleButton();		   
		  _textArea.initLoad();
		  // The DTD tree is rebuilt from the loaded path, so later parent and child lookups follow
		  // that DTD.
		  _dtdtree=new DTDTree();
		  _dtdtree.parseDTD(_dtdfile);
		}
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	    }
	  catch(Exception ee)
	    { System.err.println(ee);
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	      _dtdvalidator.Test(ee.toString());
	      _dtdvalidator.setVisible(true);
	    }
	}
    };
  }
 
/**
 * Redraws the tags in the text and refreshes the style editor from the current lists.
 */
public void repaint_mypanel()
{
  _textArea.repaintTag(_listetag);
  _styleEdit.UpDate(_listeBalise);

}

/**
 * Adjusts which style buttons are usable for the range deb..fin. All are enabled when recouvre
 * reports nothing for the range, and all are disabled when it reports a clash. If search then
 * finds a tag for the range, the balises the DTD tree lists under that tag's balise name are
 * activated as well.
 */
public  void gereCollision(int deb,int fin)
{
  _styleEdit.ActivAll(!(_listetag.recouvre(deb,fin)));
  Tag t;
  if ((t=_listetag.search(deb,fin))!=null)
  {
    Vector under=_dtdtree.getUnder(t.getBalise().getName());
    if(under!=null)
      _styleEdit.Activ(under);
  }
  

}


public void setPlainTextAttr(MutableAttributeSet att)
  { _textArea.setPlainTextAttr(att);  }

/**
 * Applies preferences. A non-null set becomes the balise list's default style, with true as the
 * second flag; a null set leaves balise styles as they are. The tag list view then takes the both
 * flag and the two fonts from the preference dialog, and the text, the style editor and the tags
 * are refreshed.
 */
public void setPreference(SimpleAttributeSet xAttributes)
{
  if(xAttributes!=null)
    {
      _listeBalise.setDefaultStyle(xAttributes,true);
    }
  _listeTagIhm.setBoth(_pref.getBoth());
  _listeTagIhm.setFont1(_pref.getAttributesTagBody());
  _listeTagIhm.setFont2(_pref.getAttributesSampleText());
  // The list view is rebuilt here only when the text area holds a text.
  if (_textArea!=null && _textArea.getDocument()!=null)
    _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
  _textArea.repaintTag(_listetag);
  _styleEdit.UpDate(_listeBalise);
  UpDateTag();
}

public Document getDocumentFromSwing()
{
  return _textArea.getDocumentFromSwing();

}


  /**
   * Action that only shows the preference dialog; the dialog itself applies changes, presumably
   * through setPreference.
   */
  private Action Preference() 
  {
  ImageIcon ico=new ImageIcon(makeicon("preference.gif"));
  return new AbstractAction("Preference",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  try
	    {
	      _pref.setVisible(true);
	    }
	  catch(Exception ee)
	    {System.err.println(ee);}
	}
    };
  }




public void setStatus(String s)
{
  _status.setText(s);
  _status.repaint();
}

public  ListeTag getTag()
{
  return _listetag;
}
  
  /**
   * Loads a plain text file into the text area. The tag list is replaced with an empty one first,
   * so annotations on the previous text are dropped. Like the XML export, the dialog and the
   * loading run on a new thread.
   */
  private Action LoadFile() 
  {
  ImageIcon ico=new ImageIcon(makeicon("file_new.gif"));
  return new AbstractAction("Load a text document",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  SimpleFilter filtre=new SimpleFilter("txt","Text Document");
	  final JFileChooser chooser = new JFileChooser();
	  chooser.setCurrentDirectory(_directorie);
	  chooser.addChoosableFileFilter(filtre);
	  chooser.setFileFilter(filtre);	  
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  Thread t=new Thread()
	    {
	      public void run()
		{
		  if(chooser.showOpenDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
		    { 
		      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		      return ;
		    }
		  MainFrame.this.repaint();
		  _directorie=chooser.getCurrentDirectory();
		  File entree=chooser.getSelectedFile();
		  try
		    { 
		      _listetag=new ListeTag();
		      _textArea.load(entree);
		      _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
		    }
		  catch(Exception ee)
		    { System.out.println(ee);}
		  
		  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		}
	    };
	  t.start();
	}
    };
	}

  /**
   * Clears the text and the tag list but keeps the DTD and the balise list, so tagging can start
   * again on an empty text.
   */
  private Action NewDocument() 
  {
  ImageIcon ico=new ImageIcon(makeicon("new_document.gif"));
  return new AbstractAction("new document",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  _listetag=new ListeTag();
	  
	  _textArea.setDocument(new String(""));	
	  _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
	}
    };
  }
   /**
    * Writes the Swing document, from offset 0 to its length, through HTMLEditorKit. No filter,
    * folder or extension is applied, so the file is written under exactly the chosen name.
    */
   public Action ExportHTML() 
  {
  ImageIcon ico=new ImageIcon(makeicon("html.gif"));
  return new AbstractAction("Export to html...",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  DefaultEditorKit html=new HTMLEditorKit();
	  final JFileChooser chooser = new JFileChooser();
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  if(chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		    {
		      File entree=chooser.getSelectedFile();
		      try
			{
			  FileOutputStream out=new FileOutputStream(entree);
			  Document doc=_textArea.getDocumentFromSwing();
			  html.write(out,doc,0,doc.getLength());
			  out.close();
			}
		      catch(Exception ee)
			{
			  ee.printStackTrace();
			}
		    }
		  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	}
    };
  }
  
 /**
  * Same as the HTML export, but through RTFEditorKit. It also uses no filter or default folder and
  * adds no extension.
  */
 public Action ExportRTF() 
  {
  ImageIcon ico=new ImageIcon(makeicon("rtf.gif"));
  return new AbstractAction("Export to rtf...",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  RTFEditorKit rtf=new RTFEditorKit();
	  final JFileChooser chooser = new JFileChooser();
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		  if(chooser.showSaveDialog(MainFrame.this)==JFileChooser.APPROVE_OPTION)
		    {
		      File entree=chooser.getSelectedFile();
		      try
			{ 
			  FileOutputStream out=new FileOutputStream(entree);
			  Document doc=_textArea.getDocumentFromSwing();
			  rtf.write(out,doc,0,doc.getLength());
			  out.close();
			}
		      catch(Exception ee)
			{
			  ee.printStackTrace();
			}
		    }
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	}
    };
  }

  /**
   * Returns the same XML text that export and validation produce from the text, the tags and the
   * DTD path.
   */
  public String  getDocument()
  {  return   GenerateXML.GenerateXML(_textArea.getDocument(),_listetag,_dtdfile);}
  
  
 
 /**
  * Both validator actions generate the XML the same way and differ only in the flag passed to
  * Test: true here, false in Validator(). Each then shows the validator window.
  */
 private Action ValidatorStrict() 
  {
  ImageIcon ico=new ImageIcon(makeicon("validS.gif"));
  return new AbstractAction("Open...",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  _validator.Test(GenerateXML.GenerateXML(_textArea.getDocument(),_listetag,_dtdfile),true);

	  _validator.setVisible(true);
	  
	}
    };
  }
  

  private Action Validator() 
  {
  ImageIcon ico=new ImageIcon(makeicon("valid.gif"));
  return new AbstractAction("Open...",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	  _validator.Test(GenerateXML.GenerateXML(_textArea.getDocument(),_listetag,_dtdfile),false);

	  _validator.setVisible(true);
	  
	}
    };
  }
  
  /**
   * Loads a DTD chosen by the user, on a new thread. The file is parsed twice: DTDReader yields
   * the balise list and DTDTree the structure. The balises then get the tag-body preference as
   * their default style, the tag list is emptied and the style button is rebuilt. An exception
   * stops the steps that follow it and is shown in the DTD validator window.
   */
  private Action LoadFileDTD() 
  {
  ImageIcon ico=new ImageIcon(makeicon("dtd_open.gif"));
  return new AbstractAction("Load DTD File",ico) 
    {
      public void actionPerformed(ActionEvent e) 
	{
	      SimpleFilter filtre=new SimpleFilter("dtd","DTD File");
	      final JFileChooser chooser = new JFileChooser();
	      chooser.setCurrentDirectory(_directorie);
	      chooser.addChoosableFileFilter(filtre);
	      chooser.setFileFilter(filtre);
	      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	      
	      Thread t=new Thread()
		{
		  public void run()
		    {
	 if(chooser.showOpenDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
	     {
	       setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
	       return ;
	     }
		  MainFrame.this.repaint();
		  _directorie=chooser.getCurrentDirectory();
		  try
		    {
		      File entree=chooser.getSelectedFile();
		      DTDReader dtdr=new DTDReader();
		      // _dtdfile keeps the path as chosen, while both parsers get the absolute path.
		      _dtdfile=new String(entree.getPath());
		      System.out.println("_dtdFILE:"+entree);
		      dtdr.parseDTD(entree.getAbsolutePath());
		      _dtdtree=new DTDTree();
		      _dtdtree.parseDTD(entree.getAbsolutePath());
		      System.out.println(dtdr.getData());
		      _listeBalise=dtdr.getData();
		      _listeBalise.setDefaultStyle(_pref.getAttributesTagBody(),true);
		      _styleEdit.UpDate(_listeBalise);
		      _listetag=new ListeTag();
		      _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
		      initStyleButton();
		    }
		  catch(Exception ee)
		    {
		      _dtdvalidator.Test(new String("Erreur dans lecture DTD") +ee.toString());
		      _dtdvalidator.setVisible(true);
		    }	      
		  
		  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		    }
		};
	      t.start();
	  
	}
    };
  } 

  
  /**
   * Runs the same steps as LoadFileDTD for a path given directly, on the calling thread; init uses
   * it for the DTD named in the configuration. Errors are reported in two phases: parsing first,
   * then applying the result.
   */
  public void LectDTD(String entree)
  { 
    DTDReader dtdr=null;
    try
      {
	dtdr=new DTDReader();
	_dtdfile=new String(entree);
	System.out.println(entree);
	dtdr.parseDTD(entree);
	_dtdtree=new DTDTree();
	_dtdtree.parseDTD(entree);
	System.out.println(dtdr.getData());
      }
    catch(Exception ee)
      {
	_dtdvalidator.Test(new String("Erreur dans lecture DTD") + ee.toString());
	_dtdvalidator.setVisible(true);
      }	      

    // dtdr is null only when the DTDReader constructor threw. A failed parse therefore still
    // reaches this block and uses whatever getData returns.
    if (dtdr!=null)
      {
	try
	  {
	    _listeBalise=dtdr.getData();
	    SimpleAttributeSet defatt=_pref.getAttributesTagBody();
	    System.out.println("DEFAULT ATTR"+defatt);
	    _listeBalise.setDefaultStyle(defatt,true);
	    _styleEdit.UpDate(_listeBalise);
	    _listetag=new ListeTag();
	    _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
	    initStyleButton();
	}
	catch(Exception ee)
	  {
	    _dtdvalidator.Test(new String("Erreur dans lecture des preference" + ee.toString()));
	    _dtdvalidator.setVisible(true);
	  }	      
	
  }
  }

/**
 * Hands the text area to the tag list so the list can update itself against the current text.
 */
public void UpDateTag()
  {
    _listetag.UpDateDocument(_textArea);
  }

/**
 * Shows tag t in every view. It repaints the tags, loads t and its balise into the detail panel
 * and shows it, selects t's start..end range in the text with the balise attributes, and
 * highlights t in the list view.
 */
public void select(Tag t)
{
  System.out.println("select Tag t "+t.toString());
  _textArea.repaintTag(_listetag);
  _checkDialog.init(t.getBalise(),t);
  _checkDialog.getViewport().setVisible(true);
  _textArea.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
  _listeTagIhm.select(t);
}


/**
 * Returns what the tag list reports for the removal. The text and list view are refreshed whatever
 * the result.
 */
public boolean remove(Tag t)
{
  boolean b= _listetag.remove(t);
  _textArea.repaintTag(_listetag);
  _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
  return b;
}

/**
 * Same as remove, but removes through the tag list's removeGroup.
 */
public boolean removeGroup(Tag t)
{
  boolean b= _listetag.removeGroup(t);
  _textArea.repaintTag(_listetag);
  _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
  return b;
}


/**
 * Finds the tag at offset Pos and shows it in the detail panel and the list; the text selection
 * moves to it only when paint is true. With no tag at Pos, the detail panel is hidden. Tags are
 * repainted in both cases.
 */
public void UpDateChild(int  Pos,boolean paint)
{
  Tag t;
  t=_listetag.search(Pos);
  if(t!=null)
    {
      _checkDialog.init(t.getBalise(),t);
      _checkDialog.getViewport().setVisible(true);
      _textArea.repaintTag(_listetag);
     if (paint) 
       _textArea.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
     _listeTagIhm.select(t);
    }
  else
    {
      _checkDialog.getViewport().setVisible(false);
      _textArea.repaintTag(_listetag);
    }	
}


public void UpDateListe()
{ 
   _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
}


public void viewLigne(int ligne)
{
  System.err.println("ligne a scroller :"+ligne);
  _textArea.scroll(ligne);
}


  /**
   * Tells whether any tag in v has a balise with the given name. A null name matches none, since
   * equals(null) is false.
   */
  private boolean searchTagSup(Vector v,String name)
  {
    int l=v.size();
    Tag t;
    for (int i=0; i<l; i++)
      {  t=(Tag)v.get(i);
        if ((t.getBalise().getName()).equals(name))
	  return true;
    }
    return false;
    
 }
  
/**
 * Adds t, then may create an enclosing tag for the parent balise the DTD tree gives for t's balise
 * name. That tag is added through a recursive call, so a whole chain of ancestors can be built. No
 * parent is created when a tag returned by getSuperieurTag already has that name, when the balise
 * list has no balise of that name, or when doSomething on t's rule is false. The range the parent
 * covers comes from the first of the rule's four kinds that holds.
 */
public void AddMyTag(Tag t)
{
  _listetag.add(t);
  Vector tagsSup=_listetag.getSuperieurTag(t);
  System.err.println(tagsSup);
  Tag supt;	
  String name=t.getBalise().getName();
  String super_balise=_dtdtree.getSuperieur(name);
  // A null result from getSuperieurTag counts as having no enclosing tag of that name.
  if ((tagsSup ==null) || 
      (!searchTagSup(tagsSup,super_balise)))
    {
      Balise baliseSup=_listeBalise.getBaliseByName(super_balise);
      System.err.println("BALISE D ORDRE SUPERIEUR"+super_balise);
      if (baliseSup!=null)
	{	    
	  System.err.println("doSomething():"+baliseSup.getRule().doSomething());
	  // Only the child's rule decides whether a parent is created; the parent balise's doSomething
	  // is just printed above.
	  if (t.getBalise().getRule().doSomething())
	    {
	      if (t.getBalise().getRule().autourBalise())
		{
		  // The parent covers exactly the child's range: a child at 10..25 gives a parent at
		  // 10..25 on the same line.
		  supt=new Tag(baliseSup,t.getDebut(),t.getFin(),t.getLigne());
		  AddMyTag(supt);
		}
	      else if (t.getBalise().getRule().autourParagraphe())
		{
		  Element dd=_textArea.getParagraphe(t.getDebut());
		  Element ff=_textArea.getParagraphe(t.getFin());
		  // The parent is created only when start and end fall in the same paragraph element, and
		  // it then spans that whole paragraph. For example, a child at 40..45 inside a paragraph
		  // at 30..60 gives a parent at 30..60. A child that crosses paragraphs gets no parent
		  // here.
		  if (dd!=null && ff!=null && dd==ff)
		    {
		      int deb=dd.getStartOffset();int fin=dd.getEndOffset();
		      supt=new Tag(baliseSup,deb,fin,t.getLigne());
			       AddMyTag(supt);
		    }
		}
	      else if (t.getBalise().getRule().autourDocument()) 
		{
		  int deb=0;
		  int fin=_textArea.getDocument().length();
		  supt=new Tag(baliseSup,deb,fin,0);
		  AddMyTag(supt);
		}
	      
	      else if (t.getBalise().getRule().autourRegExp())
		{
		  String document=_textArea.getDocument();
		  int Pdebut=t.getDebut();
		  int Pfin=t.getFin();
		  boolean AvantDeb=t.getBalise().getRule().AvantDebut();
		  boolean AvantFin=t.getBalise().getRule().AvantFin();
		  
		  String regexp1=t.getBalise().getRule().RegExp1();
		  String regexp2=t.getBalise().getRule().RegExp2();
		  
		  // The bounds come from the two regular expressions, searched from the child's start and
		  // end with the rule's AvantDebut and AvantFin flags passed along. A result of -1 from
		  // either search means no parent is added.
		  int debut=SemantiqueRule.getBeginRegexp(regexp1,document,Pdebut,AvantDeb);
		  int fin=SemantiqueRule.getEndRegexp(regexp2,document,Pfin,AvantFin);
		  
		  System.out.println("DEBUT:"+debut+"FIN:"+fin);
		  if (debut!=-1 && fin!=-1)
		    { 
		      supt=new  Tag(baliseSup,debut,fin,_textArea.getLigne(debut));
		      AddMyTag(supt);		
		    }
		}
	      
	    }	    
	}
    }
}

/**
 * Tags the current text selection with balise b. The new tag spans get_debut..get_fin. GereFin is
 * called with the end first, then AddMyTag inserts the tag and any parents. XmlNode then rebuilds
 * the tag list, which replaces the field and is handed to the text area.
 */
public void UpDateChild(Balise b,MutableAttributeSet a)
{
  System.out.println("MainFrame::UpDateChild(Balise,MutableAttributSet");
  Tag t=new Tag(b,_textArea.get_debut(),_textArea.get_fin(),_textArea.getLigne(_textArea.get_debut()));
  _textArea.GereFin(_textArea.get_fin());
  AddMyTag(t);
  XmlNode xn=new XmlNode();
  xn.Init(_listetag);
  _listetag=xn.toListeTag();
  _textArea.setListeTag(_listetag);
  _styleEdit.Activate(b);
  _checkDialog.init(b,t);
  // Selects the tag at the middle of the selection, so the detail panel shows a tag from the
  // rebuilt list. For example, a selection of 10..30 uses offset 20.
  UpDateChild((_textArea.get_debut()+_textArea.get_fin())/2,true);
  // The list view refresh and tag repaint are deferred to the event queue, so they run after the
  // current event finishes.
  SwingUtilities.invokeLater(new Runnable(){public void run(){_listeTagIhm.SetTag(_listetag,_textArea.getDocument());_textArea.repaintTag(_listetag);}});				       
}


 
  /**
   * Builds the File, Edit and Balise menus. It also creates the preference dialog and sets
   * mBalise, which initStyleButton, setPreference and init depend on, so the constructor calls it
   * before the frame is used.
   */
  public JMenuBar create_JMenuBar() 
  {
    JMenuBar mBar = new JMenuBar();
    JMenu menu;       
    
    menu = new JMenu("File");
    menu.setMnemonic('f');
    

    menu.add(LoadFile());
    menu.add(NewDocument());
    menu.add(LoadDocument2());
    menu.add(SaveDocument2());

    menu.add(LoadFileDTD());
    menu.add(SaveFile());
    
    menu.add(ExportHTML());
    menu.add(ExportRTF());
    menu.add(new Printer(this));
    
    JMenuItem mquit =menu.add(quit());

    menu.add(mquit);
    
    
    JMenu mEdit = new JMenu("Edit");
    mEdit.setMnemonic('e');
    JMenuItem mCopy= mEdit.add(new AbstractAction("Copy",new ImageIcon(makeicon("edit_copy.gif")))
	{ public void actionPerformed(ActionEvent e)
	    {
	      _textArea.copy();
	    } 
	});
    mCopy.setMnemonic('c');    
    // Ctrl+C, Ctrl+X and Ctrl+V call the text area's clipboard methods.
    mCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.CTRL_MASK));
    JMenuItem mCut= mEdit.add(new AbstractAction("Cut",new ImageIcon(makeicon("edit_cut.gif")))
	{ public void actionPerformed(ActionEvent e)
	    {
	      _textArea.cut();
	    } 
	});
    mCut.setMnemonic('t');    
    mCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,ActionEvent.CTRL_MASK));
    JMenuItem mPaste=mEdit.add(new AbstractAction("Paste",new ImageIcon(makeicon("edit_paste.gif")))
	{ public void actionPerformed(ActionEvent e)
	    {
	      _textArea.paste();
	    } 
	});
    mPaste.setMnemonic('p');    
    mPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,ActionEvent.CTRL_MASK));
    _pref=new TabbedPreference(this);
    
    mBalise = new JMenu("Balise");
    mBalise.add(Save());
    mBalise.add(Load());
    
    mEdit.add(Preference());
    // No style button exists yet at construction, so this branch is skipped there; the Balise
    // menu's style item is added later by initStyleButton.
    if (_style_bouton!=null && _style_Item!=null)
    {
      _style_Item=new JMenuItem(_style_bouton.Save());
      mBalise.add(_style_Item);
    }
      mBar.add(menu);
      mBar.add(mEdit);
      mBar.add(mBalise);
      mBar.setVisible(true);                 
      return mBar;
      
  }

/**
 * Builds the toolbar from fresh action instances, separate from the ones in the menus. _status
 * must already exist, since it is placed between the print button and the validation buttons.
 */
public JToolBar createToolBar()
	{
	
	          JToolBar myToolBar=new JToolBar();

		  SmallButton sbuNew = new SmallButton(NewDocument(),"New Document");
		  SmallButton sbuOpen = new SmallButton(LoadFile(),"Load texte document ");
		  SmallButton sbuOpenD = new SmallButton(LoadDocument2(),"Load annoted document ");
		  SmallButton sbuSave = new SmallButton(SaveDocument2(),"Save annoted document");
		  SmallButton sbuRTF = new SmallButton(ExportRTF(),"export to RTF");
		  SmallButton sbuHTML = new SmallButton(ExportHTML(),"export to HTML");
		  SmallButton sbuPrinter=new SmallButton(new Printer(this),"print document");
		  SmallButton sbuOpenDTD = new SmallButton(LoadFileDTD(),"Load a DTD file");
		  SmallButton sbuvalid=new SmallButton(ValidatorStrict(),"Valid document with DTD");
		  SmallButton sbuvalidquick=new SmallButton(Validator(),"Valid quickly document");
		  myToolBar.add(sbuNew);
		  myToolBar.add(sbuOpen);
		  myToolBar.add(sbuOpenD);
		  myToolBar.add(sbuSave);
		  myToolBar.addSeparator();
		  myToolBar.add(sbuOpenDTD);
		  myToolBar.add(sbuRTF);
		  myToolBar.add(sbuHTML);
		  myToolBar.add(sbuPrinter);
		  myToolBar.addSeparator();
		  myToolBar.add(_status);
		  myToolBar.add(sbuvalid);
		  myToolBar.add(sbuvalidquick);
		  return myToolBar;
  }
	
	
  /**
   * Sets the dividers to one half, three quarters and three quarters. Proportional positions only
   * take effect once a split pane has a size on screen, so this is run again when the window opens
   * and when it is restored.
   */
  protected void OnSize()
    {
      _split1.setDividerLocation(0.5);
      _split2.setDividerLocation(0.75);
      _split3.setDividerLocation(0.75);
    }    
  /**
   * Places the window 10% in from the screen's top-left corner, at 80% of the screen's width and
   * height; on 1920x1080 that gives position (192,108) and size 1536x864. The status label and
   * panels are created first because the split panes and the toolbar take them. Any exception
   * while the panes are built ends the process.
   */
  public MainFrame()
  {
    Dimension dim =Toolkit.getDefaultToolkit().getScreenSize();
    int height=dim.height;
    int width=dim.width;
    float pourcentage=0.1f;
    setLocation(new Point((int)(width*pourcentage),(int)(height*pourcentage)));
    setSize(((int)(width*8*pourcentage)),(int)(height*8*pourcentage));
    _directorie=new File(".");
    
    _status=new JLabel();
    _textArea=new TextAreaPane(this);
    _checkDialog=new CheckDialog(this);
    _styleEdit=new StyleEditBalise(this);
    
    
    _listeTagIhm=new ListeTagIhm(this);
    try 
      {
	// fill panels and then split panels with a line
	_split1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _checkDialog,_styleEdit);
	_split1.setDividerLocation(0.5);
	_split2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _textArea,_listeTagIhm);
	_split2.setDividerLocation(0.75);
	_split3 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,_split2 , _split1);
	_split3.setDividerLocation(0.75);

	// Closing the window exits the process; opening or restoring it reapplies the divider
	// positions.
	addWindowListener(new WindowAdapter(){
	    public void windowClosing(WindowEvent we){System.exit(0);}
	    public void windowDeiconified(WindowEvent we){OnSize();}
	    public void windowOpened(WindowEvent we){OnSize();}
	    
	  });
	
	_listetag=new ListeTag();
	_listeBalise=new ListeBalise();
	_validator=new XmlValidator(this);
	_dtdvalidator=new DTDValidator(this);
	_toolBar=createToolBar();


	
  getContentPane().add(_split3,BorderLayout.CENTER);
  getContentPane().add(_toolBar,BorderLayout.NORTH);
	_menuBar=create_JMenuBar();
  setJMenuBar(_menuBar);
  setVisible(true);
  }
  catch (Exception e)
    {
      System.err.println(e);
      System.err.println("Erreur D'initialisation des splitting pane");
      System.exit(0);
    }
}

/**
 * Reads xmljava2.conf from the working directory. Each style it holds is applied only when
 * present, followed by the both flag, the DTD, the default folder and the colors. A missing or
 * unreadable file is printed, and the constructor's defaults stay.
 */
public void init()
  {
    repaint();
    OnSize();    
    repaint();
    try
      {
	ReadPreference rp;
	rp=new ReadPreference();		
	FileReader fr=new FileReader("xmljava2.conf");
	rp.lect(fr);
	SimpleAttributeSet xPlainText=rp.getDefaultPlainText();
	SimpleAttributeSet xTagBody=rp.getDefaultTagBody();   
	SimpleAttributeSet xAnnotedText=rp.getDefaultAnnotedText();
	SimpleAttributeSet xSampleText=rp.getDefaultSampleText();
	if (xPlainText!=null )
	  { _pref.setAttributesPlainText(xPlainText);
	    setPlainTextAttr(xPlainText);
	  }
	if (xTagBody!=null)
	  { _pref.setAttributesTagBody(xTagBody);}
	if (xAnnotedText!=null)
	  {_pref.setAttributesAnnotedText(xAnnotedText);}
	
	if (xSampleText!=null)
	  { _pref.setAttributesSampleText(xSampleText);} 
	_pref.setBoth(rp.getBoth());
	_listeTagIhm.setBoth(rp.getBoth());
	
	// LectDTD runs after the tag-body style is set in the preferences, since it applies that style
	// to the new balises.
	if(rp.getDtdFileName()!=null)
	  LectDTD(rp.getDtdFileName());
	// A bad folder entry, including a missing one that makes new File throw, is ignored and the
	// old folder is kept.
	try
	  {
	    String dirdef=rp.getDefaultFolder();
	    File f=new File(dirdef);
	    if (f.isDirectory())
	      {
		_directorie=f;
	      }    
	    
	  }
	catch(Exception e)
	  {
	    
	  }
	
	Vector v=rp.getColor();
	System.out.println(v);
	// The colors go to the style editor before it is refreshed from the balise list.
	if(v!=null)
	  {
	    initDefaultColorDialog(v);
	    _styleEdit.UpDate(_listeBalise);
	  }
	fr.close();
	
      }
    catch (Exception e)
      {
	System.out.println(e);
      }
  }

  /**
   * Shows the splash screen, builds the frame, then applies the configuration with init. Any
   * Throwable from these steps is printed and main returns.
   */
  public static void main(String args[])
    {
      try
	{
	  SplashScreen ss=new SplashScreen();
	  ss.finalize();
	  MainFrame m=new MainFrame();
	  m.init();
	}
      catch (Throwable e) 
	{
	  System.err.println(e);
	}
      
    }
}
