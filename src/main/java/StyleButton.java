import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;

/**
 * Sauvegarde de la liste des balises avec leurs styles, pour le menu Balise. Le fichier a la
 * forme que Load balise relit: le nom de la DTD, puis la ListeBalise. Rien n'est ajoute a la barre
 * d'outils.
 */
public class StyleButton
{
    protected ListeBalise _liste;
    protected MainFrame _master;

    public StyleButton( ListeBalise liste, JToolBar toolbar, MainFrame master )
    {
	this._liste = liste;
	this._master = master;
    }

    public Action Save()
    {
	ImageIcon ico = new ImageIcon( "icons" + System.getProperty( "file.separator" ) + "saveb.gif" );
	return new AbstractAction( "Save balise styles", ico )
	    {
		public void actionPerformed( ActionEvent e )
		    {
			JFileChooser chooser = new JFileChooser( _master.getDefaultDirectorie() );
			SimpleFilter filtre = new SimpleFilter( "sav", "XmlViewer SaveFile" );
			chooser.addChoosableFileFilter( filtre );
			chooser.setFileFilter( filtre );
			if( chooser.showSaveDialog( _master ) != JFileChooser.APPROVE_OPTION )
			    return;
			try
			    {
				File ouput = new File( chooser.getSelectedFile().getAbsolutePath() + ".sav" );
				ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream( ouput ) );
				oos.writeUTF( _master.getDTDFile() );
				oos.writeObject( _liste );
				oos.close();
			    }
			catch( Exception ee )
			    {
				System.err.println( ee );
			    }
		    }
	    };
    }
}
