import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAny;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Arbre des elements d'une DTD: quels elements le modele de contenu de chacun permet.
 */
public class DTDTree
{
    /**
     * Les noms des elements dans l'ordre de declaration.
     */
    protected Vector _elements = new Vector( 10, 10 );
    /**
     * Pour chaque nom, le Vector des noms que son modele de contenu permet.
     */
    protected Hashtable _under = new Hashtable();

    public void parseDTD( String path ) throws IOException
    {
	DTD dtd = new DTDParser( new File( path ) ).parse();
	Vector elements = dtd.getItemsByType( DTDElement.class );
	for( int i = 0; i < elements.size(); i++ )
	    _elements.add( ((DTDElement)elements.get( i )).name );
	for( int i = 0; i < elements.size(); i++ )
	    {
		DTDElement el = (DTDElement)elements.get( i );
		Vector under = new Vector( 10, 10 );
		if( el.content instanceof DTDAny )
		    under.addAll( _elements );
		else
		    addNames( el.content, under );
		_under.put( el.name, under );
	    }
    }

    protected void addNames( DTDItem item, Vector under )
    {
	if( item instanceof DTDName && !under.contains( ((DTDName)item).value ) )
	    under.add( ((DTDName)item).value );
	else if( item instanceof DTDContainer )
	    {
		DTDItem[] items = ((DTDContainer)item).getItems();
		for( int i = 0; i < items.length; i++ )
		    addNames( items[i], under );
	    }
    }

    /**
     * Le premier element, dans l'ordre de declaration, dont le modele contient element; null pour
     * la racine ou un nom inconnu.
     */
    public String getSuperieur( String element )
    {
	for( int i = 0; i < _elements.size(); i++ )
	    {
		String name = (String)_elements.get( i );
		if( ((Vector)_under.get( name )).contains( element ) )
		    return name;
	    }
	return null;
    }

    /**
     * Les noms que le modele de element permet (vide pour du texte seul ou EMPTY), null pour un
     * nom inconnu.
     */
    public Vector getUnder( String element )
    {
	return (Vector)_under.get( element );
    }
}
