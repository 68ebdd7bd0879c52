import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileReader;
import java.io.Reader;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

/**
 * Scroll pane that shows one row per balise: a styled preview of its name, a button for its font
 * attributes and a button for its semantic rule. Rows are added by UpDate.
 */
class StyleEditBalise extends JScrollPane {
    /**
     * Contient la liste des Balises permises
     * @see ListeBalise
     */
    private ListeBalise _liste_balise;

    /**
     * Pointeur sur la Fenetre principale
     */
    protected MainFrame _master;

    /**
     * Champs window du JScrollPane
     *
     */
    private JViewport _window;

    /**
     * Dialogue pour choisir la police de caractere
     */
    protected FontDialog _fontDialog;

    /**
     * Contient une liste d'element de Type {@link RTFLabel}
     */
    private Vector _rtflabel;

    /**
     * Dialogue pour choisir le style Semantique
     */
    protected BaliseSemantiqueStyle _balisesemantiquestyle;


    /**
     *  classe pour un Label RTF
     *  contient une JTextpane qui affiche la balise avec ses attributs
     *  de style, et les boutons pour les modifier.
     */
    static class RTFLabel {
        private Balise balise;
        private FontDialog fd;
        private NTextField _textfield;
        private final StyleEditBalise editor;

        /**
         * Action Listener pour le Style des Balises.
         */
        static class RTFLabelListener extends AbstractAction {
            private Balise ba;
            private NTextField rtflab;
            private FontDialog fd;
            private final RTFLabel label;

            /**
             * Constructeur
             */
            public RTFLabelListener(RTFLabel label,NTextField rtflab,FontDialog fd, Balise ba) {
                //On definit l'action
                super("Changer les attributs de la balise " + 
		      ba.getName(),new ImageIcon(new String("icons" +System.getProperty("file.separator") + "stylebalise.gif")));
                // The label is kept so the listener can reach the editor's main frame.
                this.label = label;
                this.ba = ba;
                this.rtflab = rtflab;
                this.fd = fd;
            }

	    
            /**
             * @see javax.swing.AbstractAction
             */
            public void actionPerformed(ActionEvent e) {
		try {
		    //On reinitialise la Fenetre et on l'affiche
		    fd.set_example(ba.getName(), ba.getAttribut());
		    fd.setAttributes(ba.getAttribut());
		    fd.setVisible(true);
		    
		    // Only OK copies the dialog attributes into the balise. Any other status leaves the
		    // balise as it was, but the tags are still refreshed below.
		    if (fd.getStatus() == JOptionPane.OK_OPTION) 
			ba.UpDateAttribut(fd.getAttributes());

		    label.editor._master.UpDateTag();
		    //change l'affichage en direct
		    StyledDocument doc = rtflab.getStyledDocument();
		    // With replace set to false, the balise attributes are merged over the whole preview
		    // text. This runs whether the dialog was confirmed or cancelled.
		    doc.setCharacterAttributes(0, doc.getLength(),ba.getAttribut(), false);
		}
		catch (Exception _e){
		    System.out.println(_e);
		}
            }
        }



        /**
         * Action Listener pour le Style semantique.
         */
        static class SemLabelListener extends AbstractAction {
            private Balise ba;
            private BaliseSemantiqueStyle fd;
            private final RTFLabel label;

