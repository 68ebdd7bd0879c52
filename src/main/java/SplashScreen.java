import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Petite fenetre qui nomme le programme pendant son demarrage.
 */
public class SplashScreen extends JWindow
{
    public SplashScreen()
    {
	JLabel label = new JLabel( "XmlJava", SwingConstants.CENTER );
	label.setFont( new Font( "Serif", Font.BOLD, 36 ) );
	label.setBorder( new LineBorder( Color.black ) );
	getContentPane().add( label );
	setSize( 300, 150 );
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation( ( dim.width - 300 ) / 2, ( dim.height - 150 ) / 2 );
	setVisible( true );
    }

    /**
     * Cache et libere la fenetre.
     */
    public void finalize()
    {
	setVisible( false );
	dispose();
    }
}
