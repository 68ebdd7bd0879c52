/*
 * Modal dialog for editing what a tag's semantic rule does when the enclosing tag is missing:
 * nothing, or insert it around the current tag, around the paragraph, at the start and end of the
 * document, or by regular expressions given for the start and end tag. A caller loads a
 * SemantiqueRule with setAttributes, shows the dialog, and once it is hidden reads getStatus and
 * then the getters, which read the widget state directly. The radio buttons are not in
 * ButtonGroups, so action listeners keep each choice exclusive and show or hide the dependent
 * options. OK compiles both patterns with gnu.regexp in Emacs syntax and reports errors through a
 * DTDValidator.
 */
import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class BaliseSemantiqueStyle extends JDialog
{
    JLabel _label;
    /**
     * CANCEL_OPTION until OK sets it; setAttributes sets it back, so closing the window cancels.
     */
    int m_option = JOptionPane.CANCEL_OPTION;
    JRadioButton _do_nothing, _do_it;
    JButton cancel, ok;
    /**
     * Mutually exclusive placements, along with _use_regexp; their listeners keep them that way.
     */
    JRadioButton _arround_balise, 
    _arround_paragraphe, _begin_end_document;
    JTextField _regexp1, _regexp2;
    JLabel _tag_debut, _tag_fin;
    /**
     * Two pairs: _avant_debut/_avant_fin choose before or after for the start-tag pattern, and
     * _apres_debut/_apres_fin choose before or after for the end-tag pattern.
     */
    JRadioButton _avant_debut, _avant_fin, _apres_debut, _apres_fin,
    _use_regexp;
    /**
     * Error dialog, parented to this dialog, that OK uses to show why a pattern was rejected.
     */
    DTDValidator _valid;

    JPanel _panel = new JPanel();
    /**
     * Holds the two pattern rows; it is shown only while insert and the regexp placement are both
     * chosen.
     */
    JPanel regexp;

    public int getStatus()
	{
	    return m_option;
	}

    public boolean getDoSomething()
	{
	    System.err.println( "GetDOSomething():"+_do_it.isSelected() );
	    return _do_it.isSelected();
	}

    public boolean getArroundBalise()
	{
	    return _arround_balise.isSelected();
	}

    public boolean getArroundParagraphe()
	{
	    return _arround_paragraphe.isSelected();
	}

    public boolean getArroundDocument()
	{
	    return _begin_end_document.isSelected();
	}
    
    public boolean getArroundRegexp()
	{
	    return _use_regexp.isSelected();
	}

    /**
     * Reads _apres_debut, the Avant button of the end-tag row, so true means before the end-tag
     * pattern.
     */
    public boolean getAvantFin()
	{
	    return _apres_debut.isSelected();
	}
    
    public boolean getAvantDebut()
	{
	    return _avant_debut.isSelected();
	}

    public String getRegExp1()
	{
	    return _regexp1.getText();
	}

    public String getRegExp2()
	{
	    return _regexp2.getText();
	}

    /**
     * Resets the status to cancel, then mirrors the rule; when the rule does nothing, the
     * placement buttons and pattern fields keep whatever state they had and are only hidden.
     */
    public void setAttributes( SemantiqueRule rule )
	{
	    m_option = JOptionPane.CANCEL_OPTION;
	    if( !rule.doSomething() )
		{
		    _do_nothing.setSelected( true );
		    _do_it.setSelected( false );

		    _arround_balise.setVisible( false );
		    _arround_paragraphe.setVisible( false );
		    _begin_end_document.setVisible( false );

		    regexp.setVisible( false );
		    _use_regexp.setVisible( false );

		}
	    else
		{
		    _do_nothing.setSelected( false );
		    _do_it.setSelected( true );

		    _arround_balise.setVisible( true );
		    _arround_paragraphe.setVisible( true );
		    _begin_end_document.setVisible( true );

		    _arround_balise.setSelected( rule.autourBalise() );
		    _arround_paragraphe.setSelected( rule.autourParagraphe() );
		    _begin_end_document.setSelected( rule.autourDocument() );

		    // REGEXP ...
		    _use_regexp.setVisible( true );
		    boolean useRegExp = rule.autourRegExp();
		    
		    // Pattern widgets are loaded only when the rule uses them, otherwise the fields keep
		    // their earlier text; each pair gets one true and one false from the rule's flag, e.g.
		    // AvantDebut false selects Apres on the start-tag row.
		    if( useRegExp )
			{
			    regexp.setVisible( true );
			    _avant_debut.setSelected( rule.AvantDebut() );
			    _avant_fin.setSelected( !rule.AvantDebut() );
			    _apres_debut.setSelected( rule.AvantFin() );
			    _apres_fin.setSelected( !rule.AvantFin() );
			    _regexp1.setText( rule.RegExp1() );
			    _regexp2.setText( rule.RegExp2() );
			}
		    else
			{
			    regexp.setVisible( false );
			}

		    _use_regexp.setSelected( useRegExp );
		}
	}
    
    public BaliseSemantiqueStyle(JFrame parent)
	{
	    // Modal, so setVisible(true) blocks the caller until OK or cancel hides the dialog.
	    super(parent, "Modify Semantique Rule", true);
	    _valid = new DTDValidator( this );
	    
	    JPanel arroundBalise = new JPanel(new GridLayout( 4, 1 ) );
	    JPanel avantapresRegExp = new JPanel(new GridLayout( 3, 1 ));

	    // Rows alternate label and controls: the start-tag label, its Avant/Apres pair and field,
	    // then the end-tag label, its pair and field.
	    regexp = new JPanel( new GridLayout( 4, 1 ) );
	    JPanel avantDebut = new JPanel(new FlowLayout( ) );
	    JPanel apresfin = new JPanel(new FlowLayout( ) );
	    _tag_debut = new JLabel( "Tag de d\u00e9but:" );
	    _tag_fin = new JLabel( "Tag de fin:" );
	    _avant_debut = new JRadioButton( "Avant", true );
	    // Each listener clears only the other button of its pair; without a ButtonGroup, clicking
	    // an already selected button deselects it, which leaves both off and makes getAvantDebut
	    // return false.
	    _avant_debut.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _avant_fin.setSelected( false );
			}
		});
	    
	    _avant_fin = new JRadioButton( "Apres", false );
	    _avant_fin.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _avant_debut.setSelected( false );
			}
		});
	    
	    _apres_debut = new JRadioButton( "Avant", true );
	    _apres_debut.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _apres_fin.setSelected( false );
			}
		});
	    
	    _apres_fin = new JRadioButton( "Apres", false );
	    _apres_fin.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _apres_debut.setSelected( false );
			}
		});

	    _regexp1 = new JTextField(10);
	    _regexp2 = new JTextField(10);

	    avantDebut.add(_avant_debut);
	    avantDebut.add(_avant_fin);
	    avantDebut.add(_regexp1);

	    apresfin.add(_apres_debut);
	    apresfin.add(_apres_fin);
	    apresfin.add(_regexp2);

	    regexp.add(_tag_debut);
	    regexp.add(avantDebut);
	    regexp.add(_tag_fin);
	    regexp.add(apresfin);
	    
	    _label = new JLabel( "Si la balise de niveau immediatement superieur est manquante:" );
	    _do_nothing = new JRadioButton( "Ne rien faire", true );
	    _do_it = new JRadioButton( "Inserer[Interactivement/Automatiquement] cette balise", false );
	    _use_regexp = new JRadioButton( "En utilisant l'expression r\u00e9guliere", false );
	    _arround_balise = new JRadioButton( "Autour de la balise courante", true );
	    _arround_paragraphe = new JRadioButton( "Autour du paragraphe courant", false );
	    _begin_end_document = new JRadioButton( "En debut et en fin de document", false );

	    // Picking any fixed placement clears the other three and hides the pattern rows.
	    _arround_balise.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _arround_paragraphe.setSelected( false );
			    _begin_end_document.setSelected( false );
			    _use_regexp.setSelected( false );
			    regexp.setVisible( false);
			}
		});
	    
	    _arround_paragraphe.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _arround_balise.setSelected( false );
			    _begin_end_document.setSelected( false );
			    _use_regexp.setSelected( false );
			    regexp.setVisible( false );
			}
		});
	    
	    _begin_end_document.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _arround_balise.setSelected( false );
			    _arround_paragraphe.setSelected( false );
			    _use_regexp.setSelected( false );
			    regexp.setVisible( false );
			}
		});
	    
	     // Picking regexp clears the three fixed placements and shows the pattern rows.
	     _use_regexp.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _arround_balise.setSelected( false );
			    _arround_paragraphe.setSelected( false );
			    _begin_end_document.setSelected( false );
			    regexp.setVisible( true );
			}
		    });

	    
	    // Hidden at the start to match _do_nothing being selected by default; setAttributes and
	    // the _do_it listener reveal them.
	    _arround_balise.setVisible( false );
	    _arround_paragraphe.setVisible( false );
	    _begin_end_document.setVisible( false );
	    _use_regexp.setVisible( false );
	    regexp.setVisible( false );

	    // Hides every dependent control but leaves their selections, so choosing insert again
	    // brings them back as they were.
	    _do_nothing.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _do_it.setSelected( false );

			    _arround_balise.setVisible( false );
			    _arround_paragraphe.setVisible( false );
			    _begin_end_document.setVisible( false );

			    _use_regexp.setVisible( false );
			    regexp.setVisible( false );
			}
		    });
	    
	    _do_it.addActionListener( new ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
			    _do_nothing.setSelected( false );
			    // Reselects itself so that a second click cannot toggle it off; the pattern rows
			    // return only if regexp was already chosen.
			    _do_it.setSelected( true );

			    _arround_balise.setVisible( true );
			    _arround_paragraphe.setVisible( true );
			    _begin_end_document.setVisible( true );

			    _use_regexp.setVisible( true );
			    if( _use_regexp.isSelected() )
				regexp.setVisible( true );
			}
		    });
	    
	    ok = new JButton("ok");
	    ok.addActionListener(
				 new ActionListener()
				     {
					 public void actionPerformed( ActionEvent event )
					     {
						 System.out.println("_useREGEXP"+_use_regexp.isSelected());
						 // Only the regexp placement needs checking; each pattern is compiled just
						 // to test it and the result is discarded.
						 if( _use_regexp.isSelected() )
						     {
							 // Set to OK first, and either failing compile turns it to cancel: a
							 // start pattern that fails to compile with a valid end pattern still
							 // ends as cancel, because the second try never resets it.
							 m_option = JOptionPane.OK_OPTION;
							 try
							     {
								 String tempregexp = _regexp1.getText();
								 System.err.println("REGEXP1="+tempregexp);
								 new RE(tempregexp,
									0,
									RESyntax.RE_SYNTAX_EMACS );
							     }
							 catch( REException reg )
							     {
								 System.err.println(reg);
								 // Fills the error dialog with the library's message before
								 // showing it.
								 _valid.Test(reg.getMessage());
								 _valid.setVisible(true);
								 m_option = JOptionPane.CANCEL_OPTION;
							     }
							 catch( NullPointerException reg )
							     {
								 _valid.Test("L expression reguliere de Tag de debut est vide");
								 _valid.setVisible(true);
								 m_option = JOptionPane.CANCEL_OPTION;
							     }
							 
							 try
							     {
								 String tempregexp = _regexp2.getText();
								 System.err.println("REGEXP1="+tempregexp);
								 new RE(tempregexp,
									0,
									RESyntax.RE_SYNTAX_EMACS );
							     }
							 catch( REException reg )
							     {
								 _valid.Test(reg.getMessage());
								 _valid.setVisible(true);
								 m_option = JOptionPane.CANCEL_OPTION;
							     }
							 catch( NullPointerException reg )
							     {
								 _valid.Test("L expression reguliere de Tag de debut est vide");
								 _valid.setVisible(true);
								 m_option = JOptionPane.CANCEL_OPTION;
							     }
						     }
						 else
						     {
							 m_option = JOptionPane.OK_OPTION;
						     }
						// Runs in every case, so the dialog closes even after a rejected pattern,
						// and the caller then sees cancel from getStatus.
						BaliseSemantiqueStyle.this.setVisible(false);
					     }
				     });
	    cancel = new JButton("cancel");
	    cancel.addActionListener(
				     new ActionListener()
					 {
					     public void actionPerformed( ActionEvent event )
						 {
						     // setAttributes also resets the status, but showing the dialog again
						     // without that call would otherwise keep the previous OK.
						     m_option = JOptionPane.CANCEL_OPTION;
						     BaliseSemantiqueStyle.this.setVisible(false);
						 }
					 });
	    JPanel okcancel = new JPanel(new FlowLayout( ) );

	    avantapresRegExp.add(_label);
	    avantapresRegExp.add(_do_nothing);
	    avantapresRegExp.add(_do_it);

	    arroundBalise.add(_arround_balise);
	    arroundBalise.add(_arround_paragraphe);
	    arroundBalise.add(_begin_end_document);
	    arroundBalise.add(_use_regexp );

	    okcancel.add(ok);
	    okcancel.add(cancel);

	    _panel.add( avantapresRegExp );
	    _panel.add( arroundBalise );
	    _panel.add( okcancel );
	    // The panel uses JPanel's default FlowLayout, so the pattern rows come after the OK and
	    // cancel buttons.
	    _panel.add( regexp );

	    setSize(new Dimension( 400, 440 ));
	    getContentPane().add(_panel);
	}
    
    /**
     * Shows the dialog over an empty frame to preview the layout; no rule is loaded, so it opens
     * in the do-nothing state.
     */
    public static void main( String args[] )
	{
	    JFrame b =new JFrame();
	    b.setVisible( true );
	    BaliseSemantiqueStyle style = new BaliseSemantiqueStyle(b);
	    style.setVisible(true);
	}
}