            /**
             * Constructeur
             */
            public SemLabelListener(RTFLabel label,BaliseSemantiqueStyle fd, Balise ba) {
                //On definit l'action
                super("Changer les attributs de la balise " + ba.getName(), 
		      new ImageIcon(new String("icons" + System.getProperty("file.separator") + "sembalise.gif")));
                this.label = label;
                this.ba = ba;
                this.fd = fd;
            }

	    
            /**
             * @see javax.swing.AbstractAction
             */
            public void actionPerformed(ActionEvent e) {
		System.err.println("RULE:"+ba.getRule());
		fd.setAttributes(ba.getRule());
		//on l'affiche
		fd.setVisible(true);
		    
		// If the dialog is cancelled, the rule is left untouched.
		if (fd.getStatus() == JOptionPane.OK_OPTION){

		    // on recupere les attributs dans l'objet BaliseSemantiqueStyle (fd)
		    // et on les change directement dans l'objet SemantiqueRule de ba.

		
		    SemantiqueRule rule = ba.getRule();

		    // When nothing is to be done, all four "autour" flags are cleared. The AvantDebut,
		    // AvantFin and regexp values keep whatever the rule held before.
		    boolean done = fd.getDoSomething();
		    rule.setSomething(done);
		    System.err.println("GetDOSomething():"+ba.getName()+" vlaue "+done);
		    if (done){

			rule.setautourBalise(fd.getArroundBalise());
			rule.setautourParagraphe(fd.getArroundParagraphe());
			rule.setautourDocument(fd.getArroundDocument());

			boolean regexp = fd.getArroundRegexp();
		    
			rule.setautourRegExp(regexp);
		    
			// The regexp fields are copied only when the regexp option is set. Otherwise the rule
			// keeps its earlier regexp values.
			if (regexp) {

			    rule.setAvantDebut(fd.getAvantDebut());
			    rule.setAvantFin(fd.getAvantFin());
			    rule.setRegExp1(fd.getRegExp1());
			    rule.setRegExp2(fd.getRegExp2());
			 

			}
	

		    }
		    else {
			rule.setautourBalise(false);
			rule.setautourParagraphe(false);
			rule.setautourDocument(false);
			rule.setautourRegExp(false);
		    }
		    
		 



		}
		
	    }
	}
            
        
        /**
         * JTextpane pour le affichage "rtf" de la balise
         */
        public static class NTextField extends JTextPane implements MouseListener {
            /**
             * Pointeur sur la balise
             */
            protected Balise _balise;
            
            /**
             * Pointeur sur la fenetre principale
             */
            protected MainFrame _master;
            
            /**
             * Bordure 
             */
            protected Border m_raised;
            /**
             * Bordure 
             */
            protected Border m_lowered;
            /**
             * Bordure 
             */
            protected Border m_inactive;
            /**
             * Indique si le Style Editor est actif
             */
            protected boolean _actif;


            private final RTFLabel label;
            
            public NTextField(RTFLabel label,Balise balise,MainFrame master) {
		this.label = label;
                this._balise = balise;
                this._master = master;
                
                //Creer la bordure en relief
                m_raised = new BevelBorder(BevelBorder.RAISED);
                //Creer la bordure en debossage
                m_lowered = new BevelBorder(BevelBorder.LOWERED);
                //Creer la bordure inactive
                m_inactive = new EmptyBorder(2,2,2,2);
                //applique la bordure par la method setBorder
                setBorder(m_inactive);
                
                //On ajoute le NTextFiel comme listener pour la souris
                addMouseListener(this);
                // Clicking the preview does not take keyboard focus. The click only serves as a
                // button.
                setRequestFocusEnabled(false);
                
                // par defaut, il est actif
                _actif = true;
            }

            /**
             * Methode pour rendre ou pas le Nfield actif
             * @param actif Si  <code> true </code> alors il devient actif.
             */
            public void setActif(boolean actif) {
                this._actif = actif;
                
                if (!this._actif) 
                    setBackground(Color.red); //inactif il devient rouge
                else
                    setBackground(Color.white); //actif donc blanc
            }
            
            /**
             * Rend le Nfield inactif si la balise n'est pas
             * presente dans un vecteur
             * @param ls liste de balise.
             */
            public void setActif(Vector ls) {
                // This can only deactivate. A label turned red stays red until setActif(true) is
                // called. The balise name is matched with equals against the list elements.
                if (!ls.contains(this._balise.getName()))
                    setActif(false); //inactif il devient rouge
            }

            /**
             * @see java.awt.event.MouseListener
             * si actif met a jour les fils de la balise
             */
            public void mouseClicked(MouseEvent e) {
                System.out.println("StyleEditBalise::mouseClicked");
                // An inactive label ignores clicks, so its children are not updated.
                if (this._actif) {
		    this._master.UpDateChild(_balise,_balise.getAttribut());
                }
            }

