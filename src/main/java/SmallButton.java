import javax.swing.Action;
import javax.swing.JButton;

/**
 * Bouton de barre d'outils: l'icone de l'action et une bulle d'aide.
 */
public class SmallButton extends JButton
{
    public SmallButton( Action act, String tip )
    {
	super( act );
	setText( null );
	setToolTipText( tip );
    }
}
