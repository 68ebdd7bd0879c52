/*
 * Presents a dialog with three tabs (file paths, text styles and one option checkbox) and pushes
 * the chosen values back to the owning frame. Opening or activating the dialog runs init, which
 * reloads the DTD and working-folder fields from the frame. The style tab keeps four attribute
 * sets, but only the one picked in its category combo is loaded into the controls at a time, and
 * every control change redraws a preview. Apply, OK and Save all run makeit, which captures the
 * controls into the selected set and sends the results to the frame. Save also writes the settings
 * to a file, while Cancel only hides the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class TabbedPreference extends JDialog implements WindowListener
{
    private JTabbedPane _tabbedPane;
    private FilePreference _filepreference;
    private StylePreference _stylepreference;
    private OptionPreference _optionpreference;
    private JPanel _panel;
    private JButton save;
    private JButton cancel;
    private JButton ok;
    private JButton apply;
    private JScrollPane scrollpane;
    /**
     * Owning frame: it supplies the DTD file, the default directory and the colors, and it
     * receives the applied style sets and working folder in makeit.
     */
    private MainFrame _master;
    /**
     * The flag lives only in the Option tab's checkbox, so reading and writing it goes straight to
     * that control and no copy is stored here.
     */
    public boolean getBoth() {
	return _optionpreference.getEndingBaliseOption().isSelected();
    }

    public void setBoth(boolean param) {
	_optionpreference.getEndingBaliseOption().setSelected(param);
    }

    /**
     * Replaces the stored set for a category; the controls show it only once setAttributes runs
     * for that category, for example when the style panel is shown or the category combo changes.
     */
    public void setAttributesPlainText(SimpleAttributeSet param)
    {
	_stylepreference.setAttributesPlainText(param);
    }

    public void setAttributesTagBody(SimpleAttributeSet param)
    {
	_stylepreference.setAttributesTagBody(param);
    }

    public void setAttributesAnnotedText(SimpleAttributeSet param)
    {
	_stylepreference.setAttributesAnnotedText(param);
    }

    public void setAttributesSampleText(SimpleAttributeSet param)
    {
	_stylepreference.setAttributesSampleText(param);
    }

     /**
      * Returns the stored set; for the category shown in the controls it holds the control values
      * only after apply has run.
      */
     public SimpleAttributeSet getAttributesPlainText()
    {
	return _stylepreference.getAttributesPlainText();
    }

    public SimpleAttributeSet getAttributesTagBody()
    {
	return _stylepreference.getAttributesTagBody();
    }

    public SimpleAttributeSet getAttributesAnnotedText()
    {
	return _stylepreference.getAttributesAnnotedText();
    }

    public SimpleAttributeSet getAttributesSampleText()
    {
	return _stylepreference.getAttributesSampleText();
    }

    public Vector getColorDefault()
    {
	return _master.GetDefaultColor();
    }

    public String getDefaultDirectorie() {
	return _master.getDefaultDirectorie();
    }
    /**
     * apply must run first so the set for the category shown in the controls is rebuilt from them
     * before the getters below read it.
     */
    public void makeit() {
	_stylepreference.apply();
	 // Only the annotated and plain text sets are pushed to the master, each only when it is not
	 // null; the plain text first, as it restyles the whole text before the tags are repainted.
	 if (getAttributesPlainText() != null)
	     _master.setPlainTextAttr(getAttributesPlainText());
	 if (getAttributesAnnotedText() != null)
	     _master.setPreference(getAttributesAnnotedText());
	 // The File tab getter returns an empty string rather than null, so the frame always receives
	 // a string here.
	 _master.setDefaultDirectorie(_filepreference.getDefaultDirectorie());
    }

    /**
     * Each tab panel gets this dialog; StylePreference calls pack on it while still under
     * construction, before the tabbed pane is added to the content pane.
     */
    public TabbedPreference(MainFrame master)
    {
        super(master);
	_master =  master;
        _panel = new JPanel(new BorderLayout());
        JPanel bouton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        _tabbedPane = new JTabbedPane();
        _filepreference = new FilePreference(this);
        _stylepreference = new StylePreference(this);
        _optionpreference = new OptionPreference(this);
        _tabbedPane.addTab("File",_filepreference);
        _tabbedPane.addTab("Font",_stylepreference);
        _tabbedPane.addTab("Option",_optionpreference);
        _panel.add(_tabbedPane,BorderLayout.CENTER);
	cancel = new JButton("Cancel");
	save = new JButton("Save");
	ok = new JButton("ok");
	apply = new JButton("Apply");
        // OK applies and hides; hiding goes through the overridden setVisible, so the current
        // bounds are remembered.
        ActionListener listenerok = new ActionListener(){
                public void actionPerformed(ActionEvent e) {
		    makeit();

		    setVisible(false);
                }
            };

        ActionListener listenerapply = new ActionListener(){
                public void actionPerformed(ActionEvent e) {
		    makeit();
                }
            };
        ActionListener listenercancel = new ActionListener(){
                public void actionPerformed(ActionEvent e) {
		    setVisible(false);

                }
            };
        // makeit runs before writing, so the file reflects the controls as they are now rather
        // than the last applied state.
        ActionListener listenersave = new ActionListener(){
                public void actionPerformed(ActionEvent e) {
		    makeit();
	  PrintWriter out = null;
        try {
            // The path is relative, so the file lands in the process working directory and is
            // overwritten on each save.
            FileWriter fstream = new FileWriter("xmljava2.conf");
            out = new PrintWriter(fstream);

	    ReadPreference.writePreference(out,TabbedPreference.this);

                out.flush();
                out.close();
            }
            catch (IOException ex) {
                // On a write failure the error is only printed and the dialog still hides, while
                // the applied settings stay in effect.
                System.err.println(ex);
            }
            setVisible(false);
                }
            };

	apply.addActionListener(listenerapply);
        ok.addActionListener(listenerok);
        save.addActionListener(listenersave);

        cancel.addActionListener(listenercancel);
	bouton.add(cancel);
        bouton.add(ok);
        bouton.add(apply);
        bouton.add(save);
        _panel.add(bouton,BorderLayout.SOUTH);
        // Registering itself as window listener makes windowOpened and windowActivated call init.
        addWindowListener(this);
	scrollpane = new JScrollPane(_panel);

	getContentPane().add(scrollpane);
    }

    /**
     * Runs on every activation, so refocusing the dialog reloads the File tab from the frame and
     * replaces any edits typed there.
     */
    public void windowActivated(WindowEvent window) {
        init();
    }
    /**
     * The remaining window callbacks only log to standard output or do nothing.
     */
    public void windowClosed(WindowEvent window) {
        System.out.println("TabbedPane::windowClosed()");
    }
    public void windowClosing(WindowEvent window) {
        System.out.println("TabbedPane::windowClosing()");
    }
    public void windowDeactivated(WindowEvent window) {
        System.out.println("TabbedPane::windowDeactivated()");
    }
    public void windowDeiconified(WindowEvent window) {
        System.out.println("TabbedPane::windowDeiconified()");
    }
    public void windowIconified(WindowEvent window) {
    }
    public void windowOpened(WindowEvent window) {
        init();
    }
    public String getDTDFile()
    {
	return _master.getDTDFile();
    }
    /**
     * Only the File tab is refreshed; the style and option tabs keep whatever state they had.
     */
    public void init()
    {
	System.out.println("TabbedPane::init()");
        _filepreference.init(_master.getDTDFile(),_master.getDefaultDirectorie());

    }
    /**
     * Saved dialog bounds; all four at zero means the dialog has not been shown yet, and height
     * gets its zero by default.
     */
    private int x = 0;
    private int y = 0 ;
    private int width  = 0 ;
    private int height  ;
    // Remembers the dialog bounds between showings; defaults to 80% of the screen.
    public void setVisible(boolean param) {
 	if(param) {
	    // First showing on a 1920x1080 screen: x = 192, y = 108, width = 1536, height = 864, a
	    // centered box of 80%.
	    if(x ==0 && y==0 && height ==0 && width == 0) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int h = dim.height;
		int w = dim.width;
		float dec = 0.1f;
		x = (int)(w*dec);
		y = (int)(h*dec);
		width = (int)(w*8*dec);
		height = (int)(h*8*dec);
	    }
	    Point point = new Point(x,y);
	    setLocation(point);
	    setSize(width,height);
	}
	// Hiding reads the live bounds so the next showing restores any move or resize the user made.
	if(!param) {
 	    Dimension dim = getSize();
 	    Point p = getLocation();
	    height = dim .height;
	    width = dim.width;
	    x = p.x;
	    y = p.y;
	}
	super.setVisible(param);
	// The scroll pane's visibility is toggled together with the dialog.
	scrollpane.setVisible(param);
    }

    /**
     * Holds the single checkbox behind the dialog's getBoth and setBoth.
     */
    static class  OptionPreference extends JPanel
    {
        private JCheckBox m_endingBalise;
        public OptionPreference(final TabbedPreference master) {
            m_endingBalise = new JCheckBox("Ending Balise");
            add(m_endingBalise);
        }
        public JCheckBox  getEndingBaliseOption() {
            return m_endingBalise;
        }
    }
    /**
     * Lays out three label and text-field rows; init fills only the working-folder and DTD fields.
     */
    static class FilePreference extends JPanel
    {
        JLabel _workingfolder;
        JLabel _default_dtd;
        JLabel _default_style;
        JTextField _default_dtd_field;
        JTextField _workingfolder_field;
        JTextField _default_style_field;
        String dtdfile;

        public FilePreference(final TabbedPreference par)
        {
            super(new GridLayout(3,1));
            Container panel1 = new JPanel(new GridLayout(1,2));
            _workingfolder = new JLabel("Working Folder");
            _default_dtd = new JLabel("Default DTD");
            _default_style = new JLabel("Default Style");
            _default_dtd_field = new JTextField();
            _workingfolder_field =  new JTextField();
            _default_style_field = new JTextField();
            panel1.add(_workingfolder);
            panel1.add(_workingfolder_field);
            add(panel1);
            Container panel2 = new JPanel(new GridLayout(1,2));
            panel2.add(_default_dtd);
            panel2.add(_default_dtd_field);
            add(panel2);
            Container panel3 = new JPanel(new GridLayout(1,2));
            panel3.add(_default_style);
            panel3.add(_default_style_field);
            add(panel3);
            dtdfile = new String();


        }

        public String getDefaultDirectorie() {
	    // Falls back to an empty string when getText yields null, so callers never receive null.
	    String text =  _workingfolder_field.getText();
	    if (text != null)
		return text;
	    else
		return "";
	}
        public void init(String dtd, String folder)
        {
	    System.out.println("TabbedPreference::init(String "+dtd+")");
	  _default_dtd_field.setText(dtd);
	  _workingfolder_field.setText(folder);
        }

    }
    /**
     * Stores four attribute sets (plain, annotated, tag body, sample) and mirrors one of them in
     * the font, effect and color controls; selection names the category the controls currently
     * stand for.
     */
    static class StylePreference extends JPanel implements ActionListener
    {
        private JComboBox _type_de_text, m_backColor, m_frontColor;
        private OpenList _font_list;
        private OpenList _font_size;
        private JCheckBox m_chkBold;
        private JCheckBox m_chkItalic;
        private JCheckBox m_chkUnderline;
        private JCheckBox m_chkStrikethrough;
        private JCheckBox m_chkSubscript;
        private JCheckBox m_chkSuperscript;
        private JTextPane m_preview;
	private String selectedText;

        private SimpleAttributeSet PlainText;
	private SimpleAttributeSet AnnotedText;
	private SimpleAttributeSet TagBody;
	private SimpleAttributeSet SampleText;
	public SimpleAttributeSet getPlainText() {
	    return PlainText;
	}
	/**
	 * Black on white at size 12 with no font family set; when this is loaded into the controls,
	 * StyleConstants reports its default family for the missing name.
	 */
	public SimpleAttributeSet getDefault() {
            SimpleAttributeSet  attr = new SimpleAttributeSet();
            StyleConstants.setForeground(attr, Color.black);
            StyleConstants.setBackground(attr, Color.white);
            StyleConstants.setFontSize(attr, 12);
	    return attr;
	}
	private String selection;
	private String  choiceStyle[];

	public StylePreference(final TabbedPreference par)
        {
            super(new BorderLayout());
            final JPanel panel0 = new JPanel(new GridLayout(1,2,10,2));
	    Container panel01 = new JPanel(new GridLayout(2,1,10,2));
	    JPanel panel02 = new JPanel(new GridLayout(2,1,10,2));

            panel0.setBorder(new TitledBorder(new EtchedBorder(), "Default Style"));
	    panel02.setBorder(new TitledBorder(new EtchedBorder(), "Fonts"));
            final JPanel panel1 = new JPanel(new GridLayout(3,2,10,2));
            panel1.setBorder(new TitledBorder(new EtchedBorder(),"Effects"));
	    JPanel panel2 = new JPanel(new GridLayout(2,2,10,2));
            panel2.setBorder(new TitledBorder(new EtchedBorder(),"Colors"));
	    String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().
	    getAvailableFontFamilyNames();
     String[] sizes    = {"8", "9", "10", "11", "12", "14", "16", "18", "20",
                               "22", "24", "26", "28", "36", "48", "72"};
	     // The order of these labels ties each index to a set: 0 plain, 1 annotated, 2 tag body, 3
	     // sample, as used by UpDateData, TextToAttr and apply; the category combo is built from
	     // the same array, so its items match exactly.
	     choiceStyle    = new String[] { "Plain Text", "Annoted Text", "Tag Body" ,"Sample Text"};
	     selection = new String(choiceStyle[0]);
            m_chkBold = new JCheckBox("Bold");
            m_chkItalic = new JCheckBox("Italic");
            m_chkUnderline = new JCheckBox("Underline");
            m_chkStrikethrough = new JCheckBox("Strikeout");
            m_chkSubscript = new JCheckBox("Subscript");
            m_chkSuperscript = new JCheckBox("Superscript");
            panel1.add(m_chkBold);
            panel1.add(m_chkItalic);
            panel1.add(m_chkUnderline);
            panel1.add(m_chkStrikethrough);
            panel1.add(m_chkSubscript);
            panel1.add(m_chkSuperscript);
	    panel2.add(new JLabel("Front Color:"));

	    // Each combo gets its own 64-color Vector; Color compares by RGB, so setAttributes can
	    // select an entry with an equal color. An uneditable combo keeps its current selection
	    // when given a color that is not in the list.
	    m_frontColor = new JComboBox(getDefaultColor());
	    m_frontColor.setRenderer(new ColorComboRenderer());
	    m_backColor = new JComboBox(getDefaultColor());
	    m_backColor.setRenderer(new ColorComboRenderer());
	    panel2.add(m_frontColor);

	    panel2.add(new JLabel("Back Color:"));
	    panel2.add(m_backColor);
	    panel01.add(panel1);
	    panel01.add(panel2);
	    _font_list = new OpenList(fonts,"Name:",2);
	    _font_size =  new  OpenList(sizes,"Size",2);
	    panel02.add(_font_size);
	    panel02.add(_font_list);
	    panel0.add(panel02);
	    panel0.add(panel01);
	    // The preview has its own styled document, so restyling it never touches text outside this
	    // panel.
	    m_preview = new JTextPane();
	    m_preview.setEditorKit(new StyledEditorKit());
	    m_preview.setDocument(new DefaultStyledDocument(new StyleContext()));

	    setPreviewText("Plain Text");
	    m_preview.setDoubleBuffered(true);
	    m_preview.setEditable(false);
	    m_preview.setBorder(new LineBorder(Color.black));
	    m_preview.setPreferredSize(new Dimension(120,40));
	    _type_de_text = new JComboBox(choiceStyle);
	    _type_de_text.addActionListener(this);
	    this.add(_type_de_text,BorderLayout.NORTH);
	    this.add(panel0,BorderLayout.CENTER);
	    this.add(m_preview,BorderLayout.SOUTH);
	    // These listeners only redraw the preview from the controls; the stored sets change only
	    // through apply or UpDateData.
	    ActionListener alf = new ActionListener(){
		    public void actionPerformed(ActionEvent e) {
			updatePreview();
		    }
		};

	    ListSelectionListener lsl = new ListSelectionListener(){
		    public void valueChanged(ListSelectionEvent e) {
			updatePreview();
		    }
		};

	    m_chkBold.addActionListener(alf);
	    m_chkItalic.addActionListener(alf);
	    m_backColor.addActionListener(alf);
	    m_frontColor.addActionListener(alf);
	    m_chkSubscript.addActionListener(alf);
	    m_chkStrikethrough.addActionListener(alf);
	    m_chkSuperscript.addActionListener(alf);
	    m_chkUnderline.addActionListener(alf);
	    _font_list.addListSelectionListener(lsl);
	    _font_size.addListSelectionListener(lsl);
	    // Each category starts with its own default set; loading them in this order leaves plain
	    // text in the controls, which matches the initial selection.
	    SampleText =getDefault();
	    AnnotedText =getDefault();
	    TagBody =getDefault();
	    System.err.println("ANNOTEDTEXT*************"+AnnotedText+"************");
	    PlainText =getDefault();
	    setAttributes(SampleText);
	    setAttributes(AnnotedText);
	    setAttributes(TagBody);
	    setAttributes(PlainText);
	    par.pack();
	}
	/**
	 * Captures the controls into the set named by selection; anything other than the first three
	 * labels falls through to the sample set.
	 */
	public void UpDateData() {
	    if(selection.equals(choiceStyle[0]))  {
		System.out.println("cas 1 plaintext:"+PlainText);
		PlainText = getAttributes();
	    }
	    else if (selection.equals(choiceStyle[1])) {
		  System.out.println("cas 2 AnnotedText:"+AnnotedText);
		AnnotedText = getAttributes();
	    }
	    else if (selection.equals(choiceStyle[2])){
		  System.out.println("cas 3 TagBody:"+TagBody);
		TagBody =  getAttributes();
	    }
	    else {
		System.out.println("cas 4 SampleText:"+SampleText);
		SampleText= getAttributes();
	    }
	}
       /**
        * Returns the stored object itself, not a copy, or null for an unknown label, which
        * setAttributes then ignores.
        */
       private SimpleAttributeSet  TextToAttr(String text) {

	    if( text.equals(choiceStyle[0])) {
		return PlainText;
	    }
	    else if (text.equals(choiceStyle[1])) {
		return AnnotedText ;
	    }
	    else if( text.equals(choiceStyle[2])) {
		return TagBody;
	    }
	    else if ( text.equals(choiceStyle[3])) {
		return SampleText  ;
	    }
	    return null;
	 }
	 /**
	  * Replaces the selected set with a new object built from the controls, so a set handed to the
	  * frame earlier is left as it was.
	  */
	 public void apply() {
	     System.err.println("SELECTION******:"+selection);
	    if(selection.equals(choiceStyle[0]))  {
		PlainText = getAttributes();
		System.out.println("cas 1 plaintext:"+PlainText);
	    }
	    else if (selection.equals(choiceStyle[1])) {
		AnnotedText = getAttributes();
		  System.out.println("cas 2 AnnotedText:"+AnnotedText);
	    }
	    else if (selection.equals(choiceStyle[2])){
		TagBody =  getAttributes();
		  System.out.println("cas 3 TagBody:"+TagBody);
	    }
	    else {
		SampleText= getAttributes();
		System.out.println("cas 4 SampleText:"+SampleText);
	    }
	}
	 /**
	  * Each time the panel is shown, the controls are reloaded from the selected set, which
	  * discards control edits that were not applied.
	  */
	 public void setVisible(boolean param) {
	     super.setVisible(param);
	     setAttributes(TextToAttr(selection));
	 }
	 /**
	  * Loads the new category into the controls, then records it; control edits made for the
	  * previous category are not saved into its set.
	  */
	 public void actionPerformed(ActionEvent e) {

	     String value = (String)_type_de_text.getSelectedItem();
	     System.out.println("On a changer de contexte");
	     System.out.println(value);
	     System.out.println("Selection avant"+selection);

	     setAttributes(TextToAttr(value));
	     selection = new String(value);
	 }
	 public void setAttributesPlainText(SimpleAttributeSet param)
	 {
	     PlainText = param;
	 }
	 public void setAttributesTagBody(SimpleAttributeSet param)
	 {
	     TagBody=param;
	 }
	 public void setAttributesAnnotedText(SimpleAttributeSet param)
	 {
	     AnnotedText =  param;
	 }
	 public void setAttributesSampleText(SimpleAttributeSet param)
	 {
	     SampleText =  param;
	 }

	 public SimpleAttributeSet getAttributesPlainText()
	 {
	     return  PlainText ;
	 }
	 public SimpleAttributeSet getAttributesTagBody()
	 {
	     return TagBody;
	 }

	 public SimpleAttributeSet getAttributesAnnotedText()
	 {
	     return AnnotedText ;
	 }

	 public SimpleAttributeSet getAttributesSampleText()
	 {
	     return SampleText;
	 }
	 /**
	  * A null set is ignored and leaves the controls unchanged; the size is matched through its
	  * string form, so 12 selects the "12" entry.
	  */
	 public void setAttributes(AttributeSet param)
	 {
	     if(param == null) return;
	    String name = StyleConstants.getFontFamily(param);
	    _font_list.setSelected(name);
	    int size = StyleConstants.getFontSize(param);
	    _font_size.setSelected(Integer.toString(size));
	     m_chkBold.setSelected(StyleConstants.isBold(param));
	    m_chkItalic.setSelected(StyleConstants.isItalic(param));
	    m_chkUnderline.setSelected(StyleConstants.isUnderline(param));
	    m_chkStrikethrough.setSelected(StyleConstants.isStrikeThrough(param));
	    m_chkSubscript.setSelected(StyleConstants.isSubscript(param));
	    m_chkSuperscript.setSelected(StyleConstants.isSuperscript(param));
	    m_frontColor.setSelectedItem(StyleConstants.getForeground(param));
	    m_backColor.setSelectedItem(StyleConstants.getBackground(param));
	 }


        /**
         * Four levels per channel give 4 x 4 x 4 = 64 colors with red varying slowest, from
         * (0,0,0) and then (0,0,128) up to (255,255,255).
         */
        static Vector getDefaultColor()
        {
            int i, j, k;
            Vector list = new Vector(10, 10);
            int[] values = new int[]{0, 128, 192, 255};
            for (i = 0; i < values.length; i++)
            {
                for (j = 0; j < values.length; j++)
                {
                    for (k = 0; k < values.length; k++)
                        list.add(new Color(values[i], values[j], values[k]));
                }
            }

            return list;
        }

        /**
         * Clears the whole document, then inserts the text with an empty attribute set; with an
         * empty document the removal covers zero characters.
         */
        public void setPreviewText(String text)
        {
            StyledDocument doc = m_preview.getStyledDocument();
            int len = doc.getLength();
            try
            {
                MutableAttributeSet attr = new SimpleAttributeSet();
                doc.remove(0, len);
                doc.insertString(0, text, attr);
            }
            catch (Exception ex) {System.out.println(ex);}
        }
        /**
         * Same replacement as above, but the text is inserted with the given attributes so the
         * preview shows that style.
         */
        public void setPreviewText(String text,AttributeSet attr)
        {
            StyledDocument doc = m_preview.getStyledDocument();
            int len = doc.getLength();

	    try
            {
                doc.remove(0, len);
                doc.insertString(0, text, attr);
            }
            catch (Exception ex) {System.out.println(ex);}
        }

        /**
         * Builds a new set on every call from the current control state, casting the color combo
         * selections to Color.
         */
        public SimpleAttributeSet getAttributes()
        {
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setFontFamily(attr, _font_list.getSelected());
            StyleConstants.setFontSize(attr, _font_size.getSelectedInt());
            StyleConstants.setBold(attr, m_chkBold.isSelected());
            StyleConstants.setItalic(attr, m_chkItalic.isSelected());
            StyleConstants.setUnderline(attr, m_chkUnderline.isSelected());
            StyleConstants.setStrikeThrough(attr, m_chkStrikethrough.isSelected());
            StyleConstants.setSubscript(attr, m_chkSubscript.isSelected());
            StyleConstants.setSuperscript(attr, m_chkSuperscript.isSelected());
            StyleConstants.setForeground(attr,
                (Color)m_frontColor.getSelectedItem());
            StyleConstants.setBackground(attr,
                (Color)m_backColor.getSelectedItem());
            repaint();
            return attr;
        }

        /**
         * Redraws a fixed sample word in the style currently set in the controls; any failure is
         * printed and the old preview stays.
         */
        protected void updatePreview()
        {
            try
            {

                setPreviewText("pilou", getAttributes());
            }
            catch (Exception ex) {System.out.println(ex);}
        }
    }

}