            /**
             * @see java.awt.event.MouseListener
             * si actif change la bordure
             */
            public void mousePressed(MouseEvent e) {
                if (this._actif) 
                    setBorder(m_lowered);
            }
            
            /**
             * @see java.awt.event.MouseListener
             * si actif change la bordure
             */
            public void mouseReleased(MouseEvent e) {
                if (this._actif) 
                    setBorder(m_inactive);
            }
            /**
             * @see java.awt.event.MouseListener
             * si actif change la bordure
             */
            public void mouseEntered(MouseEvent e) {
                if (this._actif) 
                    setBorder(m_raised);
            }
            /**
             * @see java.awt.event.MouseListener
             * si actif change la bordure
             */
            public void mouseExited(MouseEvent e) {
                if (this._actif)
                    setBorder(m_inactive);
            }
        }
        
        public RTFLabel(StyleEditBalise editor,Balise ba, FontDialog fd, MainFrame master, JPanel panel1,JPanel panel2,JPanel panel3, 
			BaliseSemantiqueStyle sty) {
	   

            //Cree un NTextField
            this.editor = editor;
	    this._textfield = new NTextField(this,ba,master);
            //fixe sont document
	    StyledEditorKit kit = new StyledEditorKit();
	   
            _textfield.setEditorKit(kit);
            this.balise = ba;
            this.fd = fd;

            // This must come after setEditorKit, because setEditorKit installs the kit's own fresh
            // document and would discard this one. Each label gets its own StyleContext.
            _textfield.setDocument(new DefaultStyledDocument(new StyleContext()));
            _textfield.setDoubleBuffered(true);
            //le texte n'est pas modifiable
            _textfield.setEditable(false);

            //on definit le texte et ses attributs
	    Document doc = _textfield.getDocument();
            try {
                // The balise text is inserted at offset 0 of the empty document with the balise
                // attributes. A failure is printed, and the preview stays empty.
                doc.insertString(0,ba.toString(),ba.getAttribut());
            } catch (Exception e) {
                System.out.println(e);
            }

            //creation du bouton pour changer les attributs
            Component bouton = new SmallButton(new RTFLabelListener(this,_textfield,this.fd,ba),"Changer les attributs");
            bouton.setSize(32,32);
            //idem
	    Component bou = new SmallButton(new SemLabelListener(this,sty,ba) ,"Changer les attributs semantique");
		bou.setSize(32,32);

            // Each of the three panels receives exactly one component per balise, in the same
            // order, so row n of every column belongs to the same balise.
            panel1.add(_textfield);
            //ajoute le bouton
            panel2.add(bouton);
            //ajoute le bouton
            panel3.add(bou);
        }

        /**
         * active le champs text
         * @param actif Si actif ou inactif
         */
        public void setActif(boolean actif) {
            // on envoie au NTextField
            this._textfield.setActif(actif);
        }

        /**
         * desactive le champs text si la balise n'est pas dans la liste
         * @param list liste des balises permises
         */
        public void setActif(Vector list) {
            // on active en fonction de la liste de balise
            this._textfield.setActif(list);
        }
    }
    
    public static String default_dtd = "Default.dtd";
    /**
     * Reads default_dtd, a path relative to the working directory, and hands its whole text to the
     * main frame. Any exception, such as a missing file, is ignored, and LectDTD is then not
     * called.
     */
    public void GereDefault() {
	try {

	    //On lit le fichier de DTD par defaut
	    Reader file = new FileReader(StyleEditBalise.default_dtd);
	    
	    String contenu = new String();
	    
	    
	    char[] car =new char[1];
	    int c = 0;
	    
	    //Lecture du fichier
	    while((c = file.read()) != -1) {
		car[0] =(char) c;


		
		
		contenu = contenu.concat(new String(car));
		
	    }
	    file.close();
	    
	    //on lit la chaine contenu
	    _master.LectDTD(contenu);
	}
	catch(Exception e) {
	    
	}
    }
            
    
    /**
     * Constructeur
     * @param master Pointeur sur la Fenetre Principal
     */
    public StyleEditBalise(MainFrame master){
        // The vertical bar appears only when needed. The horizontal bar is always shown.
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        this._master = master;
        
        this.setSize(600,400);
        this._window = new JViewport();

        // The view is itself a JViewport. UpDate adds the balise panel into it.
        setViewportView(_window);
        String[] fonts = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

	// Font sizes offered by the dialog, in points, as strings.
	String[] size = { "8","9","10","11","12","14","16","18",
                          "20","22","24","26","28","36","48","72" };
        this._fontDialog = new FontDialog(master);

	this._balisesemantiquestyle = new BaliseSemantiqueStyle(master);
        this._fontDialog.init(fonts,size);
        // Initial capacity 10, growing by 10 elements at a time.
        this._rtflabel = new Vector(10,10);
        this.setVisible(true);
	
    }

