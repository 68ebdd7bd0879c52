import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre de JFileChooser: les dossiers et les fichiers de l'extension donnee.
 */
public class SimpleFilter extends FileFilter
{
    protected String _extension;
    protected String _description;

    public SimpleFilter( String extension, String description )
    {
	this._extension = "." + extension.toLowerCase();
	this._description = description;
    }

    public boolean accept( File f )
    {
	return f.isDirectory() || f.getName().toLowerCase().endsWith( this._extension );
    }

    public String getDescription()
    {
	return this._description + " (*" + this._extension + ")";
    }
}