    /**
     * Initialise le tableau de couleur pour les attributs
     * @param color elements a afficher
     */
    public void initDefaultColorDialog(Vector color) {
	String[] fonts = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	String[] size = { "8","9","10","11","12","14","16","18",
			  "20","22","24","26","28","36","48","72" };
	// This replaces the font dialog. RTFLabels already built keep the dialog they were given, so
	// only labels created by later UpDate calls use this one.
	this._fontDialog = new FontDialog(this._master);
	this._fontDialog.initDefaultColorDialog(color);
	this._fontDialog.init(fonts,size);
    }

    /**
     * Retourne les attributs par defaut
     * 
     * @return Vector vecteur des attributs par defaut
     */
    public Vector GetDefaultColor(){
	return this._fontDialog.GetDefaultColor();

    }
    

    /**
     * Construit et affiche un label de style par balise de la liste
     * @param liste la liste des balises à afficher
     */
    public void UpDate(ListeBalise liste){
        System.out.println(liste);
        //creation des panels de test generaux

        JPanel le_panel = new JPanel(new BorderLayout());
        // One row per balise, one column, with a horizontal gap of 10 and a vertical gap of 2. For
        // example, 5 balises give a 5×1 grid. With an empty list there are 0 rows, which
        // GridLayout accepts because the column count is 1.
        JPanel les_labels = new JPanel(new GridLayout(liste.size(),1,10,2));
        JPanel les_boutons = new JPanel(new GridLayout(liste.size(),1,10,2));
	JPanel boutons = new JPanel(new GridLayout(liste.size(),1,10,2));

	
        le_panel.setBorder(new TitledBorder(new EtchedBorder(),"Style des Balises"));

        //Cree un RTFlabel par balise existante
        for (int n = 0; n < liste.size(); n++) {
            //cree le RTFField
            Balise ba =  (Balise)liste.get(n);
            //ajoute le
            RTFLabel rtfl =new RTFLabel(this,ba,this._fontDialog,this._master,les_labels,les_boutons,boutons,_balisesemantiquestyle);
            // _rtflabel is never cleared. Labels from earlier UpDate calls stay in it and are
            // still reached by Activ and ActivAll.
            this._rtflabel.add(rtfl);
        }
        

        
        le_panel.add(les_labels,BorderLayout.WEST);
        le_panel.add(les_boutons,BorderLayout.CENTER);
        
	le_panel.add(boutons,BorderLayout.EAST);

        //on ajoute a sa "fenetre" (JViewport)
        this._window.add(le_panel);
        // The pane is hidden and shown again so the newly added panel is displayed.
        this.setVisible(false);
        this.setVisible(true);
    }

    /**
     * Active les labels en fonction d'une liste de balise
     * @param list liste de balise que l'on peut afficher
     */
    public void Activ(Vector list) {
        // Labels are only deactivated when their balise is absent from the list. None are
        // reactivated here.
        for (int n = 0; n < _rtflabel.size(); n++) {
            ((RTFLabel)_rtflabel.get(n)).setActif(list);
        }
    }

    /**
     * Active les labels (ou non) dans leur ensemble
     * @param actif si actif
     */
    public void ActivAll(boolean actif) {
        for (int n = 0; n < _rtflabel.size(); n++) 
            ((RTFLabel)_rtflabel.get(n)).setActif(actif);
        
    }

    /**
     * Ne fait rien
     * @param ba balise concernee
     */
    public void Activate(Balise ba) {
    }
    
}
